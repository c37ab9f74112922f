// Stand-in for NeoForge's DeferredBlock.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public class DeferredBlock<T extends Block> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        // Gives null before registration here; NeoForge throws.
        return value;
    }
}
