// Stand-in for Minecraft's Property.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

/**
 * Equality is object identity here, unlike Minecraft, which compares properties by name and value
 * class.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() {
        return this.name;
    }

    public Class<T> getValueClass() {
        return this.clazz;
    }

    public abstract List<T> getPossibleValues();

    public abstract String getName(T value);

    public Optional<T> getValue(String name) {
        for (T value : getPossibleValues()) {
            if (getName(value).equals(name)) return Optional.of(value);
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return "Property{name=" + this.name + ", clazz=" + this.clazz.getSimpleName() + ", values=" + getPossibleValues() + "}";
    }
}
