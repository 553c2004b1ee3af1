/*
 * Registers the /ait-antidupe command tree, with each subcommand gated by its own permission node.
 * Every subcommand except the setCreative warning first finds the TARDIS through resolveTardis. It
 * then reads or flips a flag by casting AIT's interior-changing or fuel handler to a duck
 * interface, and records each change in CreativeTardisLog or UnlimitedFuelLog. setCreative takes
 * two steps: the bare command only warns, and the confirm child makes the change. Handlers return
 * 1 when they did their job and 0 when nothing happened.
 */
package dev.pritetor;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import dev.amble.ait.core.tardis.ServerTardis;
import dev.amble.ait.core.tardis.Tardis;
import dev.amble.ait.core.world.TardisServerWorld;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/**
 * {@code /ait-antidupe} commands for marking the TARDIS the player stands in as placed in
 * creative, removing or checking that marker, and toggling unlimited fuel.
 */
public class AntiDupeCommands {

    /**
     * Permission nodes are checked through the fabric-permissions-api; when no permission provider
     * decides, the op-level fallbacks below are used instead.
     */
    private static final String SET_CREATIVE_PERMISSION = "ait-antidupe.command.set_creative";
    private static final String REMOVE_CREATIVE_PERMISSION = "ait-antidupe.command.remove_creative";
    private static final String CHECK_CREATIVE_PERMISSION = "ait-antidupe.command.check_creative";
    private static final String TOGGLE_UNLIMITED_FUEL_PERMISSION = "ait-antidupe.command.toggle_unlimited_fuel";

    /**
     * Level 2 is used for the three subcommands that change state, and level 0 for isCreative, so
     * any source passes that fallback.
     */
    private static final int FALLBACK_OP_LEVEL = 2;
    private static final int FALLBACK_EVERYONE_LEVEL = 0;

    /**
     * The prompt is built once and reused; its command text comes from PriteTor.MOD_ID, so it
     * matches the root literal registered below.
     */
    private static final class_2561 CONFIRM_PROMPT = class_2561.method_43470(
            "This will mark this TARDIS as placed in creative and "
                    + "will prevent the console inventory on interior change. Are you sure you want to do this? "
                    + "run '/" + PriteTor.MOD_ID + " setCreative confirm' to do this."
    ).method_27692(class_124.field_1061);

    public static void register() {
        // The registryAccess and environment arguments are ignored, so the same tree is registered
        // in every command environment.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
    }

    private static void register(CommandDispatcher<class_2168> dispatcher) {
        // confirm is a child of setCreative, so it can only be reached after setCreative's
        // permission check and needs no requires of its own.
        dispatcher.register(class_2170.method_9247(PriteTor.MOD_ID)
                .then(class_2170.method_9247("setCreative")
                        .requires(Permissions.require(SET_CREATIVE_PERMISSION, FALLBACK_OP_LEVEL))
                        .executes(AntiDupeCommands::warnSetCreative)
                        .then(class_2170.method_9247("confirm").executes(AntiDupeCommands::applySetCreative)))
                .then(class_2170.method_9247("removeCreative")
                        .requires(Permissions.require(REMOVE_CREATIVE_PERMISSION, FALLBACK_OP_LEVEL))
                        .executes(AntiDupeCommands::applyRemoveCreative))
                .then(class_2170.method_9247("isCreative")
                        .requires(Permissions.require(CHECK_CREATIVE_PERMISSION, FALLBACK_EVERYONE_LEVEL))
                        .executes(AntiDupeCommands::checkCreative))
                .then(class_2170.method_9247("toggleUnlimitedFuel")
                        .requires(Permissions.require(TOGGLE_UNLIMITED_FUEL_PERMISSION, FALLBACK_OP_LEVEL))
                        .executes(AntiDupeCommands::toggleUnlimitedFuel))
        );
    }

    /**
     * Returns 0 and changes nothing; the marker is only set when the confirm child runs
     * applySetCreative.
     */
    private static int warnSetCreative(CommandContext<class_2168> ctx) {
        ctx.getSource().method_9226(() -> CONFIRM_PROMPT, false);
        return 0;
    }

