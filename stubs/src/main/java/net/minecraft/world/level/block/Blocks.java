// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public interface Blocks {
    Block AIR = register("air");
    Block COBBLESTONE = register("cobblestone");
    Block QUARTZ_BLOCK = register("quartz_block");
    Block COPPER_ORE = register("copper_ore");
    Block GOLD_ORE = register("gold_ore");

    private static Block register(String name) {
        // Every block here gets default properties, unlike Minecraft, where each block sets its
        // own.
        Block block = new Block(BlockBehaviour.Properties.of());
        BuiltInRegistries.BLOCK.put(ResourceLocation.parse(name), block);
        return block;
    }
}
