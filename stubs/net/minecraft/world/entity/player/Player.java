// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /**
     * Stored alone, not in an inventory as in Minecraft.
     */
    private ItemStack mainHand = ItemStack.EMPTY;

    public Player(Level level) {
        super(level);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }
}
