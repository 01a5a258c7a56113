// Stand-in for Minecraft's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean canUse() {
            return false;
        }
    }) {
        @Override
        public boolean isRunning() {
            return false;
        }
    };

    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);
    private int tickCount;

    public void addGoal(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (WrappedGoal wrapped : List.copyOf(this.availableGoals)) {
            if (filter.test(wrapped.getGoal())) {
                if (wrapped.isRunning()) {
                    wrapped.stop();
                }
                this.availableGoals.remove(wrapped);
            }
        }
        this.lockedFlags.values().removeIf(w -> !this.availableGoals.contains(w));
    }

    public void removeGoal(Goal goal) {
        this.removeAllGoals(g -> g == goal);
    }

    private static boolean goalContainsAnyFlags(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (flags.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private boolean goalCanBeReplacedForAllFlags(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (!this.lockedFlags.getOrDefault(flag, NO_GOAL).canBeReplacedBy(goal)) {
                return false;
            }
        }
        return true;
    }

    public void tick() {
        // Odd calls tick only the running goals that need every tick. In Minecraft this
        // alternation sits in the mob's AI step, keyed to its tick count and id, and
        // GoalSelector.tick always does a full pass.
        if (this.tickCount++ % 2 != 0) {
            this.tickRunningGoals(false);
            return;
        }
        for (WrappedGoal wrapped : List.copyOf(this.availableGoals)) {
            if (wrapped.isRunning() && (goalContainsAnyFlags(wrapped, this.disabledFlags) || !wrapped.canContinueToUse())) {
                wrapped.stop();
            }
        }
        this.lockedFlags.values().removeIf(w -> !w.isRunning());
        for (WrappedGoal wrapped : List.copyOf(this.availableGoals)) {
            if (!wrapped.isRunning() && this.availableGoals.contains(wrapped)
                    && !goalContainsAnyFlags(wrapped, this.disabledFlags)
                    && this.goalCanBeReplacedForAllFlags(wrapped) && wrapped.canUse()) {
                for (Goal.Flag flag : wrapped.getFlags()) {
                    WrappedGoal previous = this.lockedFlags.getOrDefault(flag, NO_GOAL);
                    previous.stop();
                    this.lockedFlags.put(flag, wrapped);
                }
                wrapped.start();
            }
        }
        this.tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean forceTick) {
        for (WrappedGoal wrapped : List.copyOf(this.availableGoals)) {
            if (wrapped.isRunning() && (forceTick || wrapped.requiresUpdateEveryTick())) {
                wrapped.tick();
            }
        }
    }

    public void disableControlFlag(Goal.Flag flag) {
        this.disabledFlags.add(flag);
    }

    public void enableControlFlag(Goal.Flag flag) {
        this.disabledFlags.remove(flag);
    }
}
