/*
 * Tests the rangesvoid mod end to end through ModHost. Each test loads the mod with a client
 * player, starts a fresh server in a temporary folder, and drives it by posting NeoForge events
 * and calling server ticks. Helpers build a quartz frame around AT, light it with a right-click
 * event, count lit portal blocks, and post fluid-placement events to probe the ore generator.
 * Config values changed during a test are set back before it ends, because load sets up the mod
 * only on its first call and later tests see the same settings.
 */
package com.zalletec.rangesvoid;

import static net.minecraft.core.Direction.EAST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import host.ModHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RangesVoidTest {
    /**
     * Anchor for the generator tests, and the lower interior cell of every portal frame; the frame
     * floor under it, AT.below(1), is the block that light clicks.
     */
    private static final BlockPos AT = new BlockPos(10, 64, 0);
    /**
     * The test expects this block to be quartz after the first trip to the void, and expects it to
     * stay air after it is removed.
     */
    private static final BlockPos PLATFORM = new BlockPos(3, 64, 5);
    private static final BlockState AIR = Blocks.AIR.defaultBlockState();

    /**
     * JUnit gives each test a new empty folder, so every server starts with no saved generator
     * counts.
     */
    @TempDir
    Path folder;
    MinecraftServer server;
    ServerLevel overworld;
    ServerLevel voidLevel;
    VoidPortalBlock portal;

    @BeforeEach
    void start() {
        // Loading with a player name also sets up the client side; later calls return the
        // container made by the first call.
        ModHost.load(Path.of("src/test/game"), "Alex");
        // The void level exists only if the mod's dimension JSON is on the classpath; otherwise
        // getLevel gives null for it.
        server = ModHost.startServer(folder);
        overworld = server.overworld();
        voidLevel = server.getLevel(RangesVoid.VOID);
        portal = (VoidPortalBlock) RangesVoid.PORTAL.get();
    }

    /**
     * Checks the block registered by id, the default config values, and that the client extension
     * builds a ConfigurationScreen for the same container.
     */
    @Test
    void loadRegistersThePortalReadsTheConfigAndGivesTheClientAConfigScreen() {
        assertEquals(portal, BuiltInRegistries.BLOCK.get(ResourceLocation.parse("rangesvoid:blue_portal")));
        assertTrue(Config.DIMENSIONS.get().contains("minecraft:the_nether"));
        assertEquals(60, Config.PORTAL_TICKS.get());
        // A second load with another folder and no player returns the container already loaded,
        // not a new one.
        var container = ModHost.load(folder, null);
        var screen = container.getCustomExtension(IConfigScreenFactory.class).createScreen(container, null);
        assertEquals(container, ((ConfigurationScreen) screen).mod);
    }

    /**
     * Posts the fluid-placement event times at AT with the given block and records the block each
     * event ends with, so a handler that swaps in an ore shows up in the list.
     */
    private List<Block> form(Level level, int times, Block formed) {
        List<Block> made = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            made.add(NeoForge.EVENT_BUS.post(new BlockEvent.FluidPlaceBlockEvent(level, AT, formed.defaultBlockState())).getNewState().block());
        }
        return made;
    }

    @Test
    void generatorFormsOresAtTheirIntervalsPerPosition() {
        List<Block> made = form(overworld, 20, Blocks.COBBLESTONE);
        // The 10th cobblestone at one position turns into copper ore.
        assertEquals(Blocks.COPPER_ORE, made.get(9));
        // With 18 of 20 still cobblestone, only the 10th and 20th formations became ore; the 20th
        // may be copper or gold.
        assertTrue(List.of(Blocks.COPPER_ORE, Blocks.GOLD_ORE).contains(made.get(19)));
        assertEquals(18, made.stream().filter(Blocks.COBBLESTONE::equals).count());
        // The void level keeps its own count: its 10th formation is copper even though the
        // overworld already made 20 at the same AT.
        assertEquals(Blocks.COPPER_ORE, form(voidLevel, 10, Blocks.COBBLESTONE).get(9));
    }

    @Test
    void generatorCountsContinueAfterSaveAndRestart() throws Exception {
        // Nine formations are saved; a new server on the same folder must make the tenth copper,
        // so the count must come back from disk.
        form(overworld, 9, Blocks.COBBLESTONE);
        server.saveAll();
        assertEquals(List.of(Blocks.COPPER_ORE), form(ModHost.startServer(folder).overworld(), 1, Blocks.COBBLESTONE));
    }

    @Test
    void generatorLeavesOtherFormationsUncountedAndSkipsBadEntries() {
        // A formation with the generator off must not be counted.
        Config.GENERATOR_ENABLED.set(false);
        form(overworld, 1, Blocks.COBBLESTONE);
        Config.GENERATOR_ENABLED.set(true);
        List<? extends String> kept = Config.DIMENSIONS.get();
        // With only the void listed, overworld formations must not be counted either.
        Config.DIMENSIONS.set(List.of("rangesvoid:void"));
        form(overworld, 1, Blocks.COBBLESTONE);
        Config.DIMENSIONS.set(kept);
        // A block other than cobblestone passes through unchanged and uncounted.
        assertEquals(List.of(Blocks.QUARTZ_BLOCK), form(overworld, 1, Blocks.QUARTZ_BLOCK));
        // After the three uncounted formations above, copper still comes on the 10th counted
        // cobblestone: index 8 is the 9th, index 9 the 10th.
        assertEquals(List.of(Blocks.COBBLESTONE, Blocks.COPPER_ORE), form(overworld, 10, Blocks.COBBLESTONE).subList(8, 10));

        kept = Config.BLOCKS.get();
        // Only the last entry should count: entries with no id, no count, an uppercase id, a
        // non-number, a zero count or an unknown block are expected to be skipped, giving copper
        // every 3.
        Config.BLOCKS.set(List.of("=10", "minecraft:gold_ore", "minecraft:Gold_Ore=5", "minecraft:gold_ore=x",
                "minecraft:gold_ore=0", "minecraft:unknown=1", "minecraft:copper_ore=3"));
        assertEquals(List.of(Blocks.COBBLESTONE, Blocks.COPPER_ORE), form(voidLevel, 3, Blocks.COBBLESTONE).subList(1, 3));
        Config.BLOCKS.set(kept);
    }

    @Test
    void savedCountsBelowOneStartAgainAndTheLargestWraps() throws Exception {
        // Writes the save file by hand in the Java-serialized form this test expects the data
        // storage to read: count -5 at AT and Long.MAX_VALUE one block above.
        ListTag entries = new ListTag();
        for (long count : new long[]{-5, Long.MAX_VALUE}) {
            CompoundTag entry = new CompoundTag();
            // entries.size() is 0 and then 1, so the two entries sit at AT and AT.above(1).
            entry.putLong("pos", AT.above(entries.size()).asLong());
            entry.putLong("count", count);
            entries.add(entry);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("entries", entries);
        // MinecraftServer gives the overworld the data folder world/overworld under the game
        // folder.
        Path file = folder.resolve("world/overworld/rangesvoid_generators.dat");
        Files.createDirectories(file.getParent());
        try (var out = new ObjectOutputStream(Files.newOutputStream(file))) {
            out.writeObject(tag);
        }
        GeneratorData data = GeneratorData.get(ModHost.startServer(folder).overworld());
        // A count below one starts over and the largest long wraps, so next is expected to give 1
        // for both positions.
        assertEquals(List.of(1L, 1L), List.of(data.next(AT), data.next(AT.above(1))));
    }

    /**
     * Places only the edges of a quartz ring 4 wide and 5 tall in the plane of along: u runs from
     * -1 to 2 and v from -1 to 3, leaving a 2-by-3 interior whose lower cell at u=0 is AT. Flag 3
     * lets neighbours' updateShape run for each block.
     */
    private static void frame(Level level, Direction along) {
        for (int u = -1; u <= 2; u++) {
            for (int v = -1; v <= 3; v++) {
                if (u == -1 || u == 2 || v == -1 || v == 3) {
                    level.setBlock(AT.relative(along, u).above(v), Blocks.QUARTZ_BLOCK.defaultBlockState(), 3);
                }
            }
        }
    }

    /**
     * Common setup: an X-axis frame in the overworld, lit with flint and steel; whether it lit is
     * not checked here.
     */
    private void lightPortal() {
        frame(overworld, EAST);
        light(overworld, Items.FLINT_AND_STEEL);
    }

    /**
     * Right-clicks the frame floor below AT with the item and returns whether a handler cancelled
     * the event, which the tests assert together with the portal having lit.
     */
    private static boolean light(ServerLevel level, Item item) {
        ServerPlayer player = new ServerPlayer();
        player.level = level;
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, AT.below(1), new ItemStack(item))).isCanceled();
    }

    /**
     * Counts interior cells holding a portal block with along's axis; i / 3 picks the column (0 or
     * 1) and i % 3 the height (0 to 2), so i = 4 checks origin.relative(along, 1).above(1), and 6
     * means the whole interior is lit.
     */
    private long portals(Level level, BlockPos origin, Direction along) {
        BlockState lit = portal.defaultBlockState().setValue(VoidPortalBlock.AXIS, along.getAxis());
        return IntStream.range(0, 6).filter(i -> level.getBlockState(origin.relative(along, i / 3).above(i % 3)).equals(lit)).count();
    }

    /**
     * A SOUTH frame lies in the Z plane, so the portal blocks are expected to carry axis Z.
     */
    @Test
    void flintAndSteelLightsAFrameInTheZPlaneInTheVoid() {
        frame(voidLevel, Direction.SOUTH);
        assertTrue(light(voidLevel, Items.FLINT_AND_STEEL));
        assertEquals(6, portals(voidLevel, AT, Direction.SOUTH));
    }

    @Test
    void portalLightsOnlyInACompleteEmptyFrameWithFlintAndSteelWhereAllowed() {
        frame(overworld, EAST);
        // AT.above(3) at u = 0 is on the top edge, so the frame is incomplete.
        overworld.setBlock(AT.above(3), AIR, 3);
        assertFalse(light(overworld, Items.FLINT_AND_STEEL));
        frame(overworld, EAST);
        // A solid block in the interior must also stop lighting.
        overworld.setBlock(AT, Blocks.COBBLESTONE.defaultBlockState(), 3);
        assertFalse(light(overworld, Items.FLINT_AND_STEEL));
        overworld.setBlock(AT, AIR, 3);
        // An item other than flint and steel must not light the frame.
        assertFalse(light(overworld, new Item()));
        Config.PORTALS_ENABLED.set(false);
        assertFalse(light(overworld, Items.FLINT_AND_STEEL));
        Config.PORTALS_ENABLED.set(true);
        // A second level whose location is minecraft:the_nether must refuse a portal too.
        ServerLevel nether = new ServerLevel(server, ResourceKey.create(Level.OVERWORLD, ResourceLocation.parse("the_nether")), folder);
        frame(nether, EAST);
        assertFalse(light(nether, Items.FLINT_AND_STEEL));
        // None of the failed attempts may leave portal blocks behind.
        assertEquals(0, portals(overworld, AT, EAST) + portals(nether, AT, EAST));

        // Lighting once, then clearing one lit cell, must still let the frame light again to all
        // six blocks.
        light(overworld, Items.FLINT_AND_STEEL);
        overworld.setBlock(AT, AIR, 3);
        assertTrue(light(overworld, Items.FLINT_AND_STEEL));
        assertEquals(6, portals(overworld, AT, EAST));
    }

    /**
     * True when no handler cancelled a break event for pos in the overworld.
     */
    private boolean breaks(BlockPos pos) {
        return !NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(overworld, pos, overworld.getBlockState(pos))).isCanceled();
    }

    @Test
    void portalResistsPlayersAndExplosionsButCollapsesTheTickAfterACornerBreaks() {
        lightPortal();
        // A player cannot break a lit portal block.
        assertFalse(breaks(AT));
        List<BlockPos> blown = new ArrayList<>(List.of(AT, AT.below(1)));
        // The detonate event carries a mutable list; the portal block is expected to be taken out
        // of it while the frame floor stays in.
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(overworld, blown));
        assertEquals(List.of(AT.below(1)), blown);
        // AT.offset(-1, -1, 0) is the frame's lower corner at u = -1, v = -1, and breaking it is
        // allowed.
        assertTrue(breaks(AT.offset(-1, -1, 0)));
        overworld.setBlock(AT.offset(-1, -1, 0), AIR, 3);
        // The portal is still whole right after the corner goes; it is expected to collapse only
        // during the next server tick.
        assertEquals(6, portals(overworld, AT, EAST));
        server.tick();
        assertEquals(0, portals(overworld, AT, EAST));
    }

    @Test
    void portalIsThinAndShowsParticlesInItsPlane() {
        for (Direction.Axis axis : List.of(Direction.Axis.X, Direction.Axis.Z)) {
            BlockState state = portal.defaultBlockState().setValue(VoidPortalBlock.AXIS, axis);
            var shape = portal.getShape(state, overworld, AT, null);
            // A client-side level records sounds and particles, which a ServerLevel never keeps.
            Level client = new Level(Level.OVERWORLD, true);
            // Repeated 2000 times so that effects which occur on only some calls are seen.
            for (int i = 0; i < 2000; i++) {
                portal.animateTick(state, client, BlockPos.of(0), client.random);
            }
            boolean x = axis == Direction.Axis.X;
            // The portal is expected to be 4/16 = 0.25 thick across its plane: along Z for axis X,
            // along X for axis Z.
            assertEquals(0.25, x ? shape.maxZ() - shape.minZ() : shape.maxX() - shape.minX());
            assertFalse(client.sounds.isEmpty() || client.particles.isEmpty());
            // With pos (0, 0, 0) from BlockPos.of(0), 0.5 is the middle of the block across the
            // plane.
            client.particles.forEach(particle -> assertEquals(0.5, x ? particle.z() : particle.x()));
        }
    }

    /**
     * Puts a player at (10.5, 64, 0.5), which the server floors to AT, and adds it to the players
     * the server checks for portals each tick.
     */
    private ServerPlayer enter(Level level) {
        ServerPlayer player = new ServerPlayer();
        player.level = level;
        player.position = new Vec3(10.5, 64, 0.5);
        server.players.add(player);
        return player;
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
        }
    }

    @Test
    void playerTravelsToTheVoidAndBackWhileItsDaylightFollowsAndThePlatformIsBuiltOnce() {
        lightPortal();
        ServerPlayer player = enter(overworld);
        // The server counts one tick in the portal per tick and moves the player when the count
        // reaches the transition time, so one tick short leaves the player in place.
        tick(Config.PORTAL_TICKS.get() - 1);
        assertEquals(overworld, player.level);
        tick(1);
        assertEquals(voidLevel, player.level);
        assertEquals(new Vec3(0.5, 65, 3.5), player.position);
        assertTrue(voidLevel.getBlockState(PLATFORM).is(Blocks.QUARTZ_BLOCK));
        // A portal is expected at (0, 66, 0) in the void; standing at (0.5, 66, 0.5) puts the
        // player in it for the way back.
        assertEquals(6, portals(voidLevel, new BlockPos(0, 66, 0), EAST));
        player.position = new Vec3(0.5, 66, 0.5);
        tick(Config.PORTAL_TICKS.get());
        assertEquals(overworld, player.level);
        // The return is expected at (10.5, 64, 2.5), two blocks south of where the player entered.
        assertEquals(new Vec3(10.5, 64, 2.5), player.position);
        // Each server tick adds one only to the overworld's day time, so after 2 × PORTAL_TICKS
        // ticks the void is expected to match it.
        assertEquals(2L * Config.PORTAL_TICKS.get(), voidLevel.getDayTime());

        // After the platform block is removed, a second trip must not rebuild it.
        voidLevel.setBlock(PLATFORM, AIR, 3);
        player.position = new Vec3(10.5, 64, 0.5);
        tick(Config.PORTAL_TICKS.get());
        assertEquals(voidLevel, player.level);
        assertTrue(voidLevel.getBlockState(PLATFORM).isAir());
    }

    @Test
    void travelNeedsAPlayerAnEnabledPortalAndTheVoidAndFallsBackToTheSpawn() {
        lightPortal();
        Entity animal = new Entity();
        // A non-player entity inside the portal must not be marked as being in a portal.
        portal.entityInside(overworld.getBlockState(AT), overworld, AT, animal);
        assertNull(animal.portal);
        ServerPlayer player = enter(overworld);
        Config.PORTALS_ENABLED.set(false);
        // With portals disabled, a full PORTAL_TICKS in the frame must not move the player.
        tick(Config.PORTAL_TICKS.get());
        Config.PORTALS_ENABLED.set(true);
        assertEquals(overworld, player.level);
        // A server started without the void level must give no destination.
        assertNull(portal.getPortalDestination(new MinecraftServer(folder, List.of()).overworld(), player, AT));

        // A player entering a portal in the void, with no recorded overworld entry, is expected to
        // land by the overworld spawn (0, 64, 0), at (0.5, 64, 2.5).
        frame(voidLevel, EAST);
        light(voidLevel, Items.FLINT_AND_STEEL);
        ServerPlayer newcomer = enter(voidLevel);
        tick(Config.PORTAL_TICKS.get());
        assertEquals(new Vec3(0.5, 64, 2.5), newcomer.position);
    }
}
