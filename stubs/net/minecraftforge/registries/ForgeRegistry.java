// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<V, ResourceLocation> keys = new ConcurrentHashMap<>();

    /**
     * No freeze or duplicate checks, unlike Forge's registry.
     */
    public void register(ResourceLocation key, V value) {
        keys.put(value, key);
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }
}
