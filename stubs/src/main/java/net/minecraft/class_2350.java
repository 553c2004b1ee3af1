package net.minecraft;

/** Stand-in for Minecraft's Direction (class_2350): the face a block is hit on. */
public enum class_2350 {
    UP
}
