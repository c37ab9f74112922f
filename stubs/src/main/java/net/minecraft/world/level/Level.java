// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("overworld"));

    public final boolean isClientSide;
    public final RandomSource random = new RandomSource();
    public final List<ResourceLocation> sounds = new ArrayList<>();
    public final List<Vec3> particles = new ArrayList<>();
    public long dayTime;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Unless flag 16 is set, each neighbour's updateShape answer is set. */
    public void setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags 1 and 2 do nothing here; in Minecraft they notify neighbours and send the change
        // to clients.
        blocks.put(pos, state);
        if ((flags & 16) != 0) {
            return;
        }
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction, 1);
            BlockState neighbor = getBlockState(neighborPos);
            BlockState updated = neighbor.updateShape(direction.getOpposite(), state, this, neighborPos, pos);
            if (!updated.equals(neighbor)) {
                setBlock(neighborPos, updated, flags);
            }
        }
    }

    /**
     * Empty here; Minecraft calls neighborChanged on the six neighbours.
     */
    public void updateNeighborsAt(BlockPos pos, Block block) {
    }

    public long getDayTime() {
        return dayTime;
    }

    public void playLocalSound(double x, double y, double z, ResourceLocation sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Kept in lists, and only on the client side, where Minecraft plays the sound and shows
        // the particle.
        if (isClientSide) {
            sounds.add(sound);
        }
    }

    public void addParticle(ResourceLocation particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        if (isClientSide) {
            particles.add(new Vec3(x, y, z));
        }
    }
}
