package com.syrivel.infrastructure.android.view.data.group;

/**
 * One column of an ORDER BY: its name and direction, written by GroupInjector as
 * "name ASC" / "name DESC".
 */
public class FieldSort {

    public enum Direction {
        ASC,
        DESC
    }

    private final String fieldName;
    private final Direction direction;

    public FieldSort(String fieldName, Direction direction) {
        this.fieldName = fieldName;
        this.direction = direction;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Direction getDirection() {
        return direction;
    }
}
