package dev.pritetor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Audit trail for TARDISes flagged for unlimited fuel, persisted to
 * {@code config/ait-antidupe/unlimited-fuel-tardises.json} so the full set survives server
 * restarts. Every enable/disable is also written to the normal server log. Only the *current*
 * set is stored here - no timestamped event history.
 */
public class UnlimitedFuelLog {

    private static final Logger LOGGER = LoggerFactory.getLogger(PriteTor.MOD_ID);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * LinkedHashMap keeps entries in file order through each load and save.
     */
    private static final Type ENTRY_MAP_TYPE = new TypeToken<LinkedHashMap<String, Entry>>() {}.getType();

    /**
     * Resolved once, when the class loads, under Fabric's config directory.
     */
    private static final Path LOG_FILE = FabricLoader.getInstance().getConfigDir()
            .resolve(PriteTor.MOD_ID).resolve("unlimited-fuel-tardises.json");

    /** Logs {@code tardisId} as currently flagged, overwriting any prior entry for it. */
    public static synchronized void recordEnabled(UUID tardisId, String actorName) {
        LOGGER.info("[ait-antidupe] unlimited fuel ENABLED for tardis={} by={}", tardisId, actorName);

        // Every call reads and rewrites the whole file, and synchronized keeps two records in this
        // process from overwriting each other's update.
        Map<String, Entry> entries = load();
        entries.put(tardisId.toString(), new Entry(actorName, timestamp()));
        save(entries);
    }

    /** Removes {@code tardisId} from the logged set (no-op if it was never logged). */
    public static synchronized void recordDisabled(UUID tardisId, String actorName) {
        LOGGER.info("[ait-antidupe] unlimited fuel DISABLED for tardis={} by={}", tardisId, actorName);

        Map<String, Entry> entries = load();
        if (entries.remove(tardisId.toString()) == null) return; // was not logged; nothing to persist

        save(entries);
    }

    private static String timestamp() {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(OffsetDateTime.now());
    }

    /**
     * Missing, empty and unreadable files all load as an empty map, because Gson returns null for
     * an empty file.
     */
    private static Map<String, Entry> load() {
        if (!Files.exists(LOG_FILE)) {
            return new LinkedHashMap<>();
        }

        try (Reader reader = Files.newBufferedReader(LOG_FILE, StandardCharsets.UTF_8)) {
            Map<String, Entry> loaded = GSON.fromJson(reader, ENTRY_MAP_TYPE);
            return loaded != null ? loaded : new LinkedHashMap<>();
        } catch (IOException | JsonParseException e) {
            // An unreadable file starts over with an empty set; the next save overwrites it.
            LOGGER.warn("[ait-antidupe] Failed to read unlimited-fuel-tardises.json, starting fresh", e);
            return new LinkedHashMap<>();
        }
    }

    private static void save(Map<String, Entry> entries) {
        try {
            // The directory is created on the first write. A failed write is only logged, so
            // callers never learn that the change was not persisted.
            Files.createDirectories(LOG_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(LOG_FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(entries, ENTRY_MAP_TYPE, writer);
            }
        } catch (IOException e) {
            LOGGER.warn("[ait-antidupe] Failed to write unlimited-fuel-tardises.json", e);
        }
    }

    /**
     * Gson writes these fields under their names, so renaming one changes the JSON key, and older
     * files would then load that field as null.
     */
    private static final class Entry {
        final String enabledBy;
        final String enabledAt;

        Entry(String enabledBy, String enabledAt) {
            this.enabledBy = enabledBy;
            this.enabledAt = enabledAt;
        }
    }
}
