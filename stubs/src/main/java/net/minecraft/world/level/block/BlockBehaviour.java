// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        String toolKind;
        int toolLevel;
        SoundType soundType = SoundType.STONE;
        boolean hasCollision = true;
        boolean fullCube = true;
        boolean replaceable;
        boolean isAir;
        boolean noLootTable;
        String dropItem;
        int dropMin = 1;
        int dropMax = 1;
        int experienceMin;
        int experienceMax;

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        /**
         * tool, drops and experience have no match in Minecraft's Properties, where mining tools
         * come from block tags and drops from loot tables.
         */
        public Properties tool(String kind, int level) {
            this.toolKind = kind;
            this.toolLevel = level;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            this.fullCube = false;
            return this;
        }

        public Properties partialShape() {
            this.fullCube = false;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }

        public Properties noLootTable() {
            this.noLootTable = true;
            return this;
        }

        public Properties drops(String itemId, int min, int max) {
            this.dropItem = itemId;
            this.dropMin = min;
            this.dropMax = max;
            return this;
        }

        public Properties experience(int min, int max) {
            this.experienceMin = min;
            this.experienceMax = max;
            return this;
        }
    }
}
