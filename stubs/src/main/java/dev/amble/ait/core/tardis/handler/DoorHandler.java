package dev.amble.ait.core.tardis.handler;

import dev.amble.ait.api.tardis.KeyedTardisComponent;

import net.minecraft.class_2394;

/** Stand-in for the TARDIS host's door: here the particles its door shows. */
public class DoorHandler extends KeyedTardisComponent {
    private class_2394 doorParticles;

    public void setDoorParticles(class_2394 particle) {
        doorParticles = particle;
    }

    public class_2394 getDoorParticles() {
        return doorParticles;
    }
}
