// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
    private final Block owner;
    private final Map<String, Property<?>> properties;

    private StateDefinition(Block owner, Map<String, Property<?>> properties) {
        this.owner = owner;
        this.properties = properties;
    }

    public Property<?> getProperty(String name) {
        return this.properties.get(name);
    }

    public BlockState any() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : this.properties.values()) values.put(property, property.getPossibleValues().get(0));
        return new BlockState(this.owner, values);
    }

    public static final class Builder {
        private final Block owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) {
            this.owner = owner;
        }

        public Builder add(Property<?>... properties) {
            for (Property<?> property : properties) {
                // Only duplicate names are rejected here; Minecraft also rejects malformed names
                // and properties with fewer than two values.
                for (Property<?> known : this.properties) {
                    if (known.getName().equals(property.getName()))
                        throw new IllegalArgumentException(this.owner + " has property " + property.getName() + " twice");
                }
                this.properties.add(property);
            }
            return this;
        }

        public StateDefinition create() {
            Map<String, Property<?>> byName = new LinkedHashMap<>();
            for (Property<?> property : this.properties) byName.put(property.getName(), property);
            return new StateDefinition(this.owner, byName);
        }
    }
}
