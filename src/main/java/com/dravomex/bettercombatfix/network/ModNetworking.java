/*
 * Sets up one Forge network channel and registers the swing-in-air message on it with its encoder,
 * decoder and main-thread handler.
 */
package com.dravomex.bettercombatfix.network;

import com.dravomex.bettercombatfix.DravoMexBetterCombatFix;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * <p>
 * Networking setup for AE BetterCombatFix.
 * </p>
 */
public final class ModNetworking {
    private static final String PROTOCOL_VERSION = "1";

    private ModNetworking() {
    }

    /**
     * Both sides accept only a version string equal to "1", so changing PROTOCOL_VERSION makes
     * older peers refuse the channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(DravoMexBetterCombatFix.MOD_ID, "main"),
        () -> PROTOCOL_VERSION,
        clientVersion -> PROTOCOL_VERSION.equals(clientVersion),
        serverVersion -> PROTOCOL_VERSION.equals(serverVersion)
    );

    public static void init() {
        int id = 0;
        // This message takes index 0; later registrations take 1, 2 and so on, so the order must
        // match on client and server.
        CHANNEL.messageBuilder(SwingInAirMessage.class, id++)
            .encoder(SwingInAirMessage::encode)
            .decoder(SwingInAirMessage::decode)
            .consumerMainThread(SwingInAirMessage::handle)
            .add();
    }
}
