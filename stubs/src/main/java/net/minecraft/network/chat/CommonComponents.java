// Stand-in for Minecraft's CommonComponents.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component SPACE = Component.literal(" ");
    public static final Component GUI_DONE = Component.translatable("gui.done");

    private CommonComponents() {
    }

    /**
     * Parts are joined with ", " here. Minecraft puts ". " between narration parts.
     */
    public static MutableComponent joinForNarration(Component... parts) {
        MutableComponent joined = Component.empty();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                joined.append(", ");
            }
            joined.append(parts[i]);
        }
        return joined;
    }
}
