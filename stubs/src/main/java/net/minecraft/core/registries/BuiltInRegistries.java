// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public interface BuiltInRegistries {
    /**
     * A plain map: an unknown id gives null, where Minecraft's block registry gives air.
     */
    Map<ResourceLocation, Block> BLOCK = new HashMap<>();
}
