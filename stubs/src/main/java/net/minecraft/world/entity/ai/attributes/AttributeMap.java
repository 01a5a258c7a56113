// Stand-in for Minecraft's AttributeMap.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.*;
import com.mojang.serialization.Codec;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    private Consumer<Holder<Attribute>> listener = attribute -> { };

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
        for (Holder<Attribute> holder : supplier.holders()) {
            this.instances.put(holder.value(), supplier.createInstance(this::onDirty, holder));
        }
    }

    private void onDirty(AttributeInstance instance) {
        this.listener.accept(instance.getAttribute());
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        // A missing attribute gets a fresh instance at its default value, while Minecraft returns
        // null here.
        return this.instances.computeIfAbsent(attribute.value(), a -> new AttributeInstance(attribute, this::onDirty));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return this.instances.containsKey(attribute.value()) || this.supplier.hasAttribute(attribute);
    }

    public double getValue(Holder<Attribute> attribute) {
        return this.getInstance(attribute).getValue();
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        return this.getInstance(attribute).getBaseValue();
    }

    public void apply(List<AttributeInstance.Packed> packed) {
        for (AttributeInstance.Packed p : packed) {
            this.getInstance(p.attribute()).apply(p);
        }
    }

    public void save(ValueOutput output) {
        // Only base values are saved, so modifiers are lost, unlike Minecraft.
        this.instances.values().forEach(i -> output.store(i.getAttribute().value().getDescriptionId(), Codec.DOUBLE, i.getBaseValue()));
    }

    public void load(ValueInput input) {
        this.instances.values().forEach(i -> input.read(i.getAttribute().value().getDescriptionId(), Codec.DOUBLE).ifPresent(i::setBaseValue));
    }
}
