package com.dravomex.bettercombatfix.util;

import net.minecraftforge.fml.ModList;

public final class ModPresence {
    private ModPresence() {
    }

    public static boolean isBetterCombatLoaded() {
        return ModList.get().isLoaded("bettercombat");
    }

    /**
     * <p>
     * Try to detect Ancient Elements across common modid variants.
     * </p>
     */
    public static boolean isDravoMexLoadedAnyId() {
        // Any single loaded variant is enough.
        return ModList.get().isLoaded("dravomex")
            || ModList.get().isLoaded("ancient_elements")
            || ModList.get().isLoaded("ancientelementsmod");
    }

    /**
     * <p>
     * Returns true if the namespace is one of the Ancient Elements modid variants.
     * </p>
     */
    public static boolean isDravoMexNamespace(String namespace) {
        // Comparing constant-first makes a null namespace return false instead of throwing. Keep
        // these ids in step with isDravoMexLoadedAnyId.
        return "dravomex".equals(namespace)
            || "ancient_elements".equals(namespace)
            || "ancientelementsmod".equals(namespace);
    }
}
