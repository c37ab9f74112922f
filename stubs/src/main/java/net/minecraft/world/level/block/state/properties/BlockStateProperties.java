// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public interface BlockStateProperties {
    /**
     * Only this one property is defined here.
     */
    EnumProperty<Direction.Axis> HORIZONTAL_AXIS = new EnumProperty<>("axis", List.of(Direction.Axis.X, Direction.Axis.Z));
}
