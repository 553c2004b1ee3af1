package dev.pritetor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server-side config loaded from {@code config/ait-antidupe/config.json}. Written with defaults
 * when the file is missing or can't be read.
 */
public class AntiDupeConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(PriteTor.MOD_ID);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_FILE =
            FabricLoader.getInstance().getConfigDir()
                    .resolve(PriteTor.MOD_ID).resolve("config.json");

    /**
     * This is loaded lazily on first get() and cached for the rest of the run. It is never
     * reloaded.
     */
    private static AntiDupeConfig instance;

    /**
     * Whether {@link NoEngineDetector} detection is enabled.
     */
    public boolean noEngineDetectionEnabled = true;

    /**
     * The check-then-load has no locking. Call it from the server thread.
     */
    public static AntiDupeConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    /**
     * Gson gives null for an empty file. That case, a read IOException and a parse error all fall
     * through and rewrite the file with defaults. Keys missing from an otherwise valid file keep
     * the field initialisers' values.
     */
    private static AntiDupeConfig load() {
        if (Files.exists(CONFIG_FILE)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_FILE, StandardCharsets.UTF_8)) {
                AntiDupeConfig loaded = GSON.fromJson(reader, AntiDupeConfig.class);
                if (loaded != null) return loaded;
            } catch (IOException | JsonParseException e) {
                LOGGER.warn("[ait-antidupe] Failed to read config.json, using defaults", e);
            }
        }

        AntiDupeConfig defaults = new AntiDupeConfig();
        defaults.save();
        return defaults;
    }

    /**
     * A failed write is only logged. The in-memory defaults are still used.
     */
    private void save() {
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            LOGGER.warn("[ait-antidupe] Failed to write config.json", e);
        }
    }
}
