// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public record StateDefinition(BlockState any) {
    public static final class Builder<O, S> {
        private final Map<EnumProperty<?>, Object> values = new HashMap<>();

        public Builder<O, S> add(EnumProperty<?>... properties) {
            for (EnumProperty<?> property : properties) {
                values.put(property, property.possibleValues().get(0));
            }
            return this;
        }

        public StateDefinition create(Block owner) {
            // Only the single state returned by any() exists here; Minecraft builds a state for
            // every combination of property values.
            return new StateDefinition(new BlockState(owner, Map.copyOf(values)));
        }
    }
}
