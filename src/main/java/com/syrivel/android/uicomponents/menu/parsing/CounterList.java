/*
 * Static registry shared by the counting thread and the menu UI. It maps counter ids to entities
 * and keeps the list of ids whose results form the notification total. Map access is synchronized
 * on the class, while the sum list is replaced as a whole and read through a volatile field.
 */
package com.syrivel.android.uicomponents.menu.parsing;

import java.util.ArrayList;
import java.util.HashMap;

public class CounterList {
    static volatile ArrayList<String> sumElements = new ArrayList<>();
    private static final HashMap<String, CounterEntity> counterEntities = new HashMap<>();
    /**
     * Returned for unknown ids, with type NONE and result 0, so lookups never yield null.
     */
    private static final CounterEntity NULL_ENTITY = new CounterEntity("", "");

    public static synchronized void reset() {
        counterEntities.clear();
        sumElements = new ArrayList<>();
    }

    public static synchronized CounterEntity get(String id) {
        CounterEntity counterEntity = counterEntities.get(id);
        return counterEntity == null ? NULL_ENTITY : counterEntity;
    }

    public static synchronized void put(String id, CounterEntity counterEntity) {
        counterEntities.put(id, counterEntity);
    }

    public static boolean counterTypeEquals(String id, CounterList.CounterTypeEnum counterType) {
        return CounterList.get(id).getCounterType() == counterType;
    }

    public static int getTotalNumberOfCounterNotification() {
        int totalNumber = 0;
        for (String counterId : CounterList.sumElements) {
            totalNumber += CounterList.get(counterId).getCounterResult();
        }
        return totalNumber;
    }

    /**
     * Any counter of type SUM reports the total over sumElements rather than a value of its own.
     * With sumElements [a, b] holding 3 and -2, it gives 3 + 0 = 3.
     */
    public static int getCounterResult(String counterId) {
        CounterEntity counterEntity = CounterList.get(counterId);
        int counterNumber;
        if (counterEntity.getCounterType() == CounterList.CounterTypeEnum.SUM) {
            counterNumber = 0;
            for (String counterSumId : CounterList.sumElements) {
                CounterEntity counterSumEntity = CounterList.get(counterSumId);
                counterNumber += counterSumEntity.getCounterResult();
            }
        } else {
            counterNumber = counterEntity.getCounterResult();
        }
        return counterNumber;
    }

    public enum CounterTypeEnum {
        SUM("sum"),
        SQL("sql"),
        URL("url"),
        NONE("");

        private final String value;

        CounterTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches case-insensitively, so "SQL" gives SQL. Null or an unknown string gives NONE.
         */
        public static CounterTypeEnum fromString(String value) {
            if (value != null) {
                for (CounterTypeEnum type : CounterTypeEnum.values()) {
                    if (value.equalsIgnoreCase(type.value)) {
                        return type;
                    }
                }
            }
            return NONE;
        }
    }
}
