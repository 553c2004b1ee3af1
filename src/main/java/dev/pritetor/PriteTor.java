/*
 * Mod entry point that registers the block guard hooks, the /ait-antidupe commands and
 * NoEngineDetector when the mod initialises.
 */
package dev.pritetor;

import net.fabricmc.api.ModInitializer;

public class PriteTor implements ModInitializer {

    public static final String MOD_ID = "ait-antidupe";

    @Override
    public void onInitialize() {
        AntiDupeGuard.register();
        AntiDupeCommands.register();
        NoEngineDetector.register();
    }
}
