// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public interface Items {
    Item FLINT_AND_STEEL = new Item();
}
