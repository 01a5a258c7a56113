// Stand-in for Minecraft's GridLayout.
package net.minecraft.client.gui.layouts;

import java.util.*;
import java.util.function.Consumer;

public class GridLayout extends AbstractLayout {
    private record GridCell(Cell cell, int row, int column) {}

    private final List<GridCell> cells = new ArrayList<>();
    private final LayoutSettings defaultCellSettings = LayoutSettings.defaults();
    /**
     * No setter exists here, so cells always sit flush; the real grid offers rowSpacing,
     * columnSpacing and spacing.
     */
    private int rowSpacing;
    private int columnSpacing;

    public GridLayout() {
        super(0, 0, 0, 0);
    }


    public LayoutSettings newCellSettings() {
        return defaultCellSettings.copy();
    }

    public LayoutSettings defaultCellSetting() {
        return defaultCellSettings;
    }

    /**
     * Each child fills one cell; the real grid also lets a child span several rows and columns.
     */
    public <T extends LayoutElement> T addChild(T child, int row, int column, LayoutSettings settings) {
        cells.add(new GridCell(new Cell(child, settings), row, column));
        return child;
    }

    public RowHelper createRowHelper(int columns) {
        return new RowHelper(columns);
    }

    @Override
    public void visitChildren(Consumer<LayoutElement> visitor) {
        cells.forEach(c -> visitor.accept(c.cell().element()));
    }

    @Override
    public void arrangeElements() {
        super.arrangeElements();
        int rows = 0;
        int columns = 0;
        for (GridCell c : cells) {
            rows = Math.max(rows, c.row() + 1);
            columns = Math.max(columns, c.column() + 1);
        }
        int[] colWidth = new int[columns];
        int[] rowHeight = new int[rows];
        for (GridCell c : cells) {
            colWidth[c.column()] = Math.max(colWidth[c.column()], c.cell().outerWidth());
            rowHeight[c.row()] = Math.max(rowHeight[c.row()], c.cell().outerHeight());
        }
        int[] colX = new int[columns];
        int[] rowY = new int[rows];
        for (int i = 1; i < columns; i++) colX[i] = colX[i - 1] + colWidth[i - 1] + columnSpacing;
        for (int i = 1; i < rows; i++) rowY[i] = rowY[i - 1] + rowHeight[i - 1] + rowSpacing;
        for (GridCell c : cells) {
            c.cell().place(x + colX[c.column()], y + rowY[c.row()], colWidth[c.column()], rowHeight[c.row()]);
        }
        width = columns == 0 ? 0 : colX[columns - 1] + colWidth[columns - 1];
        height = rows == 0 ? 0 : rowY[rows - 1] + rowHeight[rows - 1];
    }

    public final class RowHelper {
        private final int columns;
        private int index;

        private RowHelper(int columns) {
            this.columns = columns;
        }

        public <T extends LayoutElement> T addChild(T child) {
            return addChild(child, newCellSettings());
        }

        public <T extends LayoutElement> T addChild(T child, LayoutSettings settings) {
            int i = index++;
            return GridLayout.this.addChild(child, i / columns, i % columns, settings);
        }

        public LayoutSettings newCellSettings() {
            return GridLayout.this.newCellSettings();
        }
    }
}
