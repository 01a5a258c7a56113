/*
 * Shows the mode choice as a header with title and subtitle, one card per MimicMode laid side by
 * side in a single grid row, and a footer with the face checkbox and a Done button. Each card is a
 * button with a gray blurb under it, and the current mode's button stays highlighted. Clicking a
 * card hands that mode to the onPick callback only when mayChange is set, and every path then
 * closes to no screen at all. The checkbox writes straight to the client config and is independent
 * of the mode.
 */
package com.zenrevan.blockmimic.client.gui;

import com.zenrevan.blockmimic.client.BlockMimicClientConfig;
import com.zenrevan.blockmimic.config.MimicMode;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LayoutSettings;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The mode-selection screen: one card per mode, read-only when the player may not change
 * the mode. {@link #onClose()} goes directly to {@code null}.
 */
@OnlyIn(Dist.CLIENT)
public final class MimicModeScreen extends Screen {

    /**
     * Shared by the mode buttons, the blurb wrap width and the Done button, so the cards and
     * footer line up.
     */
    private static final int OPTION_WIDTH = 150;
    private static final int OPTION_HEIGHT = 20;

    private static final Component TITLE = Component.translatable("blockmimic.mode.screen.title");
    private static final Component WELCOME = Component.translatable("blockmimic.mode.screen.welcome");
    private static final Component READ_ONLY = Component.translatable("blockmimic.mode.denied");
    private static final Component SHOW_FACE = Component.translatable("blockmimic.mode.show_face");

    /**
     * The header and footer each reserve 60 pixels; the grid of cards sits in the space between.
     */
    private final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this, 60, 60);

    private final MimicMode current;
    private final boolean mayChange;
    private final boolean firstTime;
    /**
     * Receives the picked mode; pick calls it only when mayChange is true.
     */
    private final Consumer<MimicMode> onPick;

    public MimicModeScreen(MimicMode current, boolean mayChange, boolean firstTime, Consumer<MimicMode> onPick) {
        super(TITLE);
        this.current = current;
        this.mayChange = mayChange;
        this.firstTime = firstTime;
        this.onPick = onPick;
    }

    public MimicMode current() {
        return current;
    }

    public boolean mayChange() {
        return mayChange;
    }

    @Override
    protected void init() {
        LinearLayout header = layout.addToHeader(LinearLayout.vertical().spacing(8));
        header.defaultCellSetting().alignHorizontallyCenter();
        header.addChild(new StringWidget(title, font));
        // The subtitle wraps at 320 pixels, wider than a single card, and is centred under the
        // title.
        header.addChild(new MultiLineTextWidget(subtitle().copy().withStyle(ChatFormatting.GRAY), font)
                .setMaxWidth(320)
                .setCentered(true));

        // One column per mode, side by side.
        GridLayout grid = new GridLayout();
        grid.defaultCellSetting().paddingHorizontal(10).alignHorizontallyCenter();
        // The column count equals the number of modes, so all cards fill exactly one row; with
        // three modes the row helper takes three cards before wrapping.
        GridLayout.RowHelper row = grid.createRowHelper(MimicMode.values().length);
        for (MimicMode mode : MimicMode.values()) {
            row.addChild(optionColumn(mode));
        }

        layout.addToContents(grid);

        LinearLayout footer = layout.addToFooter(LinearLayout.vertical().spacing(6));
        footer.defaultCellSetting().alignHorizontallyCenter();
        // The face toggle is client-side and persists in the client config.
        footer.addChild(Checkbox.builder(SHOW_FACE, font)
                .selected(BlockMimicClientConfig.get().showFace)
                .onValueChange((checkbox, selected) -> BlockMimicClientConfig.setShowFace(selected))
                .build());
        // Done closes without calling onPick, so the current mode is left unchanged.
        footer.addChild(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .width(OPTION_WIDTH)
                .build());

        // Widgets only draw and take input once added to the screen, so this runs after every
        // child is placed in the layout.
        layout.visitWidgets(this::addRenderableWidget);
        repositionElements();
    }

    /**
     * First-time prompts show the welcome text; otherwise the translated title of the current mode
     * is inserted into the current-mode line.
     */
    private Component subtitle() {
        return firstTime
                ? WELCOME
                : Component.translatable("blockmimic.mode.screen.current", Component.translatable(current.titleKey()));
    }

    private LinearLayout optionColumn(MimicMode mode) {
        LinearLayout column = LinearLayout.vertical().spacing(8);
        column.defaultCellSetting().alignHorizontallyCenter();

        Button button = Button.builder(Component.translatable(mode.titleKey()), b -> pick(mode))
                .size(OPTION_WIDTH, OPTION_HEIGHT)
                .build();
        // The selected card keeps the highlighted face so the current choice reads at a glance.
        button.setOverrideRenderHighlightedSprite(() -> mode == current);
        // A read-only viewer still sees every card and blurb, but the buttons are disabled and
        // explain why in a tooltip.
        if (!mayChange) {
            button.active = false;
            button.setTooltip(Tooltip.create(READ_ONLY));
        }
        column.addChild(button);

        // Blurbs are capped at six rows so the cards stay a matched set.
        column.addChild(
                new MultiLineTextWidget(
                                Component.translatable(mode.detailKey()).withStyle(ChatFormatting.GRAY), font)
                        .setMaxWidth(OPTION_WIDTH)
                        .setMaxRows(6)
                        .setCentered(true),
                LayoutSettings::alignHorizontallyCenter);
        return column;
    }

    /**
     * The mayChange check repeats the disabled buttons as a guard: with mayChange false the screen
     * closes and nothing reaches onPick.
     */
    private void pick(MimicMode mode) {
        if (mayChange) {
            onPick.accept(mode);
        }
        onClose();
    }

    /**
     * Recomputes widget positions from the current screen size; init calls it once after building
     * the layout.
     */
    @Override
    protected void repositionElements() {
        layout.arrangeElements();
    }

    /**
     * Goes to no screen rather than back to a parent, since the screen keeps no reference to one.
     */
    @Override
    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    @Override
    public Component getNarrationMessage() {
        // Narration reads the title and then the same subtitle the header shows.
        return CommonComponents.joinForNarration(title, subtitle());
    }
}
