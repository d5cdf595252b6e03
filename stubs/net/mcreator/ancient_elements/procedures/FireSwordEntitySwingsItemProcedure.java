// Stand-in for one Ancient Elements swing procedure, not that mod's code.
package net.mcreator.ancient_elements.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class FireSwordEntitySwingsItemProcedure {
    public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
        if (entity instanceof Player player) {
            player.m_36335_().m_41524_(itemstack.m_41720_(), 20);
        }
    }
}
