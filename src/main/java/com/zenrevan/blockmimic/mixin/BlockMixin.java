package com.zenrevan.blockmimic.mixin;

import com.zenrevan.blockmimic.drop.XpCapture;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Leitet Block-Erfahrung an {@link XpCapture} weiter: nimmt die laufende Erfassung den Betrag an,
 * werden keine Orbs gespawnt.
 */
@Mixin(Block.class)
public abstract class BlockMixin {
    @Inject(method = "popExperience", at = @At("HEAD"), cancellable = true)
    private void blockmimic$captureExperience(ServerLevel level, BlockPos pos, int amount, CallbackInfo ci) {
        // Cancels at HEAD only when a capture is running and takes the amount, so outside a
        // capture vanilla orbs still spawn.
        if (XpCapture.offer(amount)) {
            ci.cancel();
        }
    }
}
