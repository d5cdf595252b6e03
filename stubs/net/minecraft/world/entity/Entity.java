// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
    public int f_19797_;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();

    /**
     * Needs no entity type, unlike Minecraft's constructor.
     */
    public Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
