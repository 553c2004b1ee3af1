/*
 * Each creative-marker event becomes one line, sent to the mod logger and appended to
 * creative-tardises.log under the mod's config directory. The three public methods differ only in
 * the action tag they pass to record.
 */
package dev.pritetor;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Appends flagged TARDISes to {@code config/ait-antidupe/creative-tardises.log} so ops have a
 * permanent list to review, while leaving gameplay untouched.
 * One line per event, timestamped via {@link OffsetDateTime}.
 */
public class CreativeTardisLog {

    private static final Logger LOGGER = LoggerFactory.getLogger(PriteTor.MOD_ID);
    private static final Path LOG_FILE =
            FabricLoader.getInstance().getConfigDir()
                    .resolve(PriteTor.MOD_ID).resolve("creative-tardises.log");

    /**
     * Logged under the PLACED_IN_CREATIVE tag, with the given player name as the actor.
     */
    public static void recordPlaced(UUID tardisId, String playerName) {
        record("PLACED_IN_CREATIVE", tardisId, playerName);
    }

    public static void recordSetCreative(UUID tardisId, String actorName) {
        record("SET_CREATIVE", tardisId, actorName);
    }

    public static void recordRemoveCreative(UUID tardisId, String actorName) {
        record("REMOVE_CREATIVE", tardisId, actorName);
    }

    /**
     * Lines look like "[<ISO offset timestamp>] SET_CREATIVE tardis=<uuid> by=<name>". The logger
     * gets the line first, so it still shows up there when the file append fails.
     */
    private static void record(String action, UUID tardisId, String actorName) {
        String timestamp = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(OffsetDateTime.now());
        String line = "[" + timestamp + "] " + action + " tardis=" + tardisId + " by=" + actorName;
        LOGGER.info("[ait-antidupe] {}", line);

        // Best-effort file append — a logging failure shouldn't break gameplay.
        try {
            Files.createDirectories(LOG_FILE.getParent());
            // CREATE with APPEND makes the file on first use and adds to it afterwards; the writer
            // is opened and closed again for every line.
            try (Writer writer = Files.newBufferedWriter(LOG_FILE, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
                writer.write(line);
                writer.write(System.lineSeparator());
            }
        } catch (IOException e) {
            LOGGER.warn("[ait-antidupe] Failed to write to creative-tardises.log", e);
        }
    }
}
