// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long gameTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public BlockPos getSharedSpawnPos() {
        // Fixed here; Minecraft reads the shared spawn from the level's saved data.
        return new BlockPos(0, 64, 0);
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
    }

    public void tick() {
        // Only scheduled block ticks run; Minecraft's level tick also runs entities, chunks and
        // weather.
        gameTime++;
        for (ScheduledTick scheduled : List.copyOf(scheduledTicks)) {
            if (scheduled.due <= gameTime && scheduledTicks.remove(scheduled) && getBlockState(scheduled.pos).is(scheduled.block)) {
                getBlockState(scheduled.pos).tick(this, scheduled.pos, random);
            }
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }
}
