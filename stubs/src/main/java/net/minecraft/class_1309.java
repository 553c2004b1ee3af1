package net.minecraft;

/** Stand-in for Minecraft's LivingEntity (class_1309): an entity that holds a stack in its hand. */
public class class_1309 extends class_1297 {
    public class_1799 mainHand = class_1799.EMPTY;

    public class_1309(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }
}
