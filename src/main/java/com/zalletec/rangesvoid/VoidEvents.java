/*
 * Server-side game event handlers. onCobble turns fluid-made cobblestone into configured blocks,
 * using GeneratorData's per-position counts. onBreak and onExplosion protect portal blocks and ask
 * PortalFrame to recheck portals whenever quartz is broken or blown up. onIgnite fills an empty
 * quartz frame with portal blocks when a player uses flint and steel. prepareLanding builds the
 * arrival platform and portal in the void level, and synchronizeDaylight copies the Overworld day
 * time into the void level after each server tick.
 */
package com.zalletec.rangesvoid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class VoidEvents {
    @SubscribeEvent
    public void onCobble(BlockEvent.FluidPlaceBlockEvent event) {
        if (!Config.GENERATOR_ENABLED.get() || !event.getNewState().is(Blocks.COBBLESTONE)) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // The level id, for example "minecraft:overworld", must equal a list entry exactly; an
        // empty list rejects every dimension.
        if (!Config.DIMENSIONS.get().contains(level.dimension().location().toString())) {
            return;
        }

        // The counter advances on every cobblestone formation here, even when nothing is
        // substituted, so intervals count all formations at the position.
        long count = GeneratorData.get(level).next(event.getPos());
        List<Block> eligible = new ArrayList<>();
        for (String line : Config.BLOCKS.get()) {
            // The interval is the text after the last '='; split <= 0 drops entries with no '=' or
            // with nothing before it.
            int split = line.lastIndexOf('=');
            if (split <= 0) {
                continue;
            }

            try {
                ResourceLocation id = ResourceLocation.parse(line.substring(0, split).trim());
                int interval = Integer.parseInt(line.substring(split + 1).trim());
                // An entry matches when the count is a multiple of its interval. With copper=10
                // and gold=20, count 20 makes both eligible, 10 only copper, and 15 neither. A
                // non-positive interval is rejected before the modulo, so it never divides by
                // zero.
                if (interval <= 0 || count % interval != 0 || !BuiltInRegistries.BLOCK.containsKey(id)) {
                    continue;
                }

                Block block = BuiltInRegistries.BLOCK.get(id);
                // Air and cobblestone are left out, since choosing them would clear the block or
                // change nothing.
                if (block != Blocks.AIR && block != Blocks.COBBLESTONE && !block.defaultBlockState().isAir()) {
                    eligible.add(block);
                }
            } catch (RuntimeException ex) {
                RangesVoid.LOGGER.warn("Invalid generator entry: {}", line);
            }
        }

        // When several entries match, one is picked uniformly with the level's random; when none
        // match, the cobblestone stays.
        if (!eligible.isEmpty()) {
            event.setNewState(eligible.get(level.random.nextInt(eligible.size())).defaultBlockState());
        }
    }

    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent event) {
        // Breaking a portal block is cancelled, so players cannot mine it; it goes away when its
        // frame check fails.
        if (event.getState().is(RangesVoid.PORTAL.get())) {
            event.setCanceled(true);
            return;
        }

        if (event.getState().is(Blocks.QUARTZ_BLOCK) && event.getLevel() instanceof ServerLevel level) {
            PortalFrame.scheduleChecksForFrameBlock(level, event.getPos());
        }
    }

    @SubscribeEvent
    public void onExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // The blocks are still in place when this event fires, so quartz can be detected here and
        // the scheduled tick sees it gone.
        for (BlockPos pos : event.getAffectedBlocks()) {
            if (level.getBlockState(pos).is(Blocks.QUARTZ_BLOCK)) {
                PortalFrame.scheduleChecksForFrameBlock(level, pos);
            }
        }
        // Portal positions are taken out of the affected list, so the explosion leaves them
        // standing.
        event.getAffectedBlocks().removeIf(pos -> level.getBlockState(pos).is(RangesVoid.PORTAL.get()));
    }

    @SubscribeEvent
    public void onIgnite(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().isClientSide || !Config.PORTALS_ENABLED.get() || event.getItemStack().getItem() != Items.FLINT_AND_STEEL) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level) || (!level.dimension().equals(Level.OVERWORLD) && !level.dimension().equals(RangesVoid.VOID))) {
            return;
        }

        BlockPos clicked = event.getPos();
        // Both axes and origins within -3..3 along and -4..1 up from the clicked block are tried.
        // This covers every ring cell the clicked block can be (origin offsets -2..1 and -3..1),
        // and the first valid frame found is lit.
        for (Direction horizontal : new Direction[]{Direction.EAST, Direction.SOUTH}) {
            for (int x = -3; x <= 3; x++) {
                for (int y = -4; y <= 1; y++) {
                    BlockPos bottomLeft = clicked.relative(horizontal, x).above(y);
                    if (!validFrame(level, bottomLeft, horizontal)) {
                        continue;
                    }

                    // The six interior cells get portal blocks whose axis matches the frame
                    // direction, so PortalFrame later checks the same frame.
                    for (int u = 0; u < 2; u++) {
                        for (int v = 0; v < 3; v++) {
                            // UPDATE_CLIENTS sends the change without block updates. Neighbors
                            // are notified in a separate pass after all six blocks are placed.
                            level.setBlock(bottomLeft.relative(horizontal, u).above(v),
                                    RangesVoid.PORTAL.get().defaultBlockState().setValue(VoidPortalBlock.AXIS, horizontal.getAxis()), Block.UPDATE_CLIENTS);
                        }
                    }

                    for (int u = 0; u < 2; u++) {
                        for (int v = 0; v < 3; v++) {
                            level.updateNeighborsAt(bottomLeft.relative(horizontal, u).above(v), RangesVoid.PORTAL.get());
                        }
                    }
                    // Cancelling stops the click's normal use, so flint and steel does not also
                    // act on the block.
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    /**
     * Checks the same ring as PortalFrame's frame check. It also requires the six interior cells
     * to be air or portal blocks, so an existing portal can be relit but a blocked interior
     * cannot.
     */
    private static boolean validFrame(ServerLevel level, BlockPos origin, Direction dir) {
        for (int u = -1; u <= 2; u++) {
            for (int v = -1; v <= 3; v++) {
                BlockPos pos = origin.relative(dir, u).above(v);
                boolean frame = u == -1 || u == 2 || v == -1 || v == 3;
                BlockState state = level.getBlockState(pos);
                if (frame ? !state.is(Blocks.QUARTZ_BLOCK) : !state.isAir() && !state.is(RangesVoid.PORTAL.get())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the arrival area at the void level's origin: a 7×8 quartz floor at y 64 (x -3..3, z
     * -2..5), a frame in the z=0 plane over x -1..2 and y 65..69, and six portal blocks at x 0..1,
     * y 66..68. Quartz already at (0, 64, 0) means the area is in place, so later trips skip
     * rebuilding.
     */
    static void prepareLanding(ServerLevel level) {
        BlockPos center = new BlockPos(0, 64, 0);
        if (level.getBlockState(center).is(Blocks.QUARTZ_BLOCK)) {
            return;
        }

        for (int x = -3; x <= 3; x++) {
            for (int z = -2; z <= 5; z++) {
                level.setBlock(new BlockPos(x, 64, z), Blocks.QUARTZ_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
            }
        }

        for (int x = -1; x <= 2; x++) {
            for (int y = 65; y <= 69; y++) {
                if (x == -1 || x == 2 || y == 65 || y == 69) {
                    level.setBlock(new BlockPos(x, y, 0), Blocks.QUARTZ_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }

        for (int x = 0; x <= 1; x++) {
            for (int y = 66; y <= 68; y++) {
                // The default state has axis X, which matches this frame because it runs along x.
                level.setBlock(new BlockPos(x, y, 0), RangesVoid.PORTAL.get().defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }

        for (int x = 0; x <= 1; x++) {
            for (int y = 66; y <= 68; y++) {
                level.updateNeighborsAt(new BlockPos(x, y, 0), RangesVoid.PORTAL.get());
            }
        }
    }

    @SubscribeEvent
    public void synchronizeDaylight(ServerTickEvent.Post event) {
        // getLevel gives null when the void dimension is not loaded, and then nothing is copied.
        ServerLevel voidLevel = event.getServer().getLevel(RangesVoid.VOID);
        if (voidLevel != null) {
            long overworldTime = event.getServer().overworld().getDayTime();
            // Because this runs after every server tick, the void level's clock follows the
            // Overworld's, including jumps from time commands or sleeping.
            if (voidLevel.getDayTime() != overworldTime) {
                voidLevel.setDayTime(overworldTime);
            }
        }
    }
}
