/*
 * Declares a single load operation; NULL is an implementation whose load does nothing.
 */
package com.syrivel.infrastructure.android.entities.survey;

public interface FirstTimeSurvey {
    void load();

    FirstTimeSurvey NULL = () -> {};
}
