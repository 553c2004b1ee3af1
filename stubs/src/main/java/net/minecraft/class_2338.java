package net.minecraft;

/** Stand-in for Minecraft's BlockPos (class_2338): an immutable block position. */
public record class_2338(int x, int y, int z) {

    public class_2338 method_35830(int scale) {
        return new class_2338(x * scale, y * scale, z * scale);
    }
}
