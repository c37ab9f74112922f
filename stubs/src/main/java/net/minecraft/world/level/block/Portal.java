// Stand-in for Minecraft's Portal.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.DimensionTransition;

public interface Portal {
    int getPortalTransitionTime(ServerLevel level, Entity entity);

    DimensionTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos);

    Transition getLocalTransition();

    /**
     * Only CONFUSION exists here; Minecraft's enum also has NONE.
     */
    enum Transition {
        CONFUSION
    }
}
