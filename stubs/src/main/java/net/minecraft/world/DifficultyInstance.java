// Stand-in for Minecraft's DifficultyInstance.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final long gameTime;

    public DifficultyInstance(Difficulty base, long gameTime) {
        this.base = base;
        this.gameTime = gameTime;
    }

    public Difficulty getDifficulty() {
        return this.base;
    }
}
