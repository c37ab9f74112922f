// Stand-in for NeoForge's ModContainer.
package net.neoforged.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path gameFolder;
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

    public ModContainer(String modId, Path gameFolder) {
        this.modId = modId;
        this.gameFolder = gameFolder;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = gameFolder.resolve("config/" + modId + "-" + type.name().toLowerCase() + ".toml");
        // A missing file is neither created nor read here, so defaults stay; NeoForge writes a
        // default file.
        if (Files.exists(file)) {
            spec.load(new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR));
        }
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    public <T> T getCustomExtension(Class<T> point) {
        return point.cast(extensionPoints.get(point));
    }
}
