// Stand-in for NeoForge's PlayerDestroyItemEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import org.jspecify.annotations.Nullable;

public class PlayerDestroyItemEvent extends Event {
    private final Player player;
    private final @Nullable InteractionHand hand;

    /**
     * The original stack is dropped here; NeoForge's event keeps it and returns it from
     * getOriginal.
     */
    public PlayerDestroyItemEvent(Player player, ItemStack original, @Nullable InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }

    public Player getEntity() {
        return this.player;
    }

    public @Nullable InteractionHand getHand() {
        return this.hand;
    }
}
