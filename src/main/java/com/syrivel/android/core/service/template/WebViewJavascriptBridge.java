/*
 * Carries two-way messages between Java and the JavaScript in a BaseWebView. JavaScript calls
 * _handleMessageFromJs either to answer an earlier Java message or to run a named handler, or the
 * default handler, on the main thread. Java sends messages by turning a map into JSON and loading
 * a javascript: URL that calls _handleMessageFromJava. A Java callback is kept under a generated
 * java_cb_N id until JavaScript replies with that id.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.syrivel.common.edition.EditionValues;
import com.syrivel.infrastructure.android.utils.ThreadUtils;
import com.syrivel.infrastructure.android.view.utils.BaseWebView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * <p>
 * This bridge allow the javascript to call native java code, and the native java code to call
 * javascript handlers, through the "_WebViewJavascriptBridge" javascript interface.
 * The name of the javascript function called must match a handler registered on this bridge. <br/>
 * Example : <br/>
 * com.syrivel.android.core.service.template.WebViewJavascriptBridge.sendLanguage(languageObject, function callback(response) { <br/>
 * &nbsp;&nbsp;TODO function to treat the response <br/>
 * });
 *
 * sendLanguage java method must be implemented in the native java code like :<br/>
 * webViewJavascriptBridge.registerHandler("sendLanguage", new WebViewJavascriptBridge.WVJBHandler() { <br/>
 * &nbsp;&nbsp;@Override <br/>
 * &nbsp;&nbsp;public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) { <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;TODO java code performed by the sendLanguage function <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;The jsCallback is the callback to be executed by the javascript <br/>
 * &nbsp;&nbsp;} <br/>
 * }); <br/>
 * <p>
 * </p>
 *
 * a webViewJavascriptBridge handler must be registered with the key "sendLanguage" before the loading of the application page.
 */
public class WebViewJavascriptBridge implements Serializable {

  private final Context context;
  private final BaseWebView webView;
  /**
   * Named handlers, chosen by the handlerName JavaScript sends.
   */
  private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
  /**
   * The handler used when JavaScript sends no handler name.
   */
  private final WVJBHandler messageHandler;
  /**
   * Java callbacks waiting for a JavaScript reply, keyed by callback id. Access is wrapped in
   * synchronized blocks because JavascriptInterface calls arrive on a WebView background thread.
   */
  private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
  private long uniqueCallbackId;

  public WebViewJavascriptBridge(Context context, BaseWebView webView, WVJBHandler messageHandler) {
    this.context = context;
    this.webView = webView;
    this.messageHandler = messageHandler;

    uniqueCallbackId = 0;
    // Exposes this object from construction onward; JavaScript can call only methods annotated
    // with @JavascriptInterface.
    webView.addJavascriptInterface(this, "_WebViewJavascriptBridge");
  }

  /**
   * Builds a {"code": ..., "description": ...} object; for example, ErrorCode.USER_ERROR gives a
   * code of 400.
   */
  public static JSONObject createErrorData(int code, String description) {
    JSONObject errorData = new JSONObject();
    try {
      errorData.put("code", code);
      errorData.put("description", description);
    } catch (JSONException e) {
      Timber.e(e);
    }
    return errorData;
  }

  public void registerHandler(String handlerName, WVJBHandler wvjbHandler) {
    messageHandlers.put(handlerName, wvjbHandler);
  }

  @SuppressWarnings("unused")
  private void _callbackJs(String callbackIdJs, Object responseData) {
    Map<String, Object> map = new HashMap<>();
    map.put("responseId", callbackIdJs);
    map.put("responseData", responseData);
    dispatchMessage(map);
  }

