// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraft.world.level;

public interface LevelAccessor {
}
