/*
 * The three event hooks refuse an action on an AIT engine or generic subsystem block when the
 * block's linked TARDIS has interiorChanging().queued() set, and they answer with LOCKED_MESSAGE.
 * Every sweep method ends in clearItemsIn, which the scheduler runs at the start of each world
 * tick. runSweep stops itself after a fixed count, while continuous sweeps run until stopped and
 * are tracked per TARDIS UUID in activeContinuousSweeps. startContinuousInteriorSweep force-loads
 * the interior chunks and stopContinuousInteriorSweep leaves them forced.
 * releaseChunkForceLoadAfterFinalSweep unforces them after a delay long enough for either timed
 * sweep to finish.
 */
package dev.pritetor;

import dev.amble.ait.api.tardis.WorldWithTardis;
import dev.amble.ait.api.tardis.link.v2.Linkable;
import dev.amble.ait.core.AITBlocks;
import dev.amble.ait.core.engine.block.generic.GenericStructureSystemBlockEntity;
import dev.amble.ait.core.tardis.ServerTardis;
import dev.amble.ait.core.tardis.Tardis;
import dev.amble.lib.data.DirectedBlockPos;
import dev.drtheo.scheduler.api.TimeUnit;
import dev.drtheo.scheduler.api.common.Scheduler;
import dev.drtheo.scheduler.api.common.TaskStage;
import dev.drtheo.scheduler.api.task.Task;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;

/**
 * Locks linked engine and subsystem blocks while an interior change is queued, and sweeps
 * item entities out of the interior after regeneration.
 */
public class AntiDupeGuard {

    /**
     * 400 ticks is 20 seconds at the standard 20 ticks per second.
     */
    private static final int DOOR_SWEEP_TICKS = 400;
    /**
     * These are passed to method_1009 for the door box, the horizontal radius as the first and
     * third arguments and the vertical radius as the second.
     */
    private static final double DOOR_SWEEP_HORIZONTAL_RADIUS = 12.0;
    private static final double DOOR_SWEEP_VERTICAL_RADIUS = 32.0;

    /**
     * 20 * 10 = 200 ticks, half the door sweep, so DOOR_SWEEP_TICKS sets the release delay.
     */
    private static final int INTERIOR_SWEEP_TICKS = 20 * 10;
    private static final double INTERIOR_SWEEP_VERTICAL_PADDING = 512.0;

    private static final class_2561 LOCKED_MESSAGE = class_2561.method_43470("No duping for you :)")
            .method_27692(class_124.field_1061);

    // Pickup delay set on swept items before they are discarded.
    private static final int PICKUP_LOCKOUT_TICKS = 20 * 60 * 5;

    /**
     * The attack, before-break and use hooks all rely on the same queued interior-change state, so
     * a lock lifts for all three at once.
     */
    public static void register() {
        AttackBlockCallback.EVENT.register(AntiDupeGuard::onAttackBlock);
        PlayerBlockBreakEvents.BEFORE.register(AntiDupeGuard::onBreakBlock);
        UseBlockCallback.EVENT.register(AntiDupeGuard::onUseBlock);
    }

    private static class_1269 onAttackBlock(class_1657 player, class_1937 world, class_1268 hand,
                                            class_2338 pos, class_2350 direction) {
        // field_5814 is returned only in the locked case; every other path returns field_5811.
        if (world.method_8608()) return class_1269.field_5811;
        if (!isLockedSubsystemBlock(world, pos)) return class_1269.field_5811;
        player.method_7353(LOCKED_MESSAGE, true);
        return class_1269.field_5814;
    }

    private static boolean onBreakBlock(class_1937 world, class_1657 player, class_2338 pos,
                                        class_2680 state, class_2586 blockEntity) {
        // A PlayerBlockBreakEvents.BEFORE listener that returns false cancels the break, and true
        // lets it go on.
        if (!isLockedSubsystemBlock(world, pos)) return true;
        player.method_7353(LOCKED_MESSAGE, true);
        return false;
    }

