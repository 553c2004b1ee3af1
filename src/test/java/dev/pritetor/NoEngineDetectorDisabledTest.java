package dev.pritetor;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Runs in a JVM of its own, so its config.json is in place before the config is first read. */
class NoEngineDetectorDisabledTest {

    @Test
    void nothingIsReportedWhenDetectionIsOff() throws IOException {
        StandIn.clean();
        Files.createDirectories(StandIn.DIR);
        Files.writeString(StandIn.DIR.resolve("config.json"), "{\"noEngineDetectionEnabled\": false}");
        new StandIn(false, 2);
        assertEquals("", StandIn.read("noEngine.log"));
    }
}
