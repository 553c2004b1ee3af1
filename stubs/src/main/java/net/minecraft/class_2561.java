package net.minecraft;

/** Stand-in for Minecraft's Text (class_2561): a chat message. */
public interface class_2561 {

    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
