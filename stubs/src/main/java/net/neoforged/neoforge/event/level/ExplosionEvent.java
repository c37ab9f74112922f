// Stand-in for NeoForge's ExplosionEvent.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class ExplosionEvent extends Event {
    public static class Detonate extends ExplosionEvent {
        private final Level level;
        private final List<BlockPos> affectedBlocks;

        /**
         * No explosion or affected entities here; NeoForge's Detonate carries both.
         */
        public Detonate(Level level, List<BlockPos> affectedBlocks) {
            this.level = level;
            this.affectedBlocks = affectedBlocks;
        }

        public Level getLevel() {
            return level;
        }

        public List<BlockPos> getAffectedBlocks() {
            return affectedBlocks;
        }
    }
}
