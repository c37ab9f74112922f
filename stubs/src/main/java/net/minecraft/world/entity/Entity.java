// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public Level level;
    public Vec3 position;
    public Portal portal;
    public BlockPos portalEntrance;
    public int portalTime;
    private final CompoundTag persistentData = new CompoundTag();

    public boolean canUsePortal(boolean allowPassengers) {
        // Always true here; Minecraft refuses dead entities and, unless allowed, passengers.
        return true;
    }

    public void setAsInsidePortal(Portal portal, BlockPos pos) {
        this.portal = portal;
        this.portalEntrance = pos;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public float getYRot() {
        return 0;
    }

    public float getXRot() {
        return 0;
    }
}
