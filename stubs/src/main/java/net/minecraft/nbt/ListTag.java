// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<CompoundTag> {
    /**
     * An index out of range throws here, unlike Minecraft, which returns an empty compound.
     */
    public CompoundTag getCompound(int index) {
        return get(index);
    }
}
