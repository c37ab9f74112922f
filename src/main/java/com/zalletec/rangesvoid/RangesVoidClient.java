package com.zalletec.rangesvoid;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * This entry point is loaded only on the physical client, which keeps the client-only Minecraft
 * class off dedicated servers.
 */
@Mod(value = RangesVoid.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = RangesVoid.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RangesVoidClient {

    public RangesVoidClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        RangesVoid.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Minecraft.getInstance() is valid here because this class loads only on the client.
        RangesVoid.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
