/*
 * Mod entry point that Forge constructs once. It sets up the network channel, registers the common
 * config built in ModConfigs, and registers this instance on the Forge event bus.
 */
package com.dravomex.bettercombatfix;

import com.dravomex.bettercombatfix.network.ModNetworking;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(DravoMexBetterCombatFix.MOD_ID)
@SuppressWarnings("removal")
public class DravoMexBetterCombatFix {
    public static final String MOD_ID = "aebettercombatfix";
    public static final Logger LOGGER = LogUtils.getLogger();

    public DravoMexBetterCombatFix() {
        // The channel is initialised at construction, so it exists before the client handlers call
        // sendToServer on ModNetworking.CHANNEL.
        ModNetworking.init();

        // COMMON type: the same switches load on client and server, and handlers read them through
        // the BooleanValue fields each time an event fires.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModConfigs.SPEC);

        // Note: no deferred registers here; compatibility is implemented via events.
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("{} loaded", MOD_ID);
    }
}
