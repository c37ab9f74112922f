/*
 * Keeps a counter in each level's saved data for every block position where fluids formed
 * cobblestone, so intervals carry across restarts. Positions are packed to longs with
 * BlockPos.asLong. save writes each pair into an "entries" list, and load reads them back but
 * drops counts that are not positive.
 */
package com.zalletec.rangesvoid;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class GeneratorData extends SavedData {
    private final Map<Long, Long> counts = new HashMap<>();

    /**
     * Increments and returns the count for this position, starting at 1: the first call gives 1,
     * then 2, and so on. At Long.MAX_VALUE it wraps back to 1 instead of overflowing. setDirty
     * marks the data so the world writes it on save.
     */
    public long next(BlockPos position) {
        long number = counts.merge(position.asLong(), 1L, (oldVal, one) -> oldVal == Long.MAX_VALUE ? 1L : oldVal + 1L);
        setDirty();
        return number;
    }

    private static GeneratorData load(CompoundTag tag, HolderLookup.Provider provider) {
        GeneratorData data = new GeneratorData();
        ListTag entries = tag.getList("entries", Tag.TAG_COMPOUND);
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag entry = entries.getCompound(i);
            long value = entry.getLong("count");
            // A missing or zero count is not stored, since next would start that position at 1
            // anyway.
            if (value > 0) {
                data.counts.put(entry.getLong("pos"), value);
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        counts.forEach((pos, count) -> {
            CompoundTag entry = new CompoundTag();
            entry.putLong("pos", pos);
            entry.putLong("count", count);
            list.add(entry);
        });
        tag.put("entries", list);
        return tag;
    }

    /**
     * Returns the instance held by this level's data storage, either an empty new one or one
     * loaded from "rangesvoid_generators" on first use.
     */
    public static GeneratorData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(new Factory<>(GeneratorData::new, GeneratorData::load, null), "rangesvoid_generators");
    }
}