  @JavascriptInterface
  public void _handleMessageFromJs(final String data, String responseID, String responseData, String callbackID, String handlerName) {
    // A responseID means JavaScript is answering an earlier Java send. Removing the callback lets
    // it fire at most once, and it runs on the calling bridge thread, not the main thread.
    if (responseID != null) {
      WVJBResponseCallback responseCallback;
      synchronized (responseCallbacks) {
        responseCallback = responseCallbacks.remove(responseID);
      }
      responseCallback.callback(responseData);
    }
    else {
      WVJBResponseCallback responseCallbackJs = null;
      // With no callbackID, JavaScript expects no reply and the handler receives a null callback.
      if (callbackID != null) {
        responseCallbackJs = new CallbackJs(callbackID);
      }
      WVJBHandler handler;

      // An unknown name is logged and dropped, and JavaScript gets no reply.
      if (handlerName != null) {
        handler = messageHandlers.get(handlerName);
        if (handler == null) {
          Timber.w("WVJB Warning: No handler for %s", handlerName);
          return;
        }
      }
      else {
        handler = messageHandler;
      }
      try {
        // Copied into effectively final locals so the lambda can capture them.
        WVJBHandler handlerToRun = handler;
        WVJBResponseCallback callbackToJs = responseCallbackJs;
        ThreadUtils.runOnMainThread(context, () -> {
          // Checked when the task runs on the main thread; with no current edition, the handler is
          // skipped and no reply is sent.
          if (EditionValues.INSTANCE.hasCurrentEdition()) {
            handlerToRun.handle(data, callbackToJs);
          }
        });
      } catch (Exception e) {
        Timber.e(e);
      }
    }
  }

  public void send(String data) {
    this.send(data, null);
  }

  /**
   * Omits handlerName, so JavaScript routes the message to its default handler.
   */
  public void send(String data, WVJBResponseCallback responseCallback) {
    _sendData(data, responseCallback, null);
  }

  private void _sendData(String data, WVJBResponseCallback javaCallback, String handlerName) {
    Map<String, Object> message = new HashMap<>();
    message.put("data", data);
    if (javaCallback != null) {
      String callbackIdJava;
      synchronized (responseCallbacks) {
        // Wraps the counter before it reaches Long.MAX_VALUE so the increment never overflows; the
        // first id is java_cb_1. The increment and the put share one lock, so concurrent senders
        // get distinct ids.
        if (uniqueCallbackId + 1 == Long.MAX_VALUE) {
          uniqueCallbackId = 0;
        }
        callbackIdJava = "java_cb_" + (++uniqueCallbackId);
        responseCallbacks.put(callbackIdJava, javaCallback);
      }
      message.put("callbackId", callbackIdJava);
    }
    if (handlerName != null) {
      message.put("handlerName", handlerName);
    }
    dispatchMessage(message);
  }

  private void dispatchMessage(Map<String, Object> message) {
    String jsonString = new JSONObject(message).toString();
    // The JSON is escaped to sit inside a single-quoted JavaScript string literal.
    String url = String.format("javascript:WebViewJavascriptBridge._handleMessageFromJava('%s');", doubleEscapeString(jsonString));
    // loadUrl runs on the main thread. If the view is already destroyed, the message is dropped
    // and any stored callback stays pending.
    ThreadUtils.runOnMainThread(context, () -> {
      if (!webView.destroyed()) {
        webView.loadUrl(url);
      }
    });
  }

  public void callHandler(String handlerName) {
    callHandler(handlerName, null, null);
  }

  public void callHandler(String handlerName, String data) {
    callHandler(handlerName, data, null);
  }

  /**
   * Adding handlerName makes JavaScript dispatch to its handler of that name; data may be null.
   */
  public void callHandler(String handlerName, String data, WVJBResponseCallback callback) {
    _sendData(data, callback, handlerName);
  }

  /**
   * Backslashes are escaped first so the backslashes added by later steps are not doubled again.
   * For example, {"k":"it's"} becomes {\"k\":\"it\'s\"}, and line breaks become escape sequences
   * so the literal stays on one line.
   */
  private String doubleEscapeString(String javascript) {

    String result = javascript;
    result = result.replace("\\", "\\\\");
    result = result.replace("\"", "\\\"");
    result = result.replace("\'", "\\\'");
    result = result.replace("\n", "\\n");
    result = result.replace("\r", "\\r");
    result = result.replace("\f", "\\f");
    return result;
  }

  public interface WVJBHandler {
    void handle(Object data, WVJBResponseCallback responseCallback);
  }

  public interface WVJBResponseCallback {
    void callback(Object responseData);
  }

  /**
   * Lets a Java handler reply to JavaScript by remembering the JavaScript-side callback id.
   */
  private class CallbackJs implements WVJBResponseCallback {
    private final String callbackIdJs;

    public CallbackJs(String callbackIdJs) {
      this.callbackIdJs = callbackIdJs;
    }

    @Override
    public void callback(Object responseData) {
      _callbackJs(callbackIdJs, responseData);
    }
  }

  /**
   * Codes meant for createErrorData.
   */
  public static class ErrorCode {
    public static final int INTERNAL_ERROR = 300;
    public static final int USER_ERROR = 400;
  }

}
