// Stand-in for AeroGearFCMPushRegistrar of the AeroGear push library (aerogear-android-push 4.1.0, the
// newest served, built against firebase-messaging 9.8): after registering, its task called the void
// FirebaseMessaging.subscribeToTopic(String), which the served firebase-messaging 24 declares returning a
// Task, so it died with NoSuchMethodError (the app crashed after every start and the registration's
// success callback never ran). This one registers the device's FCM token with the push server's device
// registry (POST <pushServerURI>/rest/registry/device, Basic variantID:secret) and sends the opened
// messages' metrics (PUT .../pushMessage/<id>); it subscribes to no topic.
package org.jboss.aerogear.android.unifiedpush.fcm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import com.google.firebase.iid.FirebaseInstanceId;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.jboss.aerogear.android.core.Callback;
import org.jboss.aerogear.android.unifiedpush.PushRegistrar;
import org.jboss.aerogear.android.unifiedpush.metrics.UnifiedPushMetricsMessage;
import org.json.JSONObject;

public class AeroGearFCMPushRegistrar implements PushRegistrar {

    private static final String REGISTRY = "/rest/registry/device";
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();

    private final AeroGearFCMPushConfiguration config;

    AeroGearFCMPushRegistrar(AeroGearFCMPushConfiguration config) {
        this.config = config;
    }

    /** Registers the FCM token of the configuration's sender id, with its alias and the device type. */
    @Override
    public void register(Context context, Callback<Void> callback) {
        inBackground(() -> {
            String token = FirebaseInstanceId.getInstance().getToken(config.getSenderId(), "FCM");
            JSONObject device = new JSONObject()
                    .put("deviceToken", token)
                    .put("deviceType", "ANDROID")
                    .put("alias", config.getAlias());
            send("POST", REGISTRY, device.toString());
            return null;
        }, callback);
    }

    /** Tells the push server that the user opened the message of [metricsMessage]. */
    public void sendMetrics(UnifiedPushMetricsMessage metricsMessage, Callback<UnifiedPushMetricsMessage> callback) {
        inBackground(() -> {
            send("PUT", REGISTRY + "/pushMessage/" + metricsMessage.getMessageId(), null);
            return metricsMessage;
        }, callback);
    }

    /** Runs [job] off the main thread and hands its result or failure to [callback] on the main thread. */
    private static <T> void inBackground(Callable<T> job, Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        NETWORK.execute(() -> {
            try {
                T result = job.call();
                main.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        });
    }

    /** Sends [body] (JSON, or none) to the push server, with the variant's credentials. */
    private void send(String method, String path, String body) throws IOException {
        String credentials = config.getVariantID() + ":" + config.getSecret();
        HttpURLConnection connection = (HttpURLConnection) new URL(config.getPushServerURI() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException(method + " " + path + ": HTTP " + status);
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public String toString() {
        return "AeroGearFCMPushRegistrar(" + config.getName() + ", " + config.getPushServerURI() + ")";
    }
}
