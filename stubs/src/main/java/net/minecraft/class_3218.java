package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerWorld (class_3218): chunks can be forced or unloaded. */
public class class_3218 extends class_1937 {
    public final Set<class_1923> forcedChunks = new HashSet<>();
    public final Set<class_1923> unloadedChunks = new HashSet<>();

    public class_3218(MinecraftServer server, String id) {
        super(id);
        server.addWorld(this);
    }

    public class_3215 method_14178() {
        return new class_3215(this);
    }

    public boolean method_17988(int x, int z, boolean forced) {
        class_1923 chunk = new class_1923(x, z);
        // Only records it; Minecraft's also tickets the chunk to keep it loaded.
        return forced ? forcedChunks.add(chunk) : forcedChunks.remove(chunk);
    }
}
