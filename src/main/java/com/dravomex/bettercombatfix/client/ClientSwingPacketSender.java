/*
 * Client-side hooks that tell the server when the player attacks while holding an item whose
 * registry namespace ModPresence.isDravoMexNamespace accepts. An empty-air left click and the
 * attack key mapping both run the same chain of checks: the config switches, a once-per-tick
 * guard, the held item's registry id and its namespace. After those checks a SwingInAirMessage is
 * sent. Both handlers share lastSentClientTick, so within one tick value only the first handler to
 * pass the guard can send.
 */
package com.dravomex.bettercombatfix.client;

import com.dravomex.bettercombatfix.DravoMexBetterCombatFix;
import com.dravomex.bettercombatfix.ModConfigs;
import com.dravomex.bettercombatfix.network.ModNetworking;
import com.dravomex.bettercombatfix.network.SwingInAirMessage;
import com.dravomex.bettercombatfix.util.ModPresence;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = DravoMexBetterCombatFix.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientSwingPacketSender {
    /**
     * Shared by both handlers. It starts at Long.MIN_VALUE and afterwards holds the last tick
     * value that passed the guard.
     */
    private static long lastSentClientTick = Long.MIN_VALUE;

    private ClientSwingPacketSender() {}

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        if (!ModConfigs.ENABLED.get()) {
            return;
        }

        if (ModConfigs.REQUIRE_BETTER_COMBAT.get() && !ModPresence.isBetterCombatLoaded()) {
            return;
        }

        Player player = event.getEntity();
        long tick = player.f_19797_;
        if (lastSentClientTick == tick) {
            return;
        }
        // The guard is set before the item checks. A tick whose first event holds a non-matching
        // item still blocks any later event in that tick.
        lastSentClientTick = tick;

        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            return;
        }

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(held.m_41720_());
        // A null key means the held item has no registry id, so nothing is sent.
        if (itemId == null) {
            return;
        }
        if (!ModPresence.isDravoMexNamespace(itemId.m_135827_())) {
            return;
        }

        ModNetworking.CHANNEL.sendToServer(new SwingInAirMessage());
    }

    @SubscribeEvent
    public static void onAttackKey(InputEvent.InteractionKeyMappingTriggered event) {
        // Only attack triggers go on. Other key mappings return before any check or guard update.
        if (!event.isAttack()) {
            return;
        }
        // Only handle the main hand.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        if (!ModConfigs.ENABLED.get()) {
            return;
        }

        if (ModConfigs.REQUIRE_BETTER_COMBAT.get() && !ModPresence.isBetterCombatLoaded()) {
            return;
        }

        // The player comes from the client instance and can be null, for example before a world is
        // joined.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }

        long tick = player.f_19797_;
        // This is the same guard as the empty-click path. If both events fire in one tick, at most
        // one packet is sent.
        if (lastSentClientTick == tick) {
            return;
        }
        lastSentClientTick = tick;

        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            return;
        }

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(held.m_41720_());
        if (itemId == null) {
            return;
        }
        if (!ModPresence.isDravoMexNamespace(itemId.m_135827_())) {
            return;
        }

        ModNetworking.CHANNEL.sendToServer(new SwingInAirMessage());
    }
}
