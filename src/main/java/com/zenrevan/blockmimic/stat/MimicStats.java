/*
 * Immutable record bundling one mimic's settings: rarity, flags, archetype, and numeric values
 * such as health, attack, armor and speed.
 */
package com.zenrevan.blockmimic.stat;

public record MimicStats(int rarity, boolean boss, boolean soft, MimicArchetype archetype,
                         double levity, double health, double attack, double armor,
                         double speed, double knockbackResistance, double chance,
                         boolean glowing, boolean bossBar) {
}
