package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's PlayerEntity (class_1657): a named player that keeps what it was shown. */
public class class_1657 extends class_1309 {
    private final String name;
    private final boolean creative;
    public final List<class_2561> chat = new ArrayList<>();
    public final List<class_2561> actionBar = new ArrayList<>();

    public class_1657(class_1937 world, String name, boolean creative) {
        super(world, 0.5, 64, 0.5);
        this.name = name;
        this.creative = creative;
    }

    /**
     * Recorded here instead of sent to the client; overlay means the action bar.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    public boolean method_7337() {
        return creative;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }
}
