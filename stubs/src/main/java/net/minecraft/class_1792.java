package net.minecraft;

/** Stand-in for Minecraft's Item (class_1792). */
public class class_1792 {
    /**
     * Only a name is kept here, with none of Minecraft's item settings.
     */
    private final String name;

    public class_1792(String name) {
        this.name = name;
    }

    public class_1799 method_7854() {
        return new class_1799(this, 1);
    }

    @Override
    public String toString() {
        return name;
    }
}
