// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    public static Blocks createBlocks(String modid) {
        return new Blocks(modid);
    }

    /**
     * The mod id is ignored, and items are never registered here.
     */
    public static Items createItems(String modid) {
        return new Items();
    }

    public void register(IEventBus bus) {
    }

    public static class Blocks extends DeferredRegister<Block> {
        private final String namespace;
        private final List<Runnable> registrations = new ArrayList<>();

        Blocks(String namespace) {
            this.namespace = namespace;
        }

        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> factory) {
            DeferredBlock<B> holder = new DeferredBlock<>();
            registrations.add(() -> BuiltInRegistries.BLOCK.put(ResourceLocation.fromNamespaceAndPath(namespace, name), holder.value = factory.get()));
            return holder;
        }

        /** Adds each block to the registry as NAMESPACE:NAME. */
        @Override
        public void register(IEventBus bus) {
            // Runs at once here; NeoForge registers during the registry event on the bus.
            registrations.forEach(Runnable::run);
        }
    }

    public static class Items extends DeferredRegister<Item> {
    }
}