    /**
     * Returns 1 only when the marker goes from unset to set; a failed TARDIS lookup or an already
     * set marker returns 0 and writes no log line.
     */
    private static int applySetCreative(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        Tardis tardis = resolveTardis(source);
        if (tardis == null) return 0;

        // The marker lives on the interior-changing handler through the duck interface.
        CreativeOriginAccessor origin = (CreativeOriginAccessor) tardis.interiorChanging();
        // Stopping here means a repeated confirm adds no second SET_CREATIVE entry to the log.
        if (origin.pritetor$isPlacedInCreative()) {
            source.method_45068(class_2561.method_43470("This TARDIS is already marked as placed in creative.")
                    .method_27692(class_124.field_1054));
            return 0;
        }

        origin.pritetor$setPlacedInCreative(true);
        CreativeTardisLog.recordSetCreative(tardis.getUuid(), source.method_9214());
        source.method_45068(class_2561.method_43470("Marked this TARDIS as placed in creative.")
                .method_27692(class_124.field_1060));
        return 1;
    }

    /**
     * Works like applySetCreative in reverse: it returns 1 only on a set-to-unset change, logged
     * as REMOVE_CREATIVE, and an unset marker returns 0 without logging.
     */
    private static int applyRemoveCreative(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        Tardis tardis = resolveTardis(source);
        if (tardis == null) return 0;

        CreativeOriginAccessor origin = (CreativeOriginAccessor) tardis.interiorChanging();
        if (!origin.pritetor$isPlacedInCreative()) {
            source.method_45068(class_2561.method_43470("This TARDIS isn't marked as placed in creative.")
                    .method_27692(class_124.field_1054));
            return 0;
        }

        origin.pritetor$setPlacedInCreative(false);
        CreativeTardisLog.recordRemoveCreative(tardis.getUuid(), source.method_9214());
        source.method_45068(class_2561.method_43470("Removed the creative marker for this TARDIS. "
                        + "(It will still act as one if placed in creative, just " +
                        "prevents the anti-duper from working)")
                .method_27692(class_124.field_1060));
        return 1;
    }

    /**
     * Read-only and never logged; both outcomes return 1 because the query itself succeeded, and
     * only a failed TARDIS lookup returns 0.
     */
    private static int checkCreative(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        Tardis tardis = resolveTardis(source);
        if (tardis == null) return 0;

        boolean creative = ((CreativeOriginAccessor) tardis.interiorChanging())
                .pritetor$isPlacedInCreative();

        class_2561 message = creative
                ? class_2561.method_43470("This TARDIS is marked as placed in creative.").method_27692(class_124.field_1054)
                : class_2561.method_43470("This TARDIS is not marked as placed in creative.").method_27692(class_124.field_1060);
        source.method_45068(message);
        return 1;
    }

    /**
     * Flips the current value rather than taking one as an argument. For example, false becomes
     * true and recordEnabled is called, and a second run sets false and calls recordDisabled. It
     * always returns 1 once a TARDIS is found.
     */
    private static int toggleUnlimitedFuel(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        Tardis tardis = resolveTardis(source);
        if (tardis == null) return 0;

        UnlimitedFuelAccessor fuel = (UnlimitedFuelAccessor) tardis.fuel();
        boolean enabled = !fuel.pritetor$hasUnlimitedFuel();
        fuel.pritetor$setUnlimitedFuel(enabled);

        if (enabled) {
            UnlimitedFuelLog.recordEnabled(tardis.getUuid(), source.method_9214());
        } else {
            UnlimitedFuelLog.recordDisabled(tardis.getUuid(), source.method_9214());
        }

        class_2561 message = enabled
                ? class_2561.method_43470("Unlimited fuel enabled for this TARDIS.").method_27692(class_124.field_1060)
                : class_2561.method_43470("Unlimited fuel disabled for this TARDIS.").method_27692(class_124.field_1054);
        source.method_45068(message);
        return 1;
    }

    /**
     * Runs three checks in order: a non-null result from method_44023, a world that is a
     * TardisServerWorld, and a non-null TARDIS from that world. Each failure sends its own message
     * through method_9213 and yields null, which every caller turns into a 0 result.
     */
    private static Tardis resolveTardis(class_2168 source) {
        var player = source.method_44023();
        if (player == null) {
            source.method_9213(class_2561.method_43470("This command must be run by a player standing inside the TARDIS."));
            return null;
        }
        if (!(player.method_37908() instanceof TardisServerWorld tardisWorld)) {
            source.method_9213(class_2561.method_43470("You must be standing inside a TARDIS to run this."));
            return null;
        }
        ServerTardis tardis = tardisWorld.getTardis();
        // No early return is needed here, because the null falls through to the final return after
        // the message is sent.
        if (tardis == null) {
            source.method_9213(class_2561.method_43470("Couldn't resolve a TARDIS for your current location."));
        }
        return tardis;
    }
}
