package dev.amble.lib.data;

import net.minecraft.class_2338;

/** Stand-in for the host library's DirectedBlockPos: a block position that faces a way; here the position. */
public record DirectedBlockPos(class_2338 pos) {

    public class_2338 getPos() {
        return pos;
    }
}
