/*
 * Declares the mod's common config as three boolean switches defined on one shared builder and
 * then built into SPEC, which the main mod class registers.
 */
package com.dravomex.bettercombatfix;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ModConfigs {
    private ModConfigs() {}

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ENABLED = BUILDER
        .comment("Master switch for Ancient Elements: Better Combat Fix")
        .define("enabled", true);

    public static final ForgeConfigSpec.BooleanValue REQUIRE_BETTER_COMBAT = BUILDER
        .comment("If true, compatibility logic runs only when Better Combat is loaded")
        .define("requireBetterCombat", true);

    public static final ForgeConfigSpec.BooleanValue DEBUG_LOGGING = BUILDER
        .comment("Enable extra debug logging (may be noisy)")
        .define("debugLogging", false);

    /**
     * Static fields initialise in textual order, so every define above runs before build. A switch
     * defined after this line would not be part of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
