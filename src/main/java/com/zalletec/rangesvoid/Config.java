/*
 * Defines the mod's common settings and builds them into SPEC, which the mod registers at startup.
 * The settings cover whether the cobblestone generator is on, which dimension ids may use it, the
 * block=interval entries, the portal wait in ticks, and whether portals are on. Event handlers and
 * the portal block read each value live through get().
 */
package com.zalletec.rangesvoid;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    /**
     * One builder collects every entry. SPEC is built from it last, so entries defined after SPEC
     * would be left out of the spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue GENERATOR_ENABLED = BUILDER
            .comment("Enable custom cobblestone formation.")
            .define("generator.enabled", true);

    /**
     * The only check on each element is that it is a string containing a colon. Level ids are
     * matched later by exact string comparison, so an empty list makes every dimension fail.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DIMENSIONS = BUILDER
            .comment("Dimensions allowed to use the custom generator; registry ids, e.g. minecraft:overworld, rangesvoid:void. An empty list disables all dimensions.")
            .defineListAllowEmpty("generator.dimensions", List.of("minecraft:overworld", "rangesvoid:void"), () -> "", v -> v instanceof String s && s.contains(":"));

    /**
     * The only check on each element is that it contains '='. The id and the integer are parsed on
     * every cobblestone formation, where malformed entries are logged and skipped.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLOCKS = BUILDER
            .comment("Block registry id = generation interval. For example minecraft:copper_ore=10. Only one eligible special block is chosen on collisions. All other formations are cobblestone. Intervals count per generator position, persisted per world.")
            .defineListAllowEmpty("generator.blocks", List.of("minecraft:copper_ore=10", "minecraft:gold_ore=20"), () -> "", v -> v instanceof String s && s.contains("="));

    /**
     * The value is limited to 1..400 ticks, which at 20 ticks per second is 0.05 to 20 seconds;
     * the default of 60 is three seconds.
     */
    public static final ModConfigSpec.IntValue PORTAL_TICKS = BUILDER
            .comment("Ticks a player must stand inside a portal before teleporting (20 ticks/second).")
            .defineInRange("portal.waitTicks", 60, 1, 400);

    public static final ModConfigSpec.BooleanValue PORTALS_ENABLED = BUILDER
            .define("portal.enabled", true);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {
    }
}
