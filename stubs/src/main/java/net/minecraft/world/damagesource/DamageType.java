// Stand-in for Minecraft's DamageType.
package net.minecraft.world.damagesource;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record DamageType(String msgId, String scaling, float exhaustion) {
    /**
     * Scaling and exhaustion fall back to defaults when absent here, while Minecraft's codec
     * requires both fields.
     */
    public static final Codec<DamageType> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("message_id").forGetter(DamageType::msgId),
            Codec.STRING.optionalFieldOf("scaling", "never").forGetter(DamageType::scaling),
            Codec.FLOAT.optionalFieldOf("exhaustion", 0.0F).forGetter(DamageType::exhaustion)
    ).apply(i, DamageType::new));
}
