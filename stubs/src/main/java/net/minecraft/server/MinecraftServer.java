// Stand-in for Minecraft's server.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();

    public MinecraftServer(Path gameFolder, List<ResourceKey<Level>> dimensions) {
        // Only the overworld and the keys passed in get levels; Minecraft builds them from its
        // dimension registry.
        for (ResourceKey<Level> dimension : Stream.concat(Stream.of(Level.OVERWORLD), dimensions.stream()).toList()) {
            levels.put(dimension, new ServerLevel(this, dimension, gameFolder.resolve("world/" + dimension.location().path())));
        }
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public void tick() {
        // Only the overworld's day time advances; in Minecraft each level advances its own.
        overworld().dayTime++;
        levels.values().forEach(ServerLevel::tick);
        players.forEach(this::tickPortal);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** A player in a portal for its transition time, in ticks in a row, moves to its destination. */
    private void tickPortal(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.level;
        BlockPos pos = new BlockPos((int) Math.floor(player.position.x()), (int) Math.floor(player.position.y()), (int) Math.floor(player.position.z()));
        player.portal = null;
        level.getBlockState(pos).entityInside(level, pos, player);
        if (player.portal == null) {
            player.portalTime = 0;
        } else if (++player.portalTime >= player.portal.getPortalTransitionTime(level, player)) {
            player.portalTime = 0;
            DimensionTransition transition = player.portal.getPortalDestination(level, player, player.portalEntrance);
            if (transition != null) {
                player.level = transition.newLevel();
                player.position = transition.pos();
                transition.postDimensionTransition().onTransition(player);
            }
        }
    }

    public void saveAll() throws IOException {
        for (ServerLevel level : levels.values()) {
            level.getDataStorage().save();
        }
    }
}
