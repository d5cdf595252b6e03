// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraft.world.item;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Nothing ticks this stand-in, so a cooldown, once added, does not run out.
 */
public class ItemCooldowns {
    private final Set<Item> cooling = ConcurrentHashMap.newKeySet();

    public boolean m_41519_(Item item) {
        return cooling.contains(item);
    }

    public void m_41524_(Item item, int ticks) {
        cooling.add(item);
    }
}
