package net.minecraft;

/** Stand-in for Minecraft's ServerChunkManager (class_3215). */
public class class_3215 {
    private final class_3218 world;

    class_3215(class_3218 world) {
        this.world = world;
    }

    /** Null while that chunk is not loaded. */
    public class_2818 method_21730(int x, int z) {
        class_1923 chunk = new class_1923(x, z);
        return world.unloadedChunks.contains(chunk) ? null : new class_2818(world.blockEntitiesIn(chunk));
    }
}
