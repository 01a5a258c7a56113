// Stand-in for Minecraft's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.*;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();
    private final SyncedDataHolder owner;
    private final Object[] values;

    private SynchedEntityData(SyncedDataHolder owner, Object[] values) {
        this.owner = owner;
        this.values = values;
    }

    /**
     * Ids are not capped here; Minecraft rejects data ids above 254.
     */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id = nextId(owner);
        NEXT_IDS.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    private static int nextId(Class<?> owner) {
        Integer known = NEXT_IDS.get(owner);
        if (known != null) {
            return known;
        }
        Class<?> parent = owner.getSuperclass();
        return parent == null ? 0 : nextId(parent);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        return (T) this.values[accessor.id()];
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        if (!java.util.Objects.equals(this.values[accessor.id()], value)) {
            this.values[accessor.id()] = value;
            this.owner.onSyncedDataUpdated(accessor);
        }
    }

    public interface SyncedDataHolder {
        void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
    }

    public static class Builder {
        private final SyncedDataHolder owner;
        private final Object[] values = new Object[256];

        public Builder(SyncedDataHolder owner) {
            this.owner = owner;
        }

        /**
         * A repeated id silently overwrites here; Minecraft's builder throws on a duplicate id.
         */
        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            this.values[accessor.id()] = value;
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(this.owner, this.values);
        }
    }
}
