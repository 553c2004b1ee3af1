/*
 * Checks how the mod handles an interior change. The restoration chest is rebuilt from the
 * subsystems installed in the interior, and a creative TARDIS gets nothing. A regeneration that
 * refunded nothing skips the next door particles once. A generic subsystem block drops its source
 * stack only when no change is queued or regenerating. setUp gives the shields subsystem a
 * structure of four iron ingots, then places linked engine and shields blocks.
 */
package dev.pritetor;

import dev.amble.ait.core.AITBlocks;
import dev.amble.ait.core.engine.DurableSubSystem;
import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.core.engine.block.SubSystemBlockEntity;
import dev.amble.ait.core.engine.block.generic.GenericStructureSystemBlockEntity;
import dev.amble.ait.core.tardis.handler.DoorHandler;
import dev.amble.ait.core.tardis.handler.InteriorChangingHandler;
import dev.amble.ait.data.schema.desktop.TardisDesktopSchema;

import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class InteriorChangeTest {
    private static final class_2338 ENGINE = new class_2338(0, 64, 5);
    private static final class_2338 SHIELDS = new class_2338(2, 64, 5);

    private StandIn game;
    private InteriorChangingHandler handler;

    @BeforeEach
    void setUp() {
        game = new StandIn(false, 2);
        handler = game.tardis.interiorChanging();
        ((DurableSubSystem) game.tardis.subsystem(SubSystem.Id.SHIELDS)).getStructure()
                .add(new class_1799(new class_1792("minecraft:iron_ingot"), 4));
        game.place(ENGINE, AITBlocks.ENGINE_BLOCK, new SubSystemBlockEntity(SubSystem.Id.ENGINE));
        game.place(SHIELDS, AITBlocks.GENERIC_SUBSYSTEM, new GenericStructureSystemBlockEntity(
                SubSystem.Id.SHIELDS, game.tardis.subsystem(SubSystem.Id.SHIELDS).asItem().method_7854()));
    }

    /**
     * The refund is read one tick after queueing, by which point the mod has rebuilt it. Each
     * stack prints as its count and item id.
     */
    private List<String> refundOneTickAfterQueue() {
        handler.queueInteriorChange(new TardisDesktopSchema());
        game.server.tick();
        return handler.getRestorationChestContents().stream().map(Object::toString).toList();
    }

    @Test
    void refundIsRebuiltFromTheInstalledSubsystems() {
        // Four entries, in order: the engine, the shields subsystem item, its structure's iron,
        // and the generic block itself.
        assertEquals(List.of("1 ait:engine", "1 ait:shields", "4 minecraft:iron_ingot", "1 ait:generic_subsystem"),
                refundOneTickAfterQueue());
    }

    @Test
    void refundLeavesOutBrokenUnloadedAndUnmarkedSubsystems() {
        // A broken shields block leaves only the engine in the refund.
        assertTrue(game.player.breakBlock(SHIELDS));
        assertEquals(List.of("1 ait:engine"), refundOneTickAfterQueue());

        // Both blocks lie in chunk (0,0), so unloading it gives an empty refund.
        game.interior.unloadedChunks.add(new class_1923(0, 0));
        assertEquals(List.of(), refundOneTickAfterQueue());

        game.interior.unloadedChunks.clear();
        // With the chunk loaded but the world's chunk-to-TARDIS lookup cleared, nothing counts as
        // installed either.
        game.interior.ait$lookup().clear();
        assertEquals(List.of(), refundOneTickAfterQueue());
    }

    @Test
    void creativeTardisRefundsNothingAtOnce() {
        game.origin().pritetor$setPlacedInCreative(true);
        handler.queueInteriorChange(new TardisDesktopSchema());
        // Checked without a tick: a creative TARDIS's chest is empty as soon as the change is
        // queued.
        assertEquals(List.of(), handler.getRestorationChestContents());
    }

    @Test
    void regenerationThatRefundedNothingSkipsTheNextDoorParticlesOnce() {
        DoorHandler door = game.tardis.door();
        class_2394 particle = new class_2394() {};
        handler.queueInteriorChange(new TardisDesktopSchema());
        // A regeneration that did refund something arms no suppression, so the next particle is
        // kept.
        handler.regenerating().set(true);
        handler.regenerating().set(false);
        door.setDoorParticles(particle);
        assertSame(particle, door.getDoorParticles());

        game.origin().pritetor$setPlacedInCreative(true);
        handler.queueInteriorChange(new TardisDesktopSchema());
        handler.regenerating().set(true);
        handler.regenerating().set(false);
        // After an empty regeneration, the null call goes through and clears the particles. The
        // first non-null call is the one skipped, so the result is null, and the call after it
        // takes effect again.
        door.setDoorParticles(null);
        door.setDoorParticles(particle);
        assertNull(door.getDoorParticles());
        door.setDoorParticles(particle);
        assertSame(particle, door.getDoorParticles());

        ((DoorParticleSuppressionAccessor) handler).pritetor$suppressNextDoorParticles();
        door.setDoorParticles(new class_2394() {});
        assertSame(particle, door.getDoorParticles());
    }

    private int itemsAt(class_2338 pos) {
        // Counts item entities in the block's box grown by one in each direction.
        return game.interior.method_8390(class_1542.class, new class_238(pos).method_1009(1, 1, 1), item -> true).size();
    }

    @Test
    void genericSubsystemDropsItsSourceOnlyOutsideAChange() {
        assertTrue(game.player.breakBlock(SHIELDS));
        // Outside a change, breaking the shields block drops its one source stack.
        assertEquals(1, itemsAt(SHIELDS));

        class_2338 queued = new class_2338(8, 64, 5);
        class_2338 regenerating = new class_2338(12, 64, 5);
        for (class_2338 pos : List.of(queued, regenerating)) {
            game.place(pos, AITBlocks.GENERIC_SUBSYSTEM, new GenericStructureSystemBlockEntity(
                    SubSystem.Id.GRAVITY, new class_1799(new class_1792("ait:gravity"), 1)));
        }
        // The queued flag alone stops the drop; onBroken is called directly, without a break by
        // the player.
        handler.queued().set(true);
        ((GenericStructureSystemBlockEntity) game.interior.method_8321(queued)).onBroken(game.interior, queued);
        assertEquals(0, itemsAt(queued));

        handler.queued().set(false);
        // The regenerating flag alone does the same.
        handler.regenerating().set(true);
        ((GenericStructureSystemBlockEntity) game.interior.method_8321(regenerating)).onBroken(game.interior, regenerating);
        assertEquals(0, itemsAt(regenerating));
    }
}
