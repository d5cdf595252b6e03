/*
 * Checks through ForgeHost that the mod runs an item's swing procedure on the server once per
 * player tick, whichever of a left click on air, the attack key or a server attack comes first,
 * and only under the config switches, loaded mods and namespaces it accepts. One host serves the
 * whole class, so players, registry and event bus carry over between tests. Results show as the
 * held SwingItem's swings count or as the cooldown the fire_sword procedure sets.
 */
package com.dravomex.bettercombatfix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravomex.bettercombatfix.network.ModNetworking;
import com.dravomex.bettercombatfix.util.ModPresence;

import example.ForgeHost;
import example.ForgeHost.SwingItem;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BetterCombatFixTest {
    private static ForgeHost host;

    @BeforeAll
    static void loadMod() throws Exception {
        host = ForgeHost.start();
    }

    @AfterEach
    void restore() {
        ModConfigs.ENABLED.set(true);
        ModConfigs.REQUIRE_BETTER_COMBAT.set(true);
        ModList.get().setLoaded("bettercombat", true);
        ModList.get().setLoaded("ancient_elements", true);
        ModList.get().setLoaded("dravomex", false);
        // Undoes the null set by the attack-key test.
        Minecraft.m_91087_().f_91074_ = host.localPlayer;
    }

    private static void leftClick() {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(host.localPlayer));
    }

    private static void attack(Player player) {
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, new Entity(player.m_9236_())));
    }

    private static void attackKey(boolean attack, InteractionHand hand) {
        MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(attack, hand));
    }

    // The client holds the item under test; the server's probe counts the messages that arrive.
    private static SwingItem serverProbe(String localItemId) {
        // hold arms both players, so putting the probe stack back on the server alone leaves each
        // side holding a different item.
        SwingItem probe = host.hold("dravomex:probe");
        ItemStack probeStack = host.serverPlayer.m_21205_();
        host.hold(localItemId);
        host.serverPlayer.setMainHandItem(probeStack);
        return probe;
    }

    @Test
    void leftClickOnAirRunsTheSwingProcedureOnTheServer() {
        SwingItem fireSword = host.hold("ancient_elements:fire_sword");
        host.tick();
        leftClick();
        // The cooldown proves the fire_sword procedure ran on the server; zero swings shows the
        // item's own onEntitySwing did not.
        assertTrue(host.serverPlayer.m_36335_().m_41519_(fireSword));
        assertEquals(0, fireSword.swings);
    }

    @Test
    void leftClickSendsOncePerTickAndOnlyForAncientElementsItems() {
        SwingItem probe = serverProbe("dravomex:storm_blade");
        host.tick();
        leftClick();
        // Only the server's counter moves, so the client stays in the same tick; a count of 1
        // shows its limit follows the client player's counter.
        host.serverPlayer.f_19797_++;
        leftClick();
        assertEquals(1, probe.swings);

        probe = serverProbe("minecraft:stick");
        host.tick();
        leftClick();
        assertEquals(0, probe.swings);
    }

    @Test
    void attackKeySendsOnlyForAnAttackInTheMainHandOfALocalPlayer() {
        SwingItem probe = serverProbe("dravomex:storm_blade");
        host.tick();
        attackKey(true, InteractionHand.MAIN_HAND);
        assertEquals(1, probe.swings);

        // Each refused case starts a fresh tick, so only its condition, not the per-tick limit,
        // keeps the count at 1.
        host.tick();
        attackKey(false, InteractionHand.MAIN_HAND);
        host.tick();
        attackKey(true, InteractionHand.OFF_HAND);
        host.tick();
        Minecraft.m_91087_().f_91074_ = null;
        attackKey(true, InteractionHand.MAIN_HAND);
        assertEquals(1, probe.swings);
    }

    @Test
    void serverAttackRunsOncePerPlayerTickWhicheverPathComesFirst() {
        SwingItem blade = host.hold("dravomex:storm_blade");
        host.tick();
        attack(host.serverPlayer);
        // A second attack and a left click in the same tick add nothing: one run per server player
        // tick.
        attack(host.serverPlayer);
        leftClick();
        assertEquals(1, blade.swings);

        host.tick();
        leftClick();
        // In a new tick the click reaches the server first, and the attack after it is the one
        // held back.
        attack(host.serverPlayer);
        assertEquals(2, blade.swings);

        host.tick();
        // An attack by the client-side player does not run the procedure at all.
        attack(host.localPlayer);
        assertEquals(2, blade.swings);
    }

    @Test
    void withoutAWorkingProcedureTheItemSwingRuns() {
        SwingItem brokenBlade = host.hold("ancient_elements:broken_blade");
        host.tick();
        // The procedure throws, yet post returns normally although the bus rethrows listener
        // exceptions, so the mod caught it and let the item swing.
        attack(host.serverPlayer);
        assertEquals(1, brokenBlade.swings);

        // With only the dravomex id loaded, the ancient_elements procedure is not looked for.
        ModList.get().setLoaded("ancient_elements", false);
        ModList.get().setLoaded("dravomex", true);
        SwingItem fireSword = host.hold("ancient_elements:fire_sword");
        host.tick();
        attack(host.serverPlayer);
        assertEquals(1, fireSword.swings);
        // One swing and no cooldown: the item's own swing ran in place of the procedure.
        assertFalse(host.serverPlayer.m_36335_().m_41519_(fireSword));
    }

    @Test
    void configSwitchesAndLoadedModsGateBothSides() {
        SwingItem blade = host.hold("dravomex:storm_blade");
        ModConfigs.ENABLED.set(false);
        host.tick();
        leftClick();
        // While disabled, neither the client click nor the server attack does anything.
        attack(host.serverPlayer);
        assertEquals(0, blade.swings);
        ModConfigs.ENABLED.set(true);

        ModList.get().setLoaded("bettercombat", false);
        host.tick();
        leftClick();
        attack(host.serverPlayer);
        // bettercombat missing while it is required blocks both paths.
        assertEquals(0, blade.swings);
        ModConfigs.REQUIRE_BETTER_COMBAT.set(false);
        host.tick();
        // Once it is no longer required, the click gets through.
        leftClick();
        assertEquals(1, blade.swings);

        ModList.get().setLoaded("ancient_elements", false);
        host.tick();
        // With neither ancient_elements nor dravomex loaded, both paths are off again.
        leftClick();
        attack(host.serverPlayer);
        assertEquals(1, blade.swings);
    }

    @Test
    void channelRefusesAPeerOfAnotherProtocolVersion() {
        assertFalse(ModNetworking.CHANNEL.connect(host.serverPlayer, "2"));
        // A refused peer leaves the channel unconnected, so the accepted version must connect last
        // or later tests would send nothing.
        assertTrue(ModNetworking.CHANNEL.connect(host.serverPlayer, "1"));
    }

    @Test
    void ancientElementsNamespaces() {
        assertTrue(ModPresence.isDravoMexNamespace("dravomex"));
        assertTrue(ModPresence.isDravoMexNamespace("ancient_elements"));
        assertTrue(ModPresence.isDravoMexNamespace("ancientelementsmod"));
        assertFalse(ModPresence.isDravoMexNamespace("minecraft"));
        assertFalse(ModPresence.isDravoMexNamespace(null));
    }
}
