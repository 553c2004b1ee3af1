package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Stand-in for Minecraft's World (class_1937): blocks, block entities and entities by position. */
public class class_1937 {
    private final class_5321 key;
    private final Map<class_2338, class_2248> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();

    public class_1937(String id) {
        this.key = new class_5321(new class_2960(id));
    }

    /** Only server worlds exist here. */
    public boolean method_8608() {
        return !(this instanceof class_3218);
    }

    public class_5321 method_27983() {
        return key;
    }

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(blocks.getOrDefault(pos, class_2248.AIR));
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Places a block, with its block entity when it has one (else null). */
    public void setBlock(class_2338 pos, class_2248 block, class_2586 blockEntity) {
        blocks.put(pos, block);
        // Unlike Minecraft, placing a block with no block entity keeps any block entity already at
        // that position.
        if (blockEntity != null) blockEntities.put(pos, blockEntity);
    }

    public void removeBlock(class_2338 pos) {
        blocks.remove(pos);
        blockEntities.remove(pos);
    }

    Map<class_2338, class_2586> blockEntitiesIn(class_1923 chunk) {
        Map<class_2338, class_2586> found = new HashMap<>();
        blockEntities.forEach((pos, be) -> {
            if (new class_1923(pos).equals(chunk)) found.put(pos, be);
        });
        return found;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            // Tests only the entity's position, not its bounding box as Minecraft does.
            if (type.isInstance(entity) && box.contains(entity.x, entity.y, entity.z) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
