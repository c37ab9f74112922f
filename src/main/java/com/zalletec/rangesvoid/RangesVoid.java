/*
 * Mod entry point: it holds the mod id, the key of the void dimension, and deferred registers for
 * blocks and items, including the portal block. The constructor attaches the registers to the mod
 * event bus and registers the common config spec. It also puts a VoidEvents instance on the game
 * event bus so that its handlers receive world events.
 */
package com.zalletec.rangesvoid;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(RangesVoid.MODID)
public final class RangesVoid {
    public static final String MODID = "rangesvoid";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * This key for rangesvoid:void is compared with level dimensions and used to fetch the level
     * from the server; that lookup returns null when no such dimension is loaded.
     */
    public static final ResourceKey<Level> VOID =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(MODID, "void"));

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);

    /**
     * Strength -1 stops mining and the very high resistance resists explosions. noCollission lets
     * players walk into the block so entityInside fires. Every state gives light level 11, and
     * breaking it drops nothing.
     */
    public static final DeferredBlock<Block> PORTAL = BLOCKS.register("blue_portal",
            () -> new VoidPortalBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLUE)
                    .noCollission()
                    .noOcclusion()
                    .strength(-1.0F, 3600000.0F)
                    .lightLevel(state -> 11)
                    .noLootTable()));

    public RangesVoid(IEventBus bus, ModContainer container) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        NeoForge.EVENT_BUS.register(new VoidEvents());
    }
}
