// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final Player player;
        private final BlockPos pos;
        private final ItemStack itemStack;

        /**
         * Hand, face and hit result are absent here; NeoForge's event carries them.
         */
        public RightClickBlock(Player player, BlockPos pos, ItemStack itemStack) {
            this.player = player;
            this.pos = pos;
            this.itemStack = itemStack;
        }

        public Level getLevel() {
            return player.level;
        }

        public BlockPos getPos() {
            return pos;
        }

        public ItemStack getItemStack() {
            return itemStack;
        }
    }
}
