// Stand-in for Minecraft's LootContextParamSet.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.*;

public final class LootContextParamSet {
    private final Set<LootContextParam<?>> required;
    private final Set<LootContextParam<?>> allowed;

    private LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> allowed) {
        this.required = Set.copyOf(required);
        this.allowed = Set.copyOf(allowed);
    }

    public Set<LootContextParam<?>> getRequired() {
        return this.required;
    }

    public Set<LootContextParam<?>> getAllowed() {
        return this.allowed;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Set<LootContextParam<?>> required = new LinkedHashSet<>();
        private final Set<LootContextParam<?>> optional = new LinkedHashSet<>();

        public Builder required(LootContextParam<?> param) {
            this.required.add(param);
            return this;
        }

        public Builder optional(LootContextParam<?> param) {
            this.optional.add(param);
            return this;
        }

        public LootContextParamSet build() {
            Set<LootContextParam<?>> allowed = new LinkedHashSet<>(this.required);
            allowed.addAll(this.optional);
            return new LootContextParamSet(this.required, allowed);
        }
    }
}
