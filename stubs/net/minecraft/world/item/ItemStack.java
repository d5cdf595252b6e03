// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.entity.Entity;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * Empty only for a null item; Minecraft also treats air or a zero count as empty.
     */
    public boolean m_41619_() {
        return item == null;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean onEntitySwing(Entity entity) {
        return item.onEntitySwing(this, entity);
    }
}
