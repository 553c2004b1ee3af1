/*
 * Checks that arriving in a TARDIS with no engine block writes exactly one no-engine log line. It
 * also checks that a config file which fails to parse leaves detection on, with the file rewritten
 * to say so. After an engine is placed, leaving and re-entering the interior adds no line.
 */
package dev.pritetor;

import dev.amble.ait.core.AITBlocks;
import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.core.engine.block.SubSystemBlockEntity;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The config is read once per JVM, and each test class runs in a JVM of its own. */
class NoEngineDetectorTest {

    @Test
    void arrivingInATardisWithNoEngineIsReported() throws IOException {
        StandIn.clean();
        Files.createDirectories(StandIn.DIR);
        // Truncated JSON. The assertion below shows it is replaced by a file with the option set
        // to true, not read as false.
        Files.writeString(StandIn.DIR.resolve("config.json"), "{\"noEngineDetectionEnabled\": fals");
        StandIn game = new StandIn(false, 2);
        assertTrue(StandIn.read("config.json").contains("\"noEngineDetectionEnabled\": true"));
        String log = StandIn.read("noEngine.log");
        // The StandIn constructor moves Steve into the engineless interior, which writes this one
        // line.
        assertTrue(log.matches("\\[[^]]+] tardis=" + game.tardis.getUuid() + "\\R"), log);

        game.place(new class_2338(0, 64, 5), AITBlocks.ENGINE_BLOCK, new SubSystemBlockEntity(SubSystem.Id.ENGINE));
        // Leaving and re-entering runs the check again, now with an engine installed, so the log
        // stays the same.
        game.player.changeWorld(game.server.overworld);
        game.player.changeWorld(game.interior);
        assertEquals(log, StandIn.read("noEngine.log"));
    }
}
