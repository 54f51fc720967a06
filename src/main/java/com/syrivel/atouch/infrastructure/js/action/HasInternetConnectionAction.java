/*
 * Checks for a working internet connection by opening a TCP socket to a fixed host on a background
 * AsyncTask, then replies to the page with true or false once the attempt ends.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;
import android.os.AsyncTask;

import com.syrivel.android.core.service.template.WebViewJavascriptBridge;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Objects;

class HasInternetConnectionAction extends JSActionHandler {

    HasInternetConnectionAction(final Context context) {
        super(context);
    }


    @Override
    public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
        // Throws NullPointerException straight away when no callback is given, since the result
        // can only be delivered through it.
        Objects.requireNonNull(callback);
        // The InternetCheck constructor starts the task itself, so creating the object is enough
        // and the reference is not kept.
        new InternetCheck(value -> callback.callback(value));
    }

    static class InternetCheck extends AsyncTask<Void, Void, Boolean> {
        private final Consumer mConsumer;

        InternetCheck(Consumer consumer) {
            mConsumer = consumer;
            execute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try (Socket sock = new Socket()) {
                SocketAddress socketAddress = new InetSocketAddress("8.8.8.8", 53);
                // Any failure to connect within 200 milliseconds, including a timeout, is an
                // IOException and so yields false.
                sock.connect(socketAddress, 200);
                sock.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean internet) {
            // AsyncTask runs this on the main thread after doInBackground, so the page's callback
            // is invoked there.
            mConsumer.accept(internet);
        }
    }

    public interface Consumer {
        void accept(boolean internet);
    }
}
