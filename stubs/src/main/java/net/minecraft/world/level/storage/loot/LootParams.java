// Stand-in for Minecraft's LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.*;

import org.jspecify.annotations.Nullable;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = Map.copyOf(params);
    }

    public ServerLevel getLevel() {
        return this.level;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new LinkedHashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public ServerLevel getLevel() {
            return this.level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            this.params.put(param, value);
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
            if (value == null) this.params.remove(param);
            else this.params.put(param, value);
            return this;
        }

        public LootParams create(LootContextParamSet set) {
            Set<LootContextParam<?>> notAllowed = new HashSet<>(this.params.keySet());
            notAllowed.removeAll(set.getAllowed());
            if (!notAllowed.isEmpty()) throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + notAllowed);
            Set<LootContextParam<?>> missing = new HashSet<>(set.getRequired());
            missing.removeAll(this.params.keySet());
            if (!missing.isEmpty()) throw new IllegalArgumentException("Missing required parameters: " + missing);
            return new LootParams(this.level, this.params);
        }
    }
}
