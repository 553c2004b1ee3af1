package net.minecraft;

/** Stand-in for Minecraft's Block (class_2248): a block type and its item form. */
public class class_2248 {
    public static final class_2248 AIR = new class_2248("minecraft:air");

    private final class_1792 item;

    public class_2248(String name) {
        this.item = new class_1792(name);
    }

    public class_1792 method_8389() {
        return item;
    }
}
