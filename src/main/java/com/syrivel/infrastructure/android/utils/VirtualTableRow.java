/*
 * Lays out the cells of one row of a virtual table in which a cell may span several rows. A new
 * cell takes the leftmost column that is free in every row it covers, or opens a new column at the
 * right. addElement also pushes the cell into the rows it spans through owner.getRow(i, true). It
 * updates the width, the overlay flag and firstOverlayIndex of the rows below, so later additions
 * there see the occupied columns. getLastIndex follows spanning cells downward to find how far
 * these updates must go.
 */
package com.syrivel.infrastructure.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Représente la description d'une ligne d'une table virtuelle.
 * <p>
 * Une ligne se compose d'un ensemble de cellules.
 * Les cellules se présentent en colonnes.
 *
 *
 */
public class VirtualTableRow<ValueType> {
    /**
     * Sentinel -1 with two uses: in firstOverlayIndex it means no cell from an upper row reaches
     * this row, and in the column search of addElement it means no free column was found.
     */
    public static final int NO_OVERLAY = -1;
    /**
     * Cells are keyed by column index. Besides the cells this row creates, the map also holds
     * cells of upper rows that span down into it, pushed there by their addElement.
     */
    private final Map<Integer, VirtualTableCell<ValueType>> cells = new HashMap<>();
    /**
     * Width of the row in columns, not the number of entries in cells. Rows below a spanning cell
     * get it copied, and opening a new column copies it back up to firstOverlayIndex.
     */
    private int cellCount = 0;
    private int firstOverlayIndex = NO_OVERLAY;
    /**
     * Becomes true once a cell from an upper row spans into this row; until then addElement
     * appends at the right without searching for a gap.
     */
    private Boolean containOverlayCell = false;
    private final int currentIndex;
    final VirtualTable<ValueType> owner;

    public VirtualTableRow(VirtualTable<ValueType> owner, int currentIndex) {
        this.currentIndex = currentIndex;
        this.owner = owner;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns null when no cell, own or spanning from above, occupies that column.
     */
    public VirtualTableCell<ValueType> getCells(int index) {
        return cells.getOrDefault(index, null);
    }

    public int getCellCount() {
        return cellCount;
    }

    /**
     * Stores the cell under its own column index without touching cellCount; addElement sets the
     * width separately.
     */
    public void pushCell(VirtualTableCell<ValueType> cell) {
        cells.put(cell.getIndex(), cell);
    }

    /**
     * Empties the row and sets its width back to zero; the overlay flag and firstOverlayIndex keep
     * their values.
     */
    public void removeCells() {
        cells.clear();
        cellCount = 0;
    }

    /**
     * heightCount is the number of extra rows the cell covers below this one: a value of 2 placed
     * on row 3 claims rows 3 to 5 in the column it gets.
     */
    public VirtualTableCell<ValueType> addElement(int heightCount, ValueType element) {

        // Préparation de la cellule
        VirtualTableCell<ValueType> virtualTableCell;
        if ( !containOverlayCell) {
            virtualTableCell = new VirtualTableCell<>(heightCount, cellCount, currentIndex, element, this);
            cells.put(cellCount, virtualTableCell);
            cellCount++;
        } else {
            // Looks for the leftmost column below cellCount that is empty in this row and in every
            // existing row the new cell would cover; rows that do not exist count as free.
            int columnIndex = NO_OVERLAY; // -1 pas d'overlay dans la colone
            for (int j = 0; j != cellCount && columnIndex == NO_OVERLAY; j++) {
                if ( !cells.containsKey(j)) {
                    boolean columnHasOverlay = false;
                    for (int i = currentIndex; i <= currentIndex + heightCount && !columnHasOverlay; i++) {
                        VirtualTableRow<ValueType> row = owner.getRow(i);
                        columnHasOverlay = row != null && row.cells.containsKey(j);
                    }
                    if ( !columnHasOverlay) {
                        columnIndex = j;
                    }
                }
            }
            // s'il y a une overlay on affiche a droite ( S'il y a une overlay pour toute les lignes en dessous )
            if (columnIndex == NO_OVERLAY) {
                // No gap was found, so the cell opens a new column at the right. For example, row
                // 1, holding a cell that spans down from row 0 in column 0, puts its own cell in
                // column 1 and gets width 2.
                virtualTableCell = new VirtualTableCell<>(heightCount, cellCount, currentIndex, element, this);
                cells.put(cellCount, virtualTableCell);
                cellCount++;
                if (firstOverlayIndex != NO_OVERLAY) {
                    // Widens every row from the topmost spanning source down to this one, so the
                    // rows sharing the overlap report the same column count; i >= 0 keeps the walk
                    // inside the table.
                    for (int i = currentIndex; i >= firstOverlayIndex && i >= 0; i--) {
                        owner.getRow(i, true).cellCount = cellCount;
                    }
                }
            } else {
                virtualTableCell = new VirtualTableCell<>(heightCount, columnIndex, currentIndex, element, this);
                cells.put(columnIndex, virtualTableCell);
            }
        }

        // Recherche de la ligne la plus en dessous contenant un bloc
        int minMaxIndex = getLastIndex();

        // Préparation des lignes suivantes
        for (int i = currentIndex + 1; i <= minMaxIndex && i < owner.getRowCount(); i++) {
            // Only rows within the cell's height receive the cell itself. Rows further down,
            // reached through the chain found by getLastIndex, only inherit the width and the
            // overlay markers.
            if (i <= currentIndex + heightCount) {
                owner.getRow(i, true).pushCell(virtualTableCell);
            }
            owner.getRow(i, true).cellCount = cellCount;
            owner.getRow(i, true).containOverlayCell = true;
            // Keeps the smallest source row index, so firstOverlayIndex points at the topmost row
            // whose cells reach down here.
            if (owner.getRow(i, true).firstOverlayIndex > currentIndex || owner.getRow(i, true).firstOverlayIndex == NO_OVERLAY) {
                owner.getRow(i, true).firstOverlayIndex = currentIndex;
            }
        }
        return virtualTableCell;
    }

    /**
     * Cherche la ligne la plus en bas contenant une cellule
     */
    private int getLastIndex() {
        // Takes the greatest getEndIndex among the row's cells. If that lands on another row whose
        // own cells reach further, it follows that row recursively; a row with no cells yields its
        // own index.
        int minMaxIndex = NO_OVERLAY;
        for (Map.Entry<Integer, VirtualTableCell<ValueType>> entry : cells.entrySet()) {
            if (entry.getValue().getEndIndex() > minMaxIndex) {
                minMaxIndex = entry.getValue().getEndIndex();
            }
        }
        if (minMaxIndex != NO_OVERLAY && minMaxIndex != currentIndex && owner.getRow(minMaxIndex, true).getLastIndex() != minMaxIndex) {
            return owner.getRow(minMaxIndex, true).getLastIndex();
        } else if (minMaxIndex == NO_OVERLAY) {
            return currentIndex;
        }
        return minMaxIndex;
    }
}
