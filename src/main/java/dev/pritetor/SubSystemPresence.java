package dev.pritetor;

import dev.amble.ait.api.tardis.WorldWithTardis;
import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.core.engine.block.SubSystemBlockEntity;
import dev.amble.ait.core.tardis.ServerTardis;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_3218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared server-side helper for reconstructing the set of subsystems the player actually
 * still has installed in the world, using each SubSystem's placed block entity as ground
 * truth.
 */
public class SubSystemPresence {

    private static final Logger LOGGER = LoggerFactory.getLogger(PriteTor.MOD_ID);

    /**
     * Returns the IDs of all subsystems currently present in the world, found by scanning the
     * loaded chunks marked for this TARDIS for subsystem block entities. A subsystem whose
     * block entity cannot be found (chunk unknown or unloaded) is not included.
     */
    public static Set<SubSystem.IdLike> currentlyInstalled(ServerTardis tardis) {
        // A fresh set is built on every call, and each early return hands back an empty one, which
        // callers then treat as nothing installed.
        Set<SubSystem.IdLike> present = new HashSet<>();

        class_3218 world = tardis.world();
        // Only a WorldWithTardis carries the chunk-to-TARDIS lookup, so any other world yields an
        // empty result.
        if (!(world instanceof WorldWithTardis lookupWorld)) {
            LOGGER.info("[ait-antidupe] SubSystemPresence: world {} is not a WorldWithTardis, scan returning empty",
                    world.method_27983().method_29177());
            return present;
        }
        // Without a chunk lookup there is nothing to scan.
        if (!lookupWorld.ait$hasLookup()) {
            LOGGER.info("[ait-antidupe] SubSystemPresence: world {} has no chunk lookup, scan returning empty",
                    world.method_27983().method_29177());
            return present;
        }

        int chunksMarkedForTardis = 0;
        int chunksLoaded = 0;
        int subSystemBlockEntitiesSeen = 0;

        for (var entry : lookupWorld.ait$lookup().entrySet()) {
            // Lookup entries are keyed by chunk position, and only chunks whose value contains
            // this TARDIS are scanned.
            if (!entry.getValue().contains(tardis)) continue;
            chunksMarkedForTardis++;

            var chunkPos = entry.getKey();
            var chunk = world.method_14178().method_21730(chunkPos.field_9181, chunkPos.field_9180);
            // A null chunk is skipped, so subsystems placed in it are left out of the result.
            if (chunk == null) continue;
            chunksLoaded++;

            for (var blockEntity : chunk.method_12214().values()) {
                if (!(blockEntity instanceof SubSystemBlockEntity subsystemEntity)) continue;
                subSystemBlockEntitiesSeen++;

                SubSystem subsystem = subsystemEntity.system();
                // A block entity with no bound subsystem is counted as seen but not as installed.
                if (subsystem == null) continue;

                // Duplicate block entities for the same ID collapse into one entry.
                present.add(subsystem.getId());
            }
        }

        // Diagnostic summary of the scan (no chunks marked vs. none loaded vs. nothing found).
        LOGGER.info("[ait-antidupe] SubSystemPresence for {}: {} chunks marked, {} loaded, {} SubSystemBlockEntity seen, found installed={}",
                tardis.getUuid(), chunksMarkedForTardis, chunksLoaded, subSystemBlockEntitiesSeen, present);

        return present;
    }
}
