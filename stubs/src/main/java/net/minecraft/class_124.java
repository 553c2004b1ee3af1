package net.minecraft;

/** Stand-in for Minecraft's Formatting (class_124): the chat colours the mod uses. */
public enum class_124 {
    field_1054, // yellow
    field_1060, // green
    field_1061  // red
}
