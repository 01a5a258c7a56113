package com.zenrevan.blockmimic.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * A tick-delayed scheduler for mod-owned server work.
 *
 * <p>Each task remembers its level; a task whose level belongs to a different server than the one
 * ticking is dropped.</p>
 */
public final class MimicScheduler {
    /**
     * A plain list with no locking, so it must only be touched from the server thread.
     */
    private static final List<Task> TASKS = new ArrayList<>();

    private MimicScheduler() {
    }

    /** Runs {@code action} once {@code ticks} server ticks have passed, or at once if {@code ticks <= 0}. */
    public static void after(ServerLevel level, int ticks, Runnable action) {
        // Zero or negative delays run the action inline, before this method returns.
        if (ticks <= 0) {
            action.run();
            return;
        }
        // A one-shot task: one run, and the action reports false so it is removed right after
        // firing.
        Task task = new Task(level, 1, 1, () -> {
            action.run();
            return false;
        });
        // The countdown starts at the full delay; with ticks = 3 the action fires on the third
        // tick call.
        task.countdown = ticks;
        TASKS.add(task);
    }

    /**
     * Runs {@code action} every {@code interval} ticks, up to {@code times} runs; an action that
     * returns {@code false} ends early.
     */
    public static void repeat(ServerLevel level, int interval, int times, BooleanSupplier action) {
        // Non-positive intervals or counts schedule nothing at all.
        if (interval <= 0 || times <= 0) {
            return;
        }
        // The first run comes on the very next tick, since a new task starts with a countdown of
        // 1; later runs are interval ticks apart.
        TASKS.add(new Task(level, Math.max(1, interval), times, action));
    }

    /** Advances the schedule one tick; called once per server tick. */
    public static void tick(MinecraftServer server) {
        if (TASKS.isEmpty()) {
            return;
        }
        for (Task task : new ArrayList<>(TASKS)) {
            // Tasks left over from an earlier server, such as after a single-player world reload,
            // are dropped rather than run against stale levels.
            if (task.level.getServer() != server || task.remaining <= 0) {
                TASKS.remove(task);
                continue;
            }
            if (--task.countdown > 0) {
                continue;
            }
            task.countdown = task.interval;
            task.remaining--;
            // The loop walks a copy, so a task that calls after or repeat while running adds to
            // the list safely; its new task first runs on the next tick.
            if (!task.action.getAsBoolean() || task.remaining <= 0) {
                TASKS.remove(task);
            }
        }
    }

    /** Drops all pending tasks. */
    public static void clear() {
        TASKS.clear();
    }

    private static final class Task {
        private final ServerLevel level;
        private final int interval;
        private final BooleanSupplier action;
        private int remaining;
        private int countdown;

        private Task(ServerLevel level, int interval, int times, BooleanSupplier action) {
            this.level = level;
            this.interval = interval;
            this.remaining = times;
            this.action = action;
            this.countdown = 1;
        }
    }
}
