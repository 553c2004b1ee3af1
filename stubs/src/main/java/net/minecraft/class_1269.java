package net.minecraft;

/** Stand-in for Minecraft's ActionResult (class_1269): PASS lets the action go on, FAIL cancels it. */
public enum class_1269 {
    field_5811, // pass
    field_5814  // fail
}
