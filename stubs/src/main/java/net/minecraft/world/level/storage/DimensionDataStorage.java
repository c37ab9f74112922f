// Stand-in for Minecraft's DimensionDataStorage: one file a name, written with Java serialization.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        Path file = folder.resolve(name + ".dat");
        if (!cache.containsKey(name)) {
            try (ObjectInputStream in = Files.exists(file) ? new ObjectInputStream(Files.newInputStream(file)) : null) {
                // The deserializer, and save below, get a null provider here; Minecraft passes the
                // server's registry lookup.
                cache.put(name, in == null ? factory.constructor().get() : factory.deserializer().apply((CompoundTag) in.readObject(), null));
            } catch (IOException | ClassNotFoundException e) {
                // A read failure throws here, while Minecraft logs it and falls back to a new
                // instance.
                throw new IllegalStateException(e);
            }
        }
        return (T) cache.get(name);
    }

    public void save() throws IOException {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (entry.getValue().dirty) {
                Files.createDirectories(folder);
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                    out.writeObject(entry.getValue().save(new CompoundTag(), null));
                }
                entry.getValue().dirty = false;
            }
        }
    }
}
