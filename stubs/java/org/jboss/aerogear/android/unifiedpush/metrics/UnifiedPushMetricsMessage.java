// Stand-in for UnifiedPushMetricsMessage of the AeroGear push library (replaced: see
// fcm/AeroGearFCMPushRegistrar): the id of a push message the user opened, for the push server's metrics.
package org.jboss.aerogear.android.unifiedpush.metrics;

public final class UnifiedPushMetricsMessage {

    private final String messageId;

    public UnifiedPushMetricsMessage(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
