// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.entity.Entity;

public class Item {
    public boolean onEntitySwing(ItemStack stack, Entity entity) {
        return false;
    }
}
