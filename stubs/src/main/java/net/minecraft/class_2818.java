package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's WorldChunk (class_2818): a loaded chunk's block entities. */
public record class_2818(Map<class_2338, class_2586> blockEntities) {

    public Map<class_2338, class_2586> method_12214() {
        return blockEntities;
    }
}
