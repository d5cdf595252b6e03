package net.mcreator.ancient_elements.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/**
 * Test fixture: an Ancient Elements swing procedure that fails.
 */
public class BrokenBladeEntitySwingsItemProcedure {
    public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
        throw new IllegalStateException("broken blade");
    }
}
