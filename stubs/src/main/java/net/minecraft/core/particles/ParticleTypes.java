// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public interface ParticleTypes {
    /**
     * A plain id here; Minecraft declares a particle type object.
     */
    ResourceLocation SOUL_FIRE_FLAME = ResourceLocation.parse("soul_fire_flame");
}
