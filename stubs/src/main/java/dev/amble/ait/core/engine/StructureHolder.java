package dev.amble.ait.core.engine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

/** Stand-in for the TARDIS host's StructureHolder: a subsystem built from stacks of items. */
public interface StructureHolder {

    Structure getStructure();

    class Structure {
        private final List<class_1799> stacks = new ArrayList<>();

        public void add(class_1799 stack) {
            stacks.add(stack);
        }

        public boolean isEmpty() {
            return stacks.isEmpty();
        }

        public List<class_1799> toStacks() {
            return new ArrayList<>(stacks);
        }
    }
}
