// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * Forge would load the config file into the spec here; the stand-in reads no file, so every
     * value keeps its default until the host sets it.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
    }
}
