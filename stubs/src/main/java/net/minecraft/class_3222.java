package net.minecraft;

import dev.amble.ait.core.engine.block.generic.GenericStructureSystemBlockEntity;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player with an op level that runs
 * commands, changes world and attacks, breaks and uses blocks, firing Fabric's events as the game does.
 */
public class class_3222 extends class_1657 {
    private final int permissionLevel;

    public class_3222(MinecraftServer server, String name, boolean creative, int permissionLevel) {
        super(server.overworld, name, creative);
        this.permissionLevel = permissionLevel;
    }

    /** What a command of this player sends back lands in its chat. */
    public class_2168 getCommandSource() {
        return new class_2168(this, method_5477().getString(), permissionLevel, chat::add);
    }

    public void changeWorld(class_3218 destination) {
        class_3218 origin = (class_3218) world;
        world.entities.remove(this);
        world = destination;
        destination.entities.add(this);
        for (var listener : ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.listeners()) {
            listener.afterChangeWorld(this, origin, destination);
        }
    }

    /** The first result other than PASS wins. */
    public class_1269 attackBlock(class_2338 pos) {
        for (var listener : AttackBlockCallback.EVENT.listeners()) {
            class_1269 result = listener.interact(this, world, class_1268.MAIN_HAND, pos, class_2350.UP);
            if (result != class_1269.field_5811) return result;
        }
        return class_1269.field_5811;
    }

    public class_1269 useBlock(class_2338 pos) {
        for (var listener : UseBlockCallback.EVENT.listeners()) {
            class_1269 result = listener.interact(this, world, class_1268.MAIN_HAND, new class_3965(pos));
            if (result != class_1269.field_5811) return result;
        }
        return class_1269.field_5811;
    }

    /** Any BEFORE listener may refuse the break; otherwise the block goes and a generic subsystem drops. */
    public boolean breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        for (var listener : PlayerBlockBreakEvents.BEFORE.listeners()) {
            if (!listener.beforeBlockBreak(world, this, pos, state, blockEntity)) return false;
        }
        world.removeBlock(pos);
        if (blockEntity instanceof GenericStructureSystemBlockEntity generic) generic.onBroken(world, pos);
        return true;
    }
}
