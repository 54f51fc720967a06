/*
 * Bus message naming a page to open by its id, along with the parameter id to open it with.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

public class OnOpenPageEvent {

    private final String currentPageId;
    private final String parameterId;

    /**
     * The pageId argument is exposed through getCurrentPageId.
     */
    public OnOpenPageEvent(final String pageId, final String parameterId) {
        this.currentPageId = pageId;
        this.parameterId = parameterId;
    }


    public String getParameterId() {
        return this.parameterId;
    }

    public String getCurrentPageId() {
        return this.currentPageId;
    }

}