    /**
     * A block counts as locked only if it is ENGINE_BLOCK or GENERIC_SUBSYSTEM, its block entity
     * is a linked Linkable, the link resolves to a non-null TARDIS, and that TARDIS has an
     * interior change queued. Once queued() reads false, the block is usable again.
     */
    private static boolean isLockedSubsystemBlock(class_1937 world, class_2338 pos) {
        class_2248 block = world.method_8320(pos).method_26204();
        if (block != AITBlocks.ENGINE_BLOCK && block != AITBlocks.GENERIC_SUBSYSTEM) return false;
        if (!(world.method_8321(pos) instanceof Linkable linkable) || !linkable.isLinked()) return false;
        Tardis tardis = linkable.tardis().get();
        return tardis != null && tardis.interiorChanging().queued().get();
    }

    /**
     * Narrower than the other two hooks: it covers only GENERIC_SUBSYSTEM blocks whose
     * GenericStructureSystemBlockEntity holds a non-empty source stack and has a present TARDIS
     * link.
     */
    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        if (world.method_8608()) return class_1269.field_5811;
        // The hook goes on only when the stack from player.method_5998(hand) reports
        // method_7960(); otherwise the use passes through.
        if (!player.method_5998(hand).method_7960()) return class_1269.field_5811;

        class_2338 pos = hitResult.method_17777();
        if (world.method_8320(pos).method_26204() != AITBlocks.GENERIC_SUBSYSTEM) return class_1269.field_5811;
        if (!(world.method_8321(pos) instanceof GenericStructureSystemBlockEntity be)) return class_1269.field_5811;
        if (be.getSourceStack().isEmpty()) return class_1269.field_5811;
        // be.tardis() is checked for null before isPresent(), so a block entity with no link
        // reference passes through instead of throwing.
        if (be.tardis() == null || !be.tardis().isPresent()) return class_1269.field_5811;

        Tardis tardis = be.tardis().get();
        if (!tardis.interiorChanging().queued().get()) return class_1269.field_5811;

