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
 * Appends TARDISes found with no engine block to {@code config/ait-antidupe/noEngine.log}, in the
 * same spirit as {@link CreativeTardisLog}. One line per detection, timestamped via
 * {@link OffsetDateTime}. This is a report only and does not modify or auto-repair anything.
 */
public class NoEngineLog {

    private static final Logger LOGGER = LoggerFactory.getLogger(PriteTor.MOD_ID);
    private static final Path LOG_FILE =
            FabricLoader.getInstance().getConfigDir()
                    .resolve(PriteTor.MOD_ID).resolve("noEngine.log");

    /**
     * This logs to the console first, then appends "[timestamp] tardis=<uuid>". Repeated
     * detections of the same TARDIS each add a line.
     */
    public static void record(UUID tardisId) {
        String timestamp = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(OffsetDateTime.now());
        String line = "[" + timestamp + "] tardis=" + tardisId;
        LOGGER.info("[ait-antidupe] TARDIS with no engine block detected: {}", line);

        // A failed append is only warned about and never thrown to the caller.
        try {
            Files.createDirectories(LOG_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(LOG_FILE, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
                writer.write(line);
                writer.write(System.lineSeparator());
            }
        } catch (IOException e) {
            LOGGER.warn("[ait-antidupe] Failed to write to noEngine.log", e);
        }
    }
}
