/*
 * Holds one counter's type, its type data (such as the SQL or URL text) and its latest count;
 * unknown type strings become NONE.
 */
package com.syrivel.android.uicomponents.menu.parsing;

public class CounterEntity {

    private final String counterTypeData;
    private int counterResult;
    private CounterList.CounterTypeEnum counterType;

    public CounterEntity(String counterType, String counterTypeData) {
        setCounterType(counterType);
        this.counterTypeData = counterTypeData;
        this.counterResult = 0;
    }

    public CounterList.CounterTypeEnum getCounterType() {
        return counterType;
    }

    private void setCounterType(String counterType) {
        this.counterType = CounterList.CounterTypeEnum.fromString(counterType);
    }

    public String getCounterTypeData() {
        return counterTypeData;
    }

    public int getCounterResult() {
        // A negative stored result reads as 0, so a result of -1 adds nothing to totals or badges.
        return Math.max(counterResult, 0);
    }

    public void setCounterResult(int counterResult) {
        this.counterResult = counterResult;
    }
}
