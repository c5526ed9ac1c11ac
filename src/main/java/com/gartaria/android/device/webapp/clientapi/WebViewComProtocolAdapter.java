/*
 * Exposes a TapClient to JavaScript in a WebView: each bridge method runs one client call inside
 * _wrap, which turns the result into a JSON envelope of the form {"type": ..., "payload": ...}.
 * Any Throwable from the call is logged and becomes an "error" envelope instead, so the page
 * always receives a string and never an exception.
 */
package com.gartaria.android.device.webapp.clientapi;

import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.gartaria.android.communication.client.impl.TapClient;
import com.gartaria.android.core.util.Helper;

import java.util.concurrent.Callable;

public class WebViewComProtocolAdapter {

    private static final String TAG = "WebViewComProtocolAdapt";

    @NonNull
    private final TapClient mTapClient;

    @NonNull
    private Gson gson = new Gson();

    public WebViewComProtocolAdapter(@NonNull TapClient tapClient) {
        mTapClient = tapClient;
    }

    /**
     * The hex text from the page is decoded to bytes and sent as one request, and the reply bytes
     * are re-encoded as hex and returned in a "bytes" envelope; malformed hex fails inside the
     * callable and becomes an error envelope.
     */
    @JavascriptInterface
    @NonNull
    public String send(final String hexString) {
        return _wrap(ResponseWrapper.Type.BYTES, new Callable<String>() {
            @Override
            public String call() throws Exception {
                byte[] src = Helper.HexStringToByteArray(hexString);
                byte[] response = mTapClient.request(src);
                return Helper.ByteArrayToHexString(response);
            }
        });
    }

    @JavascriptInterface
    @NonNull
    public String connect() throws Exception {
        // A successful connect returns payload true; a failure never yields false but an error
        // envelope, so the page must check type rather than payload.
        return _wrap(ResponseWrapper.Type.JSON, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                mTapClient.connect();
                return true;
            }
        });
    }

    @JavascriptInterface
    @NonNull
    public String disconnect() throws Exception {
        return _wrap(ResponseWrapper.Type.JSON, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                mTapClient.disconnect();
                return true;
            }
        });
    }

    @JavascriptInterface
    @NonNull
    public String getConnectionState() {
        return _wrap(ResponseWrapper.Type.JSON, new Callable<String>() {
            @Override
            public String call() throws Exception {
                return mTapClient.getConnectionState().toString();
            }
        });
    }

    @JavascriptInterface
    @NonNull
    public String isConnected() {
        return _wrap(ResponseWrapper.Type.JSON, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return mTapClient.isConnected();
            }
        });
    }

    @NonNull
    protected <T> String _wrap(String type, Callable<T> callable) {
        String json;
        try {

            T payload = callable.call();
            json = gson.toJson(new ResponseWrapper(type, payload));
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
            json = _errorToJsonObject(e);
        }
        return json;
    }

    @NonNull
    protected String _errorToJsonObject(Throwable e) {
        // The error code is always 0 and detailMessage is never assigned, so with default Gson
        // settings only code and message appear in the payload.
        return gson.toJson(new ResponseWrapper(ResponseWrapper.Type.ERROR, ErrorWrapper.fromError(e)));
    }

    public static class ErrorWrapper {

        int code;
        String message;
        String detailMessage;

        public ErrorWrapper(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public static ErrorWrapper fromError(Throwable e) {
            return new ErrorWrapper(0, e.getMessage());
        }
    }

    public static class ResponseWrapper<T> {

        public String type;
        public T payload;

        public ResponseWrapper(String type, T payload) {
            this.type = type;
            this.payload = payload;
        }

        /**
         * The type string tells the page how to read payload: hex text for "bytes", a plain JSON
         * value for "json", and an ErrorWrapper object for "error".
         */
        public interface Type {
            String BYTES = "bytes";
            String JSON = "json";
            String ERROR = "error";
        }
    }

}
