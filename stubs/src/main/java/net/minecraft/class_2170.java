package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/** Stand-in for Minecraft's CommandManager (class_2170). */
public class class_2170 {

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    /** Stand-in for CommandManager's RegistrationEnvironment. */
    public enum class_5364 {
        DEDICATED
    }
}
