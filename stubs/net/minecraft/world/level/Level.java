// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraft.world.level;

public class Level implements LevelAccessor {
    public final boolean f_46443_;

    public Level(boolean clientSide) {
        f_46443_ = clientSide;
    }
}
