/*
 * Checks and maintains the quartz frames that keep void portals alive: a 4-wide, 5-tall ring of
 * quartz around a 2×3 interior. isIntact works from a portal block outward and tries every frame
 * placement that could contain it. scheduleChecksForFrameBlock works the other way, from a changed
 * quartz block to the portal blocks its frame could enclose, and schedules their tick so they
 * re-run isIntact. Offsets use u along the axis direction (east for X, south for Z) and v upward,
 * from an origin at the bottom-left interior cell.
 */
package com.zalletec.rangesvoid;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The 4×5 quartz frame (portal with hollow interior) that keeps a portal alive. */
final class PortalFrame {
    private PortalFrame() {
    }

    private static Direction along(Direction.Axis axis) {
        return axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
    }

    /**
     * True if a 4×5 quartz frame exists such that (portalPos, axis) is one of its interior
     * blocks, i.e. the frame is intact around this portal.
     */
    static boolean isIntact(LevelAccessor level, BlockPos portalPos, Direction.Axis axis) {
        // The portal block may be any of the six interior cells, so the origin is tried 0–1 back
        // along the axis and 0–2 down. For example, the top-right cell (u=1, v=2) finds its frame
        // with the origin one block back and two down.
        Direction direction = along(axis);
        for (int u = 0; u < 2; u++) {
            for (int v = 0; v < 3; v++) {
                BlockPos origin = portalPos.relative(direction, -u).below(v);
                if (isCompleteFrame(level, origin, direction, axis)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isCompleteFrame(LevelAccessor level, BlockPos origin, Direction direction, Direction.Axis axis) {
        for (int u = -1; u <= 2; u++) {
            for (int v = -1; v <= 3; v++) {
                // Only the ring cells, where u is -1 or 2 or v is -1 or 3, must be quartz;
                // interior cells are not inspected here.
                if (u == -1 || u == 2 || v == -1 || v == 3) {
                    if (!level.getBlockState(origin.relative(direction, u).above(v)).is(Blocks.QUARTZ_BLOCK)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Schedules the portal tick in the next tick for portals that could depend on this quartz block. */
    static void scheduleChecksForFrameBlock(ServerLevel level, BlockPos changedQuartz) {
        // A set removes duplicates, because the same portal block is reached from several
        // candidate frames.
        Set<BlockPos> affectedPortalBlocks = new HashSet<>();

        // The axis of the frame that holds the changed block is unknown, so both horizontal axes
        // are tried.
        for (Direction direction : new Direction[]{Direction.EAST, Direction.SOUTH}) {
            for (int frameU = -1; frameU <= 2; frameU++) {
                for (int frameV = -1; frameV <= 3; frameV++) {
                    // Interior offsets are skipped, so the changed block is tried as each of the
                    // 14 ring cells in turn (4×5 minus the 6 interior cells).
                    if (frameU != -1 && frameU != 2 && frameV != -1 && frameV != 3) {
                        continue;
                    }

                    // For each assumed ring position this gives the frame's origin; all six
                    // interior cells are then scanned for portal blocks whose axis matches.
                    BlockPos origin = changedQuartz.relative(direction, -frameU).below(frameV);
                    for (int u = 0; u < 2; u++) {
                        for (int v = 0; v < 3; v++) {
                            BlockPos portalPos = origin.relative(direction, u).above(v);
                            BlockState state = level.getBlockState(portalPos);
                            if (state.is(RangesVoid.PORTAL.get()) && state.getValue(VoidPortalBlock.AXIS) == direction.getAxis()) {
                                affectedPortalBlocks.add(portalPos.immutable());
                            }
                        }
                    }
                }
            }
        }

        // The break and detonate events fire before the quartz is removed, so the check is
        // deferred one tick, when the portal's tick sees the world without that block.
        for (BlockPos portalPos : affectedPortalBlocks) {
            level.scheduleTick(portalPos, RangesVoid.PORTAL.get(), 1);
        }
    }
}
