// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public class MobEffect {
    public static final Codec<Holder<MobEffect>> CODEC = Identifier.CODEC.comapFlatMap(MobEffect::byId, MobEffect::idOf);
    /**
     * Sends the effect's identifier as a UTF-8 string, while Minecraft's stream codec sends its
     * numeric registry id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Holder<MobEffect>> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.<Holder<MobEffect>>map(s -> byId(Identifier.parse(s)).getOrThrow(), h -> idOf(h).toString()).cast();

    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, Template> attributeModifiers = new LinkedHashMap<>();
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    private static DataResult<Holder<MobEffect>> byId(Identifier id) {
        return BuiltInRegistries.MOB_EFFECT.get(ResourceKey.create(Registries.MOB_EFFECT, id))
                .map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown mob effect: " + id));
    }

    private static Identifier idOf(Holder<MobEffect> holder) {
        return holder.unwrapKey().map(ResourceKey::identifier)
                .orElseGet(() -> BuiltInRegistries.MOB_EFFECT.getKey(holder.value()));
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
        this.attributeModifiers.put(attribute, new Template(id, amount, operation));
        return this;
    }

    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int remainingDuration, int amplifier) {
        return false;
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    public void addAttributeModifiers(AttributeMap attributes, int amplifier) {
        this.attributeModifiers.forEach((attribute, template) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) {
                instance.removeModifier(template.id());
                instance.addPermanentModifier(new AttributeModifier(template.id(), template.amount() * (amplifier + 1), template.operation()));
            }
        });
    }

    public void removeAttributeModifiers(AttributeMap attributes) {
        this.attributeModifiers.forEach((attribute, template) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) {
                instance.removeModifier(template.id());
            }
        });
    }

    public String getDescriptionId() {
        if (this.descriptionId == null) {
            Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(this);
            // Minecraft's fallback key for an unregistered effect is effect.unregistered_sadface,
            // not this one.
            this.descriptionId = id == null ? "effect.unregistered" : id.toLanguageKey("effect");
        }
        return this.descriptionId;
    }

    public Component getDisplayName() {
        return Component.translatable(this.getDescriptionId());
    }

    @Override
    public String toString() {
        Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    private record Template(Identifier id, double amount, AttributeModifier.Operation operation) {
    }
}
