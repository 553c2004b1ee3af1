package standin;

import dev.amble.ait.core.tardis.ServerTardis;
import dev.amble.ait.core.tardis.manager.TardisBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in dedicated server: runs the mods' main entrypoints, builds one TARDIS owned by a player
 * who stands in its interior, registers the commands, then runs each line of standard input as a
 * command of that player, prints what it sends back and ticks the server once.
 * Arguments: {@code survival} or {@code creative}, then the player's op level (default 2).
 */
public final class DedicatedServer {

    public static void main(String[] args) throws Exception {
        boolean creative = args.length > 0 && args[0].equals("creative");
        int opLevel = args.length > 1 ? Integer.parseInt(args[1]) : 2;

        StandInLoader.runMainEntrypoints();
        MinecraftServer server = new MinecraftServer();
        class_3222 player = new class_3222(server, "Player", creative, opLevel);
        ServerTardis tardis = new TardisBuilder().owner(player).build(server);
        player.changeWorld(tardis.world());
        server.registerCommands();
        System.err.println("TARDIS " + tardis.getUuid() + " is ready; type a command per line.");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            try {
                server.runCommand(player.getCommandSource(), line.trim());
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
            player.chat.forEach(message -> System.out.println(message.getString()));
            player.chat.clear();
            server.tick();
        }
    }
}
