/*
 * Describes a cell placed in a row of a virtual table: a value that spans height units starting at
 * startAt, with a link to the row that owns it.
 */
package com.syrivel.infrastructure.android.utils;

public class VirtualTableCell<ValueType> implements Comparable<VirtualTableCell<ValueType>>{
    private int height;
    private int index;
    private int startAt;
    private ValueType value;
    private final VirtualTableRow<ValueType> owner;

    public VirtualTableCell(int height, int index, int startAt, ValueType value, VirtualTableRow<ValueType> owner) {
        this.height = height;
        this.index = index;
        this.startAt = startAt;
        this.value = value;
        this.owner = owner;
    }

    public VirtualTableRow<ValueType> getOwner() {
        return this.owner;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStartAt() {
        return startAt;
    }

    public void setStartAt(int startAt) {
        this.startAt = startAt;
    }

    public ValueType getValue() {
        return value;
    }

    public void setValue(ValueType value) {
        this.value = value;
    }

    @Override
    public int compareTo(VirtualTableCell<ValueType> cell) {
        // Sorts taller cells first, since the operands are swapped; for example, heights 1, 3, 2
        // sort to 3, 2, 1.
        return Integer.compare(cell.height, this.height);
    }

    public Boolean isOwnedBy(VirtualTableRow<ValueType> row) {
        // True when the row's current index equals the cell's start.
        return row.getCurrentIndex() == this.startAt;
    }

    public int getEndIndex() {
        // For example, startAt 2 and height 3 give 5.
        return this.startAt + this.height;
    }
}
