package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, and where its answers go. */
public class class_2168 {
    private final class_3222 player;
    private final String name;
    private final int permissionLevel;
    private final Consumer<class_2561> output;

    /** The player is null for the server console. */
    public class_2168(class_3222 player, String name, int permissionLevel, Consumer<class_2561> output) {
        this.player = player;
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public class_3222 method_44023() {
        return player;
    }

    public void method_45068(class_2561 message) {
        output.accept(message);
    }

    public void method_9213(class_2561 message) {
        // Not coloured red here, unlike Minecraft.
        output.accept(message);
    }

    public String method_9214() {
        return name;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // Ignores broadcastToOps; Minecraft also relays such feedback to other operators.
        output.accept(feedback.get());
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }
}
