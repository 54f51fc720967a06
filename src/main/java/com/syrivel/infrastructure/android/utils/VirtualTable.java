/*
 * Keeps a sparse set of rows keyed by index, creating each row on its first add and leaving cell
 * placement to the row.
 */
package com.syrivel.infrastructure.android.utils;

import java.util.HashMap;
import java.util.Map;

public class VirtualTable<ValueType> {
    private final Map<Integer, VirtualTableRow<ValueType>> rows;
    private final int rowCount;

    public VirtualTableRow<ValueType> getRow(int index, Boolean addIfNoExist) {
        if (addIfNoExist && !this.rows.containsKey(index)) {
            this.rows.put(index, new VirtualTableRow<>(this, index));
        }

        // Returns null for a row that was never added unless addIfNoExist is true.
        return this.rows.get(index);
    }

    public VirtualTableRow<ValueType> getRow(int index) {
        return this.getRow(index, false);
    }

    public VirtualTable(int rowCount) {
        // rowCount is stored as given and is not checked against the row indices used.
        this.rowCount = rowCount;
        this.rows = new HashMap<>();
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public VirtualTableCell<ValueType> addToRow(int rowIndex, ValueType value, int height) {
        return this.getRow(rowIndex, true).addElement(height, value);
    }

    public void releaseCells() {
        // The rows stay in the map, and only their cells are removed.
        for (VirtualTableRow<ValueType> row : this.rows.values()) {
            row.removeCells();
        }
    }
}
