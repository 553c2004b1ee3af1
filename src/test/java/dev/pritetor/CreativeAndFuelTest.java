/*
 * Checks what the mod's markers do: unlimited fuel pins a TARDIS's fuel, and a creative marker
 * stops its subsystems wearing. A TARDIS built by an owner in creative mode is marked and logged
 * at once. setUp empties the config folder so that the creative log starts absent.
 */
package dev.pritetor;

import dev.amble.ait.core.engine.DurableSubSystem;
import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.core.tardis.handler.FuelHandler;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CreativeAndFuelTest {

    @BeforeEach
    void setUp() throws IOException {
        StandIn.clean();
    }

    @Test
    void unlimitedFuelPinsTheFuelAt50000() {
        StandIn game = new StandIn(false, 2);
        FuelHandler fuel = game.tardis.fuel();
        fuel.setCurrentFuel(10);
        assertEquals(10, fuel.getCurrentFuel());

        game.say("/ait-antidupe toggleUnlimitedFuel");
        fuel.setCurrentFuel(10);
        // Once the flag is on, setting 10 still reads back 50000.
        assertEquals(50000, fuel.getCurrentFuel());
        fuel.flying = true;
        game.server.tick();
        fuel.flying = false;
        game.ticks(19);
        // The flying tick burns one unit. The fuel stays at 49999 through the next 19 ticks and is
        // back at 50000 only after one more, so the refill does not happen on every tick.
        assertEquals(49999, fuel.getCurrentFuel());
        game.server.tick();
        assertEquals(50000, fuel.getCurrentFuel());
    }

    @Test
    void subsystemsOfACreativeTardisDoNotWear() {
        StandIn game = new StandIn(false, 2);
        DurableSubSystem engine = (DurableSubSystem) game.tardis.subsystem(SubSystem.Id.ENGINE);
        engine.removeDurability(10);
        // Durability starts at 1000 here, so one hit of 10 gives 990. While the TARDIS is marked
        // it stays at 990, and after removeCreative the same hit gives 980.
        assertEquals(990, engine.durability());

        game.say("/ait-antidupe setCreative confirm");
        engine.removeDurability(10);
        assertEquals(990, engine.durability());

        game.say("/ait-antidupe removeCreative");
        engine.removeDurability(10);
        assertEquals(980, engine.durability());
    }

    @Test
    void aCreativeOwnerMarksAndLogsTheTardis() throws IOException {
        StandIn survival = new StandIn(false, 2);
        assertFalse(survival.origin().pritetor$isPlacedInCreative());
        assertEquals("", StandIn.read("creative-tardises.log"));

        // The owner in creative mode marks the TARDIS while it is built, and logs exactly one
        // PLACED_IN_CREATIVE line for Steve.
        StandIn creative = new StandIn(true, 2);
        assertTrue(creative.origin().pritetor$isPlacedInCreative());
        assertTrue(StandIn.read("creative-tardises.log").matches(
                "\\[[^]]+] PLACED_IN_CREATIVE tardis=" + creative.tardis.getUuid() + " by=Steve\\R"));
    }
}
