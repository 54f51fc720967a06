package com.syrivel.atouch.infrastructure.android.application.event;

/**
 * Event indicating that the slide of the given page id should be opened
 * with the given parameter id.
 */
public class OnOpenSlideEvent {

    private final String pageId;
    private final String parameterId;

    /**
     * Both ids are stored unchecked, so a null passes straight through to subscribers.
     */
    public OnOpenSlideEvent(final String pageId, final String parameterId) {
        this.pageId = pageId;
        this.parameterId = parameterId;
    }

    public String getPageId() {
        return this.pageId;
    }

    public String getParameterId() {
        return this.parameterId;
    }
}
