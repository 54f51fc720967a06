/*
 * Immutable row for the calendar picker. loadCalendars builds one per owned calendar with its id,
 * display name, second caption and color, and buildView passes the tapped row's id to
 * exportAgenda.
 */
package com.syrivel.infrastructure.android.activity.agenda;

class ListCalendarEntity
{

    private final long id;
    private final String caption;
    private final String secondCaption;
    private final int color;


    ListCalendarEntity(final long id, final String caption, final String secondCaption, final int color)
    {
        this.id = id;
        this.caption = caption;
        this.secondCaption = secondCaption;
        this.color = color;

    }


    public long getId()
    {
        return this.id;
    }


    public String getSecondCaption() {
        return secondCaption;
    }


    public String getCaption()
    {
        return this.caption;
    }


    public int getColor()
    {
        return this.color;
    }
}
