package com.dravomex.bettercombatfix.network;

import com.dravomex.bettercombatfix.compat.BetterCombatCompatEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * <p>
 * Sent by the client when an Ancient Elements item swings at air; it carries nothing, since the
 * server reads the held item from the sending player.
 * </p>
 */
public final class SwingInAirMessage {
    public SwingInAirMessage() {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public static SwingInAirMessage decode(FriendlyByteBuf buf) {
        return new SwingInAirMessage();
    }

    /**
     * consumerMainThread already runs this on the server thread.
     */
    public static void handle(SwingInAirMessage message, Supplier<NetworkEvent.Context> context) {
        BetterCombatCompatEvents.triggerFromNetwork(context.get().getSender());
    }
}
