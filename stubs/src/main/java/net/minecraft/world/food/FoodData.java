// Stand-in for Minecraft's FoodData.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    public static final int MAX_FOOD = 20;
    private int foodLevel = MAX_FOOD;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    public void eat(int nutrition, float saturation) {
        this.foodLevel = Math.max(0, Math.min(MAX_FOOD, this.foodLevel + nutrition));
        this.saturationLevel = Math.max(0.0F, Math.min(this.foodLevel, this.saturationLevel + saturation));
    }

    public void eat(FoodProperties food) {
        this.eat(food.nutrition(), food.saturation());
    }

    public float getSaturationLevel() {
        return this.saturationLevel;
    }

    public boolean needsFood() {
        return this.foodLevel < MAX_FOOD;
    }

    public void addExhaustion(float exhaustion) {
        this.exhaustionLevel = Math.min(this.exhaustionLevel + exhaustion, 40.0F);
    }

    public void tick(Player player) {
        if (this.exhaustionLevel > 4.0F) {
            this.exhaustionLevel -= 4.0F;
            if (this.saturationLevel > 0.0F) {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
            } else {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }
        boolean hurt = player.getHealth() > 0.0F && player.getHealth() < player.getMaxHealth();
        // Only the slow 80-tick healing exists in this stub, while Minecraft also heals every 10
        // ticks from saturation at full food and starves the player at zero food.
        if (hurt && this.foodLevel >= 18 && ++this.tickTimer >= 80) {
            player.heal(1.0F);
            this.addExhaustion(6.0F);
            this.tickTimer = 0;
        } else if (!hurt || this.foodLevel < 18) {
            this.tickTimer = 0;
        }
    }
}
