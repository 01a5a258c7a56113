// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Consumer<AttributeInstance> onDirty;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<Identifier> permanent = new LinkedHashSet<>();
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() {
        return this.attribute;
    }

    public double getBaseValue() {
        return this.baseValue;
    }

    public void setBaseValue(double baseValue) {
        if (baseValue != this.baseValue) {
            this.baseValue = baseValue;
            this.onDirty.accept(this);
        }
    }

    /**
     * Recomputes on every call, while Minecraft caches the value until a change marks it dirty.
     */
    public double getValue() {
        double base = this.baseValue;
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) {
                base += m.amount();
            }
        }
        double value = base;
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
                value += base * m.amount();
            }
        }
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
                value *= 1.0 + m.amount();
            }
        }
        return this.attribute.value().sanitizeValue(value);
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        this.put(modifier, false);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        if (this.modifiers.containsKey(modifier.id())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        this.put(modifier, true);
    }

    private void put(AttributeModifier modifier, boolean keep) {
        this.modifiers.put(modifier.id(), modifier);
        if (keep) {
            this.permanent.add(modifier.id());
        } else {
            this.permanent.remove(modifier.id());
        }
        this.onDirty.accept(this);
    }

    public boolean removeModifier(Identifier id) {
        this.permanent.remove(id);
        boolean removed = this.modifiers.remove(id) != null;
        if (removed) {
            this.onDirty.accept(this);
        }
        return removed;
    }

    public void removeModifier(AttributeModifier modifier) {
        this.removeModifier(modifier.id());
    }

    public void apply(Packed packed) {
        this.baseValue = packed.baseValue();
        this.modifiers.keySet().removeAll(this.permanent);
        this.permanent.clear();
        for (AttributeModifier m : packed.modifiers()) {
            this.modifiers.put(m.id(), m);
            this.permanent.add(m.id());
        }
        this.onDirty.accept(this);
    }

    public record Packed(Holder<Attribute> attribute, double baseValue, List<AttributeModifier> modifiers) {
    }
}
