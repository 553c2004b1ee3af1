/*
 * Drives the /ait-antidupe commands as the owner Steve, who stands in the TARDIS interior. Each
 * test reads back the chat replies, the creative marker on the interior-changing handler, the
 * unlimited-fuel flag and the files the mod writes in its config folder. setUp empties that folder
 * before each test, so a log or fuel file that was never written reads as an empty string through
 * StandIn.read. A second StandIn at op level 0 acts as the guest, for the one command anyone may
 * run and the ones it is refused.
 */
package dev.pritetor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_5250;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AntiDupeCommandsTest {
    private StandIn game;
    private String uuid;

    @BeforeEach
    void setUp() throws IOException {
        StandIn.clean();
        // A survival owner, so the TARDIS starts unmarked. Op level 2 lets Steve run the commands
        // that the level-0 guest is refused.
        game = new StandIn(false, 2);
        uuid = game.tardis.getUuid().toString();
    }

    @Test
    void setCreativeOnlyPromptsInRed() {
        // Without the confirm word, setCreative changes nothing and only tells the player how to
        // confirm. Only the end of the reply is fixed.
        assertTrue(game.say("/ait-antidupe setCreative").endsWith("run '/ait-antidupe setCreative confirm' to do this."));
        // The first chat line must carry class_124.field_1061, the formatting the test name calls
        // red.
        assertEquals(class_124.field_1061, ((class_5250) game.player.chat.get(0)).formatting);
        assertFalse(game.origin().pritetor$isPlacedInCreative());
    }

    @Test
    void setCreativeConfirmMarksOnceAndLogsIt() throws IOException {
        assertEquals("Marked this TARDIS as placed in creative.", game.say("/ait-antidupe setCreative confirm"));
        assertTrue(game.origin().pritetor$isPlacedInCreative());
        String log = StandIn.read("creative-tardises.log");
        // matches() needs the whole file to be one entry: a bracketed stamp, the event, the UUID
        // and the player, then a single line break of any kind (\R).
        assertTrue(log.matches("\\[[^]]+] SET_CREATIVE tardis=" + uuid + " by=Steve\\R"), log);

        // A second confirm is refused and leaves the log byte for byte the same, so marking twice
        // records nothing new.
        assertEquals("This TARDIS is already marked as placed in creative.", game.say("/ait-antidupe setCreative confirm"));
        assertEquals(log, StandIn.read("creative-tardises.log"));
    }

    @Test
    void removeCreativeClearsTheMarkAndLogsOnlyARealChange() throws IOException {
        // Removing a mark that was never set only replies, so the log file is never created.
        assertEquals("This TARDIS isn't marked as placed in creative.", game.say("/ait-antidupe removeCreative"));
        assertEquals("", StandIn.read("creative-tardises.log"));

        game.say("/ait-antidupe setCreative confirm");
        assertTrue(game.say("/ait-antidupe removeCreative").startsWith("Removed the creative marker for this TARDIS."));
        assertFalse(game.origin().pritetor$isPlacedInCreative());
        assertTrue(StandIn.read("creative-tardises.log").contains("] REMOVE_CREATIVE tardis=" + uuid + " by=Steve"));
    }

    @Test
    void isCreativeReportsBothStatesToAnyone() {
        // The level-0 guest may still run isCreative, and the marker is set below straight through
        // the accessor rather than by command.
        StandIn guest = new StandIn(false, 0);
        assertEquals("This TARDIS is not marked as placed in creative.", guest.say("/ait-antidupe isCreative"));
        guest.origin().pritetor$setPlacedInCreative(true);
        assertEquals("This TARDIS is marked as placed in creative.", guest.say("/ait-antidupe isCreative"));
    }

    @Test
    void toggleUnlimitedFuelFlipsTheFlagAndKeepsTheCurrentSet() throws IOException {
        // A truncated file holding a foreign key abc. The final {} shows that none of its content
        // survives the rewrite; only this TARDIS's entry is added, then removed.
        Files.writeString(StandIn.DIR.resolve("unlimited-fuel-tardises.json"), "{\"abc\": {\"enabledBy\": \"X\"");
        assertEquals("Unlimited fuel enabled for this TARDIS.", game.say("/ait-antidupe toggleUnlimitedFuel"));
        assertTrue(((UnlimitedFuelAccessor) game.tardis.fuel()).pritetor$hasUnlimitedFuel());
        JsonObject entry = JsonParser.parseString(StandIn.read("unlimited-fuel-tardises.json"))
                .getAsJsonObject().getAsJsonObject(uuid);
        assertEquals("Steve", entry.get("enabledBy").getAsString());
        assertTrue(entry.has("enabledAt"));

        assertEquals("Unlimited fuel disabled for this TARDIS.", game.say("/ait-antidupe toggleUnlimitedFuel"));
        assertFalse(((UnlimitedFuelAccessor) game.tardis.fuel()).pritetor$hasUnlimitedFuel());
        // trim() allows a trailing line break after the empty object.
        assertEquals("{}", StandIn.read("unlimited-fuel-tardises.json").trim());
    }

    @Test
    void commandsRefuseWrongCallersAndPlaces() {
        StandIn guest = new StandIn(false, 0);
        // isCreative is left out because the guest may run it. Each of these commands fails with
        // IllegalArgumentException, as the dispatcher does for a node whose requirement the source
        // fails.
        for (String command : List.of("setCreative", "setCreative confirm", "removeCreative", "toggleUnlimitedFuel")) {
            assertThrows(IllegalArgumentException.class, () -> guest.say("/ait-antidupe " + command));
        }

        List<String> console = new ArrayList<>();
        // A console source at level 4 passes the permission requirement but has no player. So the
        // command itself runs and answers through the collecting callback instead of throwing.
        game.server.runCommand(new class_2168(null, "Server", 4, text -> console.add(text.getString())),
                "ait-antidupe setCreative confirm");
        assertEquals(List.of("This command must be run by a player standing inside the TARDIS."), console);

        // Once Steve is in the overworld, the command runs but refuses, and the marker stays
        // unset.
        game.player.changeWorld(game.server.overworld);
        assertEquals("You must be standing inside a TARDIS to run this.", game.say("/ait-antidupe setCreative confirm"));
        assertFalse(game.origin().pritetor$isPlacedInCreative());
    }
}
