/*
 * Checks the guard that locks a TARDIS's linked subsystem blocks while an interior change is
 * queued, then the item sweep and chunk forcing around regeneration. setUp places a linked engine
 * block and a linked generic shields block that holds a source stack. queue() queues a desktop
 * change. Each refusal is read back as the LOCKED text on Steve's action bar.
 */
package dev.pritetor;

import dev.amble.ait.core.AITBlocks;
import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.core.engine.block.SubSystemBlockEntity;
import dev.amble.ait.core.engine.block.generic.GenericStructureSystemBlockEntity;
import dev.amble.ait.data.schema.desktop.TardisDesktopSchema;
import dev.amble.lib.data.DirectedBlockPos;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AntiDupeGuardTest {
    private static final class_2338 ENGINE = new class_2338(0, 64, 5);
    private static final class_2338 GENERIC = new class_2338(2, 64, 5);
    /**
     * The action-bar text sent each time the guard refuses an action.
     */
    private static final String LOCKED = "No duping for you :)";

    private StandIn game;

    @BeforeEach
    void setUp() {
        game = new StandIn(false, 2);
        game.place(ENGINE, AITBlocks.ENGINE_BLOCK, new SubSystemBlockEntity(SubSystem.Id.ENGINE));
        game.place(GENERIC, AITBlocks.GENERIC_SUBSYSTEM, new GenericStructureSystemBlockEntity(
                SubSystem.Id.SHIELDS, stack()));
    }

    /**
     * A new shields stack on each call, so no block entity or dropped item shares a stack with
     * another.
     */
    private static class_1799 stack() {
        return new class_1799(new class_1792("ait:shields"), 1);
    }

    private void queue() {
        game.tardis.interiorChanging().queueInteriorChange(new TardisDesktopSchema());
    }

    private List<String> actionBar() {
        return game.player.actionBar.stream().map(class_2561::getString).toList();
    }

    @Test
    void linkedBlocksCannotBeAttackedOrBrokenWhileAChangeIsQueued() {
        queue();
        for (class_2338 pos : List.of(ENGINE, GENERIC)) {
            class_2248 block = game.interior.method_8320(pos).method_26204();
            // While queued, an attack returns class_1269.field_5814 and a break fails; the block
            // stays in place.
            assertEquals(class_1269.field_5814, game.player.attackBlock(pos));
            assertFalse(game.player.breakBlock(pos));
            assertSame(block, game.interior.method_8320(pos).method_26204());
        }
        // Four messages: one for the attack and one for the break, for each of the two blocks.
        assertEquals(List.of(LOCKED, LOCKED, LOCKED, LOCKED), actionBar());
    }

    @Test
    void otherBlocksAndUnqueuedTardisesAreNotLocked() {
        // Before any queue, the same engine block can be attacked and broken, leaving air.
        assertEquals(class_1269.field_5811, game.player.attackBlock(ENGINE));
        assertTrue(game.player.breakBlock(ENGINE));
        assertSame(class_2248.AIR, game.interior.method_8320(ENGINE).method_26204());

        queue();
        class_2338 unlinked = new class_2338(4, 64, 5);
        // interior.setBlock skips place(), so this generic block is never linked to the TARDIS and
        // the guard ignores it, like the plain stone below.
        game.interior.setBlock(unlinked, AITBlocks.GENERIC_SUBSYSTEM, new GenericStructureSystemBlockEntity(SubSystem.Id.GRAVITY, stack()));
        class_2338 stone = new class_2338(6, 64, 5);
        game.interior.setBlock(stone, new class_2248("minecraft:stone"), null);
        for (class_2338 pos : List.of(unlinked, stone)) {
            assertEquals(class_1269.field_5811, game.player.attackBlock(pos));
            assertTrue(game.player.breakBlock(pos));
        }
        assertEquals(List.of(), actionBar());
    }

    @Test
    void emptyHandedUseOfAStockedSubsystemIsLockedWhileQueued() {
        // Before the queue, empty-handed use of the stocked block passes.
        assertEquals(class_1269.field_5811, game.player.useBlock(GENERIC));
        queue();
        assertEquals(class_1269.field_5814, game.player.useBlock(GENERIC));
        assertEquals(List.of(LOCKED), actionBar());

        // Only empty-handed use is locked: with a stack in hand, the same block passes while
        // queued.
        game.player.mainHand = stack();
        assertEquals(class_1269.field_5811, game.player.useBlock(GENERIC));
        game.player.mainHand = class_1799.EMPTY;
        class_2338 empty = new class_2338(4, 64, 5);
        // place() links this block, but its source stack is null. It passes anyway, so the use
        // lock depends on the block being stocked, not only linked.
        game.place(empty, AITBlocks.GENERIC_SUBSYSTEM, new GenericStructureSystemBlockEntity(SubSystem.Id.GRAVITY, null));
        assertEquals(class_1269.field_5811, game.player.useBlock(empty));
    }

    private class_1542 drop(double x, double y, double z) {
        return new class_1542(game.interior, x, y, z, stack());
    }

    @Test
    void regenerationSweepsItemsThenReleasesTheChunks() {
        game.tardis.getDesktop().setDoorPos(new DirectedBlockPos(new class_2338(0, 64, 0)));
        class_1542 before = drop(100, 64, 100);
        class_1542 outside = drop(600, 64, 0);
        // Starting regeneration at once removes the item already at (100,64,100), with pickupDelay
        // 6000, and forces chunk (0,0), which holds the door at (0,64,0).
        game.tardis.interiorChanging().regenerating().set(true);
        assertTrue(before.removed);
        assertEquals(6000, before.pickupDelay);
        assertEquals(Set.of(new class_1923(0, 0)), game.interior.forcedChunks);
        // An item dropped during regeneration, even at y -500, is gone after one tick. The one at
        // (600,64,0) stays throughout.
        class_1542 during = drop(-400, -500, 400);
        game.server.tick();
        assertTrue(during.removed);
        assertFalse(outside.removed);

        game.tardis.interiorChanging().regenerating().set(false);
        // 201 ticks after regeneration ends, an item next to the door at (12,96,-12) is removed,
        // but one at (100,64,100) is not.
        game.ticks(200);
        class_1542 inside = drop(100, 64, 100);
        class_1542 nearDoor = drop(12, 96, -12);
        game.server.tick();
        assertFalse(inside.removed);
        assertTrue(nearDoor.removed);

        // An item dropped near the door 400 ticks after the end survives the next 19 ticks. Chunk
        // (0,0) stays forced through tick 419 and is released on tick 420.
        game.ticks(199);
        class_1542 late = drop(5, 70, 5);
        game.ticks(19);
        assertFalse(late.removed);
        assertEquals(Set.of(new class_1923(0, 0)), game.interior.forcedChunks);
        game.server.tick();
        assertEquals(Set.of(), game.interior.forcedChunks);
    }
}
