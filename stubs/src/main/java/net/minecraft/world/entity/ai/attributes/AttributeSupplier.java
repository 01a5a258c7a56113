// Stand-in for Minecraft's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Attribute, Holder<Attribute>> holders;
    private final Map<Attribute, Double> baseValues;

    AttributeSupplier(Map<Attribute, Holder<Attribute>> holders, Map<Attribute, Double> baseValues) {
        this.holders = Collections.unmodifiableMap(new LinkedHashMap<>(holders));
        this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return this.baseValues.containsKey(attribute.value());
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        Double base = this.baseValues.get(attribute.value());
        if (base == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.unwrapKey());
        }
        return base;
    }

    public double getValue(Holder<Attribute> attribute) {
        return attribute.value().sanitizeValue(this.getBaseValue(attribute));
    }

    /**
     * Gives a new instance even for an attribute that was never added, while Minecraft returns
     * null.
     */
    public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        Double base = this.baseValues.get(attribute.value());
        if (base != null) {
            instance.setBaseValue(base);
        }
        return instance;
    }

    Iterable<Holder<Attribute>> holders() {
        return this.holders.values();
    }

    public static class Builder {
        private final Map<Attribute, Holder<Attribute>> holders = new LinkedHashMap<>();
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) {
            return this.add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double baseValue) {
            this.holders.put(attribute.value(), attribute);
            this.baseValues.put(attribute.value(), baseValue);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(this.holders, this.baseValues);
        }
    }
}
