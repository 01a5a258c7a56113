// Stand-in for Minecraft's Consumables.
package net.minecraft.world.item.component;

public final class Consumables {
    public static final Consumable DEFAULT_FOOD = defaultFood().build();

    private Consumables() {
    }

    /**
     * Sets only the time; Minecraft also sets the eating animation and sound.
     */
    public static Consumable.Builder defaultFood() {
        return Consumable.builder().consumeSeconds(Consumable.DEFAULT_CONSUME_SECONDS);
    }
}
