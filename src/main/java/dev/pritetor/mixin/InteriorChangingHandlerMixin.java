/*
 * Extends the interior changing handler with three things: a saved placed-in-creative flag, a
 * one-shot door particle suppression flag and a regen listener. When an interior change is queued,
 * the refund list is either emptied for creative TARDISes or rebuilt one tick later from the
 * subsystems that SubSystemPresence finds in the world. The listener is registered at most once
 * per server instance. When regenerating turns on it starts AntiDupeGuard's continuous sweep. When
 * regenerating turns off it stops that sweep, runs the final sweeps and the force-load release in
 * order, and arms particle suppression if nothing was refunded.
 */
package dev.pritetor.mixin;

import dev.pritetor.AntiDupeGuard;
import dev.pritetor.CreativeOriginAccessor;
import dev.pritetor.DoorParticleSuppressionAccessor;
import dev.pritetor.PriteTor;
import dev.pritetor.RegenListenerAccessor;
import dev.pritetor.SubSystemPresence;
import dev.amble.ait.api.tardis.KeyedTardisComponent;
import dev.amble.ait.core.AITBlocks;
import dev.amble.ait.core.engine.StructureHolder;
import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.core.tardis.ServerTardis;
import dev.amble.ait.core.tardis.Tardis;
import dev.amble.ait.core.tardis.handler.InteriorChangingHandler;
import dev.amble.ait.data.properties.bool.BoolProperty;
import dev.amble.ait.data.properties.bool.BoolValue;
import dev.amble.ait.data.schema.desktop.TardisDesktopSchema;
import dev.drtheo.scheduler.api.TimeUnit;
import dev.drtheo.scheduler.api.common.Scheduler;
import dev.drtheo.scheduler.api.common.TaskStage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InteriorChangingHandler.class)
public abstract class InteriorChangingHandlerMixin implements CreativeOriginAccessor, DoorParticleSuppressionAccessor, RegenListenerAccessor {

    @Unique
    private static final Logger PRITETOR_LOGGER = LoggerFactory.getLogger(PriteTor.MOD_ID);

    /** Private field of {@link InteriorChangingHandler}: the items refunded on interior change. */
    @Shadow(remap = false)
    @Nullable
    private List<class_1799> restorationChestContents;

    /**
     * This is the shadowed regenerating property; its listener drives the sweep start and stop.
     */
    @Shadow(remap = false)
    private BoolValue regenerating;

    @Unique
    private static final BoolProperty PRITETOR_PLACED_IN_CREATIVE = new BoolProperty("pritetor_placed_in_creative");

    /**
     * Created per instance against this component; onLoaded rebinds it after loading.
     */
    @Unique
    private final BoolValue pritetor$placedInCreative =
            PRITETOR_PLACED_IN_CREATIVE.create((KeyedTardisComponent) (Object) this);

    /** True once {@link #pritetor$ensureRegenListener} has already run for this instance. */
    @Unique
    private boolean pritetor$regenListenerAdded = false;

    /**
     * One-shot suppression flag for {@link DoorHandlerMixin}. Armed when a regen completes with
     * empty {@code restorationChestContents}, and cleared by the first door particle to read it.
     */
    @Unique
    private boolean pritetor$suppressNextDoorParticles = false;

    @Override
    public void pritetor$ensureRegenListener() {
        InteriorChangingHandler self = (InteriorChangingHandler) (Object) this;
        // Client-side handlers never register the listener, so sweeps and door suppression happen
        // only on the server.
        if (self.isClient()) return;

        if (pritetor$regenListenerAdded) return;
        // The flag is set before the listener is added, so a second call (for example, from a
        // repeated init) returns early and no duplicate listener is attached.
        pritetor$regenListenerAdded = true;
        PRITETOR_LOGGER.info("[ait-antidupe] regen listener registered for {}",
                self.tardis() != null ? self.tardis().getUuid() : "?");

        regenerating.addListener(stillRegenerating -> {
            Tardis tardis = self.tardis();
            PRITETOR_LOGGER.info("[ait-antidupe] regenerating changed to {} for {}",
                    stillRegenerating, tardis != null ? tardis.getUuid() : "?");
            // With no TARDIS, neither sweep runs and suppression is not armed.
            if (tardis == null) return;

            if (stillRegenerating) {
                AntiDupeGuard.startContinuousInteriorSweep(tardis);
            } else {
                AntiDupeGuard.stopContinuousInteriorSweep(tardis);
                PRITETOR_LOGGER.info("[ait-antidupe] regen complete for {}: restorationChestContents={}",
                        tardis.getUuid(), restorationChestContents);
                // The order is fixed: door items are swept, then all items are killed, and the
                // chunk force-load is released last, after the final sweep.
                AntiDupeGuard.sweepDoorItemsAfterRegen(tardis);
                AntiDupeGuard.killAllItemsAfterRegen(tardis);
                AntiDupeGuard.releaseChunkForceLoadAfterFinalSweep(tardis);
                // Nothing was refunded: suppress the next door particles.
                if (restorationChestContents == null || restorationChestContents.isEmpty()) {
                    // A null list and an empty list both count as nothing refunded.
                    pritetor$suppressNextDoorParticles = true;
                }
            }
        });
    }

