// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    /**
     * A missing show_icon becomes true here and no hidden effect is read or written, while
     * Minecraft's codec defaults show_icon to show_particles and stores the hidden effect
     * recursively.
     */
    public static final Codec<MobEffectInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
            MobEffect.CODEC.fieldOf("id").forGetter(MobEffectInstance::getEffect),
            Codec.INT.optionalFieldOf("duration", 0).forGetter(MobEffectInstance::getDuration),
            Codec.INT.optionalFieldOf("amplifier", 0).forGetter(MobEffectInstance::getAmplifier),
            Codec.BOOL.optionalFieldOf("ambient", false).forGetter(MobEffectInstance::isAmbient),
            Codec.BOOL.optionalFieldOf("show_particles", true).forGetter(MobEffectInstance::isVisible),
            Codec.BOOL.optionalFieldOf("show_icon", true).forGetter(MobEffectInstance::showIcon)
    ).apply(i, MobEffectInstance::new));

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;
    private MobEffectInstance hiddenEffect;

    public MobEffectInstance(Holder<MobEffect> effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(255, amplifier));
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this.effect = other.effect;
        this.setDetailsFrom(other);
    }

    private void setDetailsFrom(MobEffectInstance other) {
        this.duration = other.duration;
        this.amplifier = other.amplifier;
        this.ambient = other.ambient;
        this.visible = other.visible;
        this.showIcon = other.showIcon;
        this.hiddenEffect = other.hiddenEffect == null ? null : new MobEffectInstance(other.hiddenEffect);
    }

    public Holder<MobEffect> getEffect() {
        return this.effect;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getAmplifier() {
        return this.amplifier;
    }

    public boolean isAmbient() {
        return this.ambient;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean showIcon() {
        return this.showIcon;
    }


    public boolean isInfiniteDuration() {
        return this.duration == INFINITE_DURATION;
    }


    private boolean hasRemainingDuration() {
        return this.isInfiniteDuration() || this.duration > 0;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !this.isInfiniteDuration() && (this.duration < other.duration || other.isInfiniteDuration());
    }

    public boolean update(MobEffectInstance other) {
        // A different effect returns false here and leaves this instance unchanged, while
        // Minecraft logs a warning and merges anyway.
        if (other.effect.value() != this.effect.value()) {
            return false;
        }
        boolean changed = false;
        if (other.amplifier > this.amplifier) {
            if (other.isShorterDurationThan(this)) {
                MobEffectInstance previousHidden = this.hiddenEffect;
                this.hiddenEffect = new MobEffectInstance(this);
                this.hiddenEffect.hiddenEffect = previousHidden;
            }
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        } else if (this.isShorterDurationThan(other)) {
            if (other.amplifier == this.amplifier) {
                this.duration = other.duration;
                changed = true;
            } else if (this.hiddenEffect == null) {
                this.hiddenEffect = new MobEffectInstance(other);
            } else {
                this.hiddenEffect.update(other);
            }
        }
        if (!other.ambient && this.ambient || changed) {
            this.ambient = other.ambient;
            changed = true;
        }
        if (other.visible != this.visible) {
            this.visible = other.visible;
            changed = true;
        }
        if (other.showIcon != this.showIcon) {
            this.showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    public void onEffectStarted(LivingEntity entity) {
        this.effect.value().onEffectStarted(entity, this.amplifier);
    }

    public boolean tick(ServerLevel level, LivingEntity entity) {
        if (!this.hasRemainingDuration()) {
            return false;
        }
        int clock = this.isInfiniteDuration() ? entity.tickCount : this.duration;
        if (this.effect.value().shouldApplyEffectTickThisTick(clock, this.amplifier)
                && !this.effect.value().applyEffectTick(level, entity, this.amplifier)) {
            return false;
        }
        if (!this.isInfiniteDuration()) {
            this.duration--;
        }
        if (this.duration == 0 && this.hiddenEffect != null) {
            this.effect.value().removeAttributeModifiers(entity.getAttributes());
            MobEffectInstance next = this.hiddenEffect;
            this.setDetailsFrom(next);
            this.hiddenEffect = next.hiddenEffect;
            this.effect.value().addAttributeModifiers(entity.getAttributes(), this.amplifier);
        }
        return this.hasRemainingDuration();
    }

    public String getDescriptionId() {
        return this.effect.value().getDescriptionId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MobEffectInstance other && this.duration == other.duration && this.amplifier == other.amplifier
                && this.ambient == other.ambient && this.visible == other.visible && this.showIcon == other.showIcon
                && this.effect.value() == other.effect.value();
    }

    @Override
    public int hashCode() {
        return 31 * (31 * this.effect.value().hashCode() + this.duration) + this.amplifier;
    }

    @Override
    public String toString() {
        String text = this.getDescriptionId() + (this.amplifier > 0 ? " x " + (this.amplifier + 1) : "") + ", Duration: "
                + (this.isInfiniteDuration() ? "infinite" : String.valueOf(this.duration));
        return text + (this.visible ? "" : ", Particles: false") + (this.showIcon ? "" : ", Show Icon: false");
    }
}
