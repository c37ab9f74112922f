// Stand-in for the NeoForge loader and the game's start: loads the mod once per JVM and starts a server.
package host;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.zalletec.rangesvoid.RangesVoid;
import com.zalletec.rangesvoid.RangesVoidClient;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ModHost {
    private static ModContainer container;

    /** A player name starts a client. */
    public static synchronized ModContainer load(Path gameFolder, String playerName) {
        if (container == null) {
            // The vanilla blocks register first.
            Blocks.AIR.defaultBlockState();
            List<Config> mods = new TomlParser().parse(ModHost.class.getResource("/META-INF/neoforge.mods.toml")).get("mods");
            container = new ModContainer(mods.get(0).get("modId"), gameFolder);
            IEventBus modBus = BusBuilder.builder().build();
            new RangesVoid(modBus, container);
            if (playerName != null) {
                new Minecraft(playerName);
                new RangesVoidClient(container);
                boolean onModBus = RangesVoidClient.class.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
                (onModBus ? modBus : NeoForge.EVENT_BUS).register(RangesVoidClient.class);
                modBus.post(new FMLClientSetupEvent());
            }
        }
        return container;
    }

    /** The void level is there when the mod ships its dimension file. */
    public static MinecraftServer startServer(Path gameFolder) {
        boolean shipped = ModHost.class.getResource("/data/rangesvoid/dimension/void.json") != null;
        return new MinecraftServer(gameFolder, shipped ? List.of(RangesVoid.VOID) : List.of());
    }

    public static void main(String[] args) throws IOException {
        // The game logs at info, whatever Maven's -q says.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        Path gameFolder = Path.of("run");
        load(gameFolder, args.length > 0 ? args[0] : null);
        MinecraftServer server = startServer(gameFolder);
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }
        server.saveAll();
    }
}