    @Inject(method = "onLoaded", at = @At("TAIL"), remap = false)
    private void pritetor$relinkCreativeFlag(CallbackInfo ci) {
        // Rebind the flag to this component after load.
        pritetor$placedInCreative.of((KeyedTardisComponent) (Object) this, PRITETOR_PLACED_IN_CREATIVE);
    }

    @Inject(method = "queueInteriorChange", at = @At("TAIL"), remap = false)
    private void pritetor$fixRefundContents(TardisDesktopSchema schema, CallbackInfo ci) {
        InteriorChangingHandler self = (InteriorChangingHandler) (Object) this;
        // A null refund list means there is nothing to adjust, and client copies are left alone.
        if (self.isClient() || restorationChestContents == null) return;

        if (pritetor$placedInCreative.get()) {
            // TARDISes of creative origin refund nothing at all, and no rebuild is scheduled for
            // them.
            restorationChestContents.clear();
            return;
        }

        Tardis tardis = self.tardis();
        // The rebuild needs a ServerTardis to scan the world; any other type keeps the list the
        // original method built. The rebuild runs one tick later, at END_SERVER_TICK.
        if (!(tardis instanceof ServerTardis serverTardis)) return;

        // Rebuild one tick later, at the end of the server tick.
        Scheduler.get().runTaskLater(() -> pritetor$rebuildRefundContents(serverTardis),
                TaskStage.END_SERVER_TICK, TimeUnit.TICKS, 1L);
    }

    /**
     * Rebuilds {@code restorationChestContents} from the subsystems that are actually still
     * physically installed: each one's item, its structure's stacks, and a generic subsystem
     * block for every subsystem other than the engine.
     */
    @Unique
    private void pritetor$rebuildRefundContents(ServerTardis tardis) {
        // Checked again at run time, since the field is nullable.
        if (restorationChestContents == null) return;

        // Ground truth from placed block entities; see SubSystemPresence.
        Set<SubSystem.IdLike> installed = SubSystemPresence.currentlyInstalled(tardis);

        List<class_1799> corrected = new ArrayList<>();
        for (SubSystem system : tardis.subsystems()) {
            // A subsystem with no placed block entity found adds nothing, so a part that was
            // removed is not refunded.
            if (!installed.contains(system.getId())) continue;

            corrected.add(system.asItem().method_7854());
            if (system instanceof StructureHolder holder && holder.getStructure() != null
                    && !holder.getStructure().isEmpty()) {
                // Take an installed non-engine subsystem with a non-empty structure: the list
                // gains its item, that structure's stacks and one generic subsystem block. An
                // installed engine gets only its item plus any structure stacks.
                corrected.addAll(holder.getStructure().toStacks());
            }
            if (system.getId() != SubSystem.Id.ENGINE) {
                corrected.add(AITBlocks.GENERIC_SUBSYSTEM.method_8389().method_7854());
            }
        }
        PRITETOR_LOGGER.info("[ait-antidupe] queueInteriorChange for {}: rebuilt restorationChestContents={}",
                tardis.getUuid(), corrected);

        // The list is refilled in place rather than reassigned, so the handler's own list object
        // holds the result.
        restorationChestContents.clear();
        restorationChestContents.addAll(corrected);
    }

    @Override
    public boolean pritetor$isPlacedInCreative() {
        return pritetor$placedInCreative.get();
    }

    @Override
    public void pritetor$setPlacedInCreative(boolean value) {
        pritetor$placedInCreative.set(value);
    }

    @Override
    public boolean pritetor$consumeDoorParticleSuppression() {
        // Read and immediately clear, so only one door particle event is suppressed.
        boolean result = pritetor$suppressNextDoorParticles;
        pritetor$suppressNextDoorParticles = false;
        return result;
    }

    /** Arms the one-shot door particle suppression. */
    @Override
    public void pritetor$suppressNextDoorParticles() {
        // Lets callers arm the suppression directly, in addition to the path that runs when a
        // regen completes.
        pritetor$suppressNextDoorParticles = true;
    }
}
