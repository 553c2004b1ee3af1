package net.minecraft;

/** Stand-in for Minecraft's Entity (class_1297): something at a position in a world. */
public class class_1297 {
    protected class_1937 world;
    public final double x, y, z;
    public boolean removed;

    public class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        world.entities.add(this);
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_31472() {
        removed = true;
        world.entities.remove(this);
    }
}