        player.method_7353(LOCKED_MESSAGE, true);
        return class_1269.field_5814;
    }

    /**
     * Does nothing for a non-server TARDIS or one whose desktop has no door position; otherwise it
     * sweeps the box around the door for DOOR_SWEEP_TICKS ticks.
     */
    public static void sweepDoorItemsAfterRegen(Tardis tardis) {
        if (!(tardis instanceof ServerTardis serverTardis)) return;

        DirectedBlockPos doorPos = serverTardis.getDesktop().getDoorPos();
        if (doorPos == null) return;

        class_238 doorArea = new class_238(doorPos.getPos())
                .method_1009(DOOR_SWEEP_HORIZONTAL_RADIUS, DOOR_SWEEP_VERTICAL_RADIUS, DOOR_SWEEP_HORIZONTAL_RADIUS);

        runSweep(serverTardis, doorArea, DOOR_SWEEP_TICKS);
    }

    /**
     * Clears every item inside the TARDIS interior's full vertical column for a fixed duration,
     * regardless of what the blocks inside the interior look like.
     */
    public static void killAllItemsAfterRegen(Tardis tardis) {
        if (!(tardis instanceof ServerTardis serverTardis)) return;
        runSweep(serverTardis, interiorBox(serverTardis), INTERIOR_SWEEP_TICKS);
    }

    /**
     * Force-loads the interior chunks and clears every item in the interior once per tick until
     * {@link #stopContinuousInteriorSweep} is called for the same TARDIS.
     */
    public static void startContinuousInteriorSweep(Tardis tardis) {
        if (!(tardis instanceof ServerTardis serverTardis)) return;
        // Stopping first keeps at most one task per TARDIS UUID, so a second start replaces the
        // earlier task instead of adding a parallel one.
        stopContinuousInteriorSweep(tardis);
        setChunksForced(serverTardis, true);
        class_3218 world = serverTardis.world();
        class_238 area = interiorBox(serverTardis);
        // One clear runs at once, then the timer repeats it every tick until
        // stopContinuousInteriorSweep cancels it.
        clearItemsIn(world, area);
        Task<?> task = Scheduler.get().runTaskTimer(
                t -> clearItemsIn(world, area),
                TaskStage.startWorldTick(world), TimeUnit.TICKS, 1L);
        activeContinuousSweeps.put(tardis.getUuid(), task);
    }

    /**
     * Cancels the scheduled continuous interior sweep started by
     * {@link #startContinuousInteriorSweep} for the given TARDIS, if one is active.
     */
    public static void stopContinuousInteriorSweep(Tardis tardis) {
        // Only the task is cancelled; chunks forced by startContinuousInteriorSweep stay forced
        // until releaseChunkForceLoadAfterFinalSweep runs.
        Task<?> task = activeContinuousSweeps.remove(tardis.getUuid());
        if (task != null) task.cancel();
    }

    /**
     * Forces or unforces each chunk whose entry in the world's TARDIS lookup contains this TARDIS,
     * passing the key's field_9181 and field_9180. Without a lookup, nothing changes.
     */
    private static void setChunksForced(ServerTardis tardis, boolean forced) {
        class_3218 world = tardis.world();
        if (!(world instanceof WorldWithTardis withTardis) || !withTardis.ait$hasLookup()) return;
        for (Map.Entry<class_1923, Set<ServerTardis>> entry : withTardis.ait$lookup().entrySet()) {
            if (entry.getValue().contains(tardis)) {
                world.method_17988(entry.getKey().field_9181, entry.getKey().field_9180, forced);
            }
        }
    }

    /**
     * Releases the chunk force-loading applied by {@link #startContinuousInteriorSweep} once the
     * longer of the door sweep and the full-interior sweep has had time to finish.
     */
    public static void releaseChunkForceLoadAfterFinalSweep(Tardis tardis) {
        if (!(tardis instanceof ServerTardis serverTardis)) return;
        // max(400, 200) = 400, plus 20, gives a delay of 420 ticks before the chunks are unforced.
        int longestSweepTicks = Math.max(DOOR_SWEEP_TICKS, INTERIOR_SWEEP_TICKS);
        Scheduler.get().runTaskLater(
                () -> setChunksForced(serverTardis, false),
                TaskStage.END_SERVER_TICK, TimeUnit.TICKS, longestSweepTicks + 20);
    }

    /**
     * Holds continuous sweeps only; tasks started by runSweep are not stored here and end on their
     * own count.
     */
    private static final Map<UUID, Task<?>> activeContinuousSweeps = new ConcurrentHashMap<>();

    /**
     * The box comes from the fixed corner (500, 0, 500) alone, so every TARDIS gets the same area,
     * and the 512 padding is added on the vertical axis only.
     */
    private static class_238 interiorBox(ServerTardis serverTardis) {
        class_2338 corner = new class_2338(500, 0, 500);

        return new class_238(corner.method_35830(-1), corner)
                .method_1009(0.0, INTERIOR_SWEEP_VERTICAL_PADDING, 0.0);
    }

    private static void runSweep(ServerTardis serverTardis, class_238 area, int durationTicks) {
        class_3218 world = serverTardis.world();
        clearItemsIn(world, area);

        // A one-element array lets the lambda bump a counter that a captured local could not hold.
        // With 200 ticks, the task cancels itself on its 200th run, after the immediate clear
        // above.
        final int[] ticksRun = {0};
        Scheduler.get().runTaskTimer(task -> {
            clearItemsIn(world, area);
            if (++ticksRun[0] >= durationTicks) {
                task.cancel();
            }
        }, TaskStage.startWorldTick(world), TimeUnit.TICKS, 1L);
    }

    private static void clearItemsIn(class_3218 world, class_238 area) {
        // The predicate accepts every class_1542 in the area, so a sweep keeps no item; each one
        // gets the lockout through method_6982 before method_31472 is called.
        List<class_1542> items = world.method_8390(class_1542.class, area, e -> true);
        for (class_1542 item : items) {
            item.method_6982(PICKUP_LOCKOUT_TICKS);
            item.method_31472();
        }
    }
}
