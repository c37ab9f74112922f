// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;

public class CompoundTag extends HashMap<String, Serializable> {
    public boolean contains(String key) {
        return containsKey(key);
    }

    public long getLong(String key) {
        return get(key) instanceof Long value ? value : 0L;
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    /**
     * The type is ignored; Minecraft gives an empty list when the element type differs.
     */
    public ListTag getList(String key, int type) {
        return get(key) instanceof ListTag list ? list : new ListTag();
    }
}
