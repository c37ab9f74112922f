/*
 * Portal block that moves players between the Overworld and the void dimension. Its state stores
 * the horizontal axis of the portal plane, which sets its thin shape, the spread of its particles
 * and which frame PortalFrame checks. The block turns to air when its quartz frame is not intact,
 * on a shape update from a neighbour or on a tick scheduled by PortalFrame. A player standing
 * inside registers with the game's portal timer; after the configured wait, getPortalDestination
 * picks the other dimension and the landing spot and records the Overworld entry point for the
 * trip back.
 */
package com.zalletec.rangesvoid;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/** A Nether-portal-like block linking the Overworld and the void dimension. */
public final class VoidPortalBlock extends Block implements Portal {
    /**
     * Holds X or Z only; lit portals take the frame's axis, and the default state is X.
     */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;
    /**
     * Each shape is a 4-pixel slab centred in the block: X-axis portals are thin along z (6..10),
     * and Z-axis portals are thin along x.
     */
    private static final VoxelShape X_PLANE = Block.box(0.0, 0.0, 6.0, 16.0, 16.0, 10.0);
    private static final VoxelShape Z_PLANE = Block.box(6.0, 0.0, 0.0, 10.0, 16.0, 16.0);

    public VoidPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.getValue(AXIS) == Direction.Axis.X ? X_PLANE : Z_PLANE;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Returning air removes this cell as soon as no intact frame is found. That change is
        // itself a neighbour shape change, so adjacent portal cells recheck in turn.
        return PortalFrame.isIntact(level, pos, state.getValue(AXIS)) ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // This runs the ticks PortalFrame schedules after quartz is broken or exploded. UPDATE_ALL
        // sends the removal to clients and updates neighbours, including other portal cells.
        if (!PortalFrame.isIntact(level, pos, state.getValue(AXIS))) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only players are sent through; other entities standing in the block are ignored.
        if (Config.PORTALS_ENABLED.get() && entity instanceof Player && entity.canUsePortal(false)) {
            entity.setAsInsidePortal(this, pos);
        }
    }

    @Override
    public int getPortalTransitionTime(ServerLevel level, Entity entity) {
        // The value is read live, so a config change applies to the next wait.
        return Config.PORTAL_TICKS.get();
    }

    @Override
    public Portal.Transition getLocalTransition() {
        // This is the same local screen effect the vanilla Nether portal uses.
        return Portal.Transition.CONFUSION;
    }

    @Nullable
    @Override
    public DimensionTransition getPortalDestination(ServerLevel source, Entity entity, BlockPos entryPos) {
        // Returning null cancels the trip for non-players, or for anyone when portals are turned
        // off.
        if (!Config.PORTALS_ENABLED.get() || !(entity instanceof ServerPlayer player)) {
            return null;
        }
        if (source.dimension().equals(RangesVoid.VOID)) {
            ServerLevel home = source.getServer().overworld();
            // The return point is the Overworld portal block the player entered from, kept in the
            // player's persistent data; if it is absent, the world spawn is used.
            BlockPos previous = player.getPersistentData().contains("RangesVoidReturn")
                    ? BlockPos.of(player.getPersistentData().getLong("RangesVoidReturn"))
                    : home.getSharedSpawnPos();
            // The landing is two blocks south of that point. For example, entry (100, 70, -40)
            // lands at (100.5, 70, -37.5).
            BlockPos landing = previous.offset(0, 0, 2);
            return transition(home, entity, landing.getX() + 0.5D, landing.getY(), landing.getZ() + 0.5D);
        }
        // A portal in any other dimension leads nowhere.
        if (!source.dimension().equals(Level.OVERWORLD)) {
            return null;
        }

        ServerLevel destination = source.getServer().getLevel(RangesVoid.VOID);
        if (destination == null) {
            RangesVoid.LOGGER.error("Void dimension rangesvoid:void is missing: check data/rangesvoid/dimension/void.json");
            return null;
        }
        // The arrival platform and return portal are built on the first trip and kept after that.
        VoidEvents.prepareLanding(destination);
        // The entry is stored before leaving, and each trip overwrites it, so the return uses the
        // most recent portal.
        player.getPersistentData().putLong("RangesVoidReturn", entryPos.asLong());
        // Arrival at (0.5, 65, 3.5) stands on the floor at y 64, three blocks south of the portal
        // at z=0.
        return transition(destination, entity, 0.5D, 65.0D, 3.5D);
    }

    private static DimensionTransition transition(ServerLevel to, Entity entity, double x, double y, double z) {
        // The player arrives with zero velocity and the same facing, and the portal travel sound
        // plays.
        return new DimensionTransition(to, new Vec3(x, y, z), Vec3.ZERO,
                entity.getYRot(), entity.getXRot(), DimensionTransition.PLAY_PORTAL_SOUND);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // About once in 100 display ticks, the ambient portal sound plays at a random pitch
        // between 0.8 and 1.2.
        if (random.nextInt(100) == 0) {
            level.playLocalSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D,
                    SoundEvents.PORTAL_AMBIENT, SoundSource.BLOCKS, 0.5F, random.nextFloat() * 0.4F + 0.8F, false);
        }
        // About once in 4 calls, a soul fire flame spawns, spread across the block along the
        // portal's axis at a random height and drifting slightly.
        if (random.nextInt(4) == 0) {
            double x = pos.getX() + 0.5D + (state.getValue(AXIS) == Direction.Axis.X ? random.nextDouble() - 0.5D : 0.0D);
            double z = pos.getZ() + 0.5D + (state.getValue(AXIS) == Direction.Axis.Z ? random.nextDouble() - 0.5D : 0.0D);
            level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, x, pos.getY() + random.nextDouble(), z,
                    (random.nextDouble() - 0.5D) * 0.05D, random.nextDouble() * 0.02D, (random.nextDouble() - 0.5D) * 0.05D);
        }
    }
}
