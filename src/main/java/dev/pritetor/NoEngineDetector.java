package dev.pritetor;

import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.core.tardis.ServerTardis;
import dev.amble.ait.core.world.TardisServerWorld;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;

/**
 * Reports TARDISes that have no engine block installed, checked each time a player arrives in
 * their interior. Switched by {@link AntiDupeConfig#noEngineDetectionEnabled}; see
 * {@link NoEngineLog}.
 */
public class NoEngineDetector {

    public static void register() {
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            if (!(destination instanceof TardisServerWorld tardisWorld)) return;
            ServerTardis tardis = tardisWorld.getTardis();
            if (tardis == null || !AntiDupeConfig.get().noEngineDetectionEnabled) return;

            if (!SubSystemPresence.currentlyInstalled(tardis).contains(SubSystem.Id.ENGINE)) {
                NoEngineLog.record(tardis.getUuid());
            }
        });
    }
}
