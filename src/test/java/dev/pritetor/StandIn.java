package dev.pritetor;

import dev.amble.ait.core.engine.block.SubSystemBlockEntity;
import dev.amble.ait.core.tardis.ServerTardis;
import dev.amble.ait.core.tardis.manager.TardisBuilder;
import dev.amble.ait.core.world.TardisServerWorld;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import standin.StandInLoader;

/**
 * The tests' host: runs the mod's entrypoint through the stand-in loader once per JVM, then builds
 * a server with one TARDIS whose owner, Steve, stands in its interior.
 */
class StandIn {
    static final Path DIR = FabricLoader.getInstance().getConfigDir().resolve(PriteTor.MOD_ID);

    static {
        try {
            StandInLoader.runMainEntrypoints();
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final MinecraftServer server = new MinecraftServer();
    final class_3222 player;
    final ServerTardis tardis;
    final TardisServerWorld interior;

    StandIn(boolean creative, int opLevel) {
        player = new class_3222(server, "Steve", creative, opLevel);
        tardis = new TardisBuilder().owner(player).build(server);
        interior = tardis.world();
        player.changeWorld(interior);
        server.registerCommands();
    }

    /** Runs a command as Steve and returns what he was told, a line a message. */
    String say(String command) {
        player.chat.clear();
        server.runCommand(player.getCommandSource(), command);
        return player.chat.stream().map(class_2561::getString).collect(Collectors.joining("\n"));
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    /** Places the block with its block entity linked to this TARDIS. */
    <T extends SubSystemBlockEntity> T place(class_2338 pos, class_2248 block, T blockEntity) {
        blockEntity.link(tardis);
        interior.setBlock(pos, block, blockEntity);
        return blockEntity;
    }

    CreativeOriginAccessor origin() {
        return (CreativeOriginAccessor) tardis.interiorChanging();
    }

    static String read(String file) throws IOException {
        Path path = DIR.resolve(file);
        return Files.exists(path) ? Files.readString(path) : "";
    }

    static void clean() throws IOException {
        if (!Files.isDirectory(DIR)) return;
        try (Stream<Path> files = Files.list(DIR)) {
            for (Path file : files.toList()) Files.delete(file);
        }
    }
}
