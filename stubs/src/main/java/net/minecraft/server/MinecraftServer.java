package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import dev.amble.ait.core.world.TardisServerWorld;
import dev.drtheo.scheduler.api.common.Scheduler;
import dev.drtheo.scheduler.api.common.TaskStage;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_7157;

/** Stand-in for Minecraft's MinecraftServer: its worlds, its command dispatcher and its tick. */
public class MinecraftServer {
    private final List<class_3218> worlds = new ArrayList<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_3218 overworld = new class_3218(this, "minecraft:overworld");
    private int ticks;

    public void addWorld(class_3218 world) {
        worlds.add(world);
    }

    public void registerCommands() {
        for (var listener : CommandRegistrationCallback.EVENT.listeners()) {
            listener.register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);
        }
    }

    /** Runs one command line, with or without its leading slash. */
    public int runCommand(class_2168 source, String command) {
        return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
    }

    /**
     * Each world's start-of-tick tasks, then every TARDIS's fuel, then the end-of-tick tasks, then
     * the count goes up.
     */
    public void tick() {
        for (class_3218 world : List.copyOf(worlds)) {
            Scheduler.get().runStage(TaskStage.startWorldTick(world));
        }
        for (class_3218 world : List.copyOf(worlds)) {
            if (world instanceof TardisServerWorld interior) interior.getTardis().fuel().tick(this);
        }
        Scheduler.get().runStage(TaskStage.END_SERVER_TICK);
        ticks++;
    }

    public int method_3780() {
        return ticks;
    }
}
