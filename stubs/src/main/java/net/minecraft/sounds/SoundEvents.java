// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundEvents {
    /**
     * A plain id here; Minecraft declares a SoundEvent.
     */
    ResourceLocation PORTAL_AMBIENT = ResourceLocation.parse("block.portal.ambient");
}
