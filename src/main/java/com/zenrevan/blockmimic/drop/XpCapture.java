package com.zenrevan.blockmimic.drop;

/**
 * Collects experience amounts offered while a capture window is open.
 *
 * <p>{@link #capture(Runnable)} arms a thread-local accumulator, runs the given
 * action, and reads back the total XP that was <em>offered</em> to
 * {@link #offer(int)} during it. When no window is open, {@link #offer(int)}
 * returns {@code false} and banks nothing.
 */
public final class XpCapture {

    private static final ThreadLocal<int[]> ACTIVE = new ThreadLocal<>();

    private XpCapture() {
    }

    /**
     * Runs {@code action} with an XP-capture window open and returns the total XP
     * that was offered during it. Restores any already-open outer window afterwards
     * so captures nest safely.
     */
    public static int capture(Runnable action) {
        // The outer box is saved so a nested capture can restore it; amounts offered inside the
        // inner window go only to the inner total, not to both.
        int[] previous = ACTIVE.get();
        int[] box = new int[1];
        ACTIVE.set(box);
        try {
            action.run();
        } finally {
            // Removing rather than setting null leaves no entry behind on a pooled thread once the
            // outermost window closes.
            if (previous == null) {
                ACTIVE.remove();
            } else {
                ACTIVE.set(previous);
            }
        }
        // Read after the finally block, so the total reflects every offer made before action
        // returned or threw; on a throw nothing is returned.
        return box[0];
    }

    /**
     * Offers an XP amount. Returns {@code true} (and banks it) if a capture window
     * is open, or {@code false} if nothing is capturing.
     */
    public static boolean offer(int amount) {
        int[] box = ACTIVE.get();
        if (box == null) {
            return false;
        }
        // No bounds check: negative amounts reduce the total and a large sum wraps on int
        // overflow.
        box[0] += amount;
        return true;
    }
}
