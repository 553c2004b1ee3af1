package dev.amble.ait.core;

import net.minecraft.class_2248;

/** Stand-in for the TARDIS host's block registry: the engine and generic subsystem blocks. */
public class AITBlocks {
    public static final class_2248 ENGINE_BLOCK = new class_2248("ait:engine");
    public static final class_2248 GENERIC_SUBSYSTEM = new class_2248("ait:generic_subsystem");
}
