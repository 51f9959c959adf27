// Stand-in for Fast Android Networking's AndroidNetworking (not served here): only the members the app calls.
// post(url) builds a form POST that is sent with Volley; the String reply is parsed into a JSONObject or
// JSONArray and handed to the listener on the main thread, a network or parse failure goes to onError.
package com.androidnetworking;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * One Volley queue serves the whole process: the first initialize call creates it from the
 * application context, and later calls keep it. A builder only collects form fields and a
 * priority. A missing initialize surfaces as an IllegalStateException only when getAsJSONObject or
 * getAsJSONArray sends the request, not when post or build runs.
 */
public class AndroidNetworking {

    private static RequestQueue requestQueue;

    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public static PostRequestBuilder post(String url) {
        return new PostRequestBuilder(url);
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private Priority priority = Priority.MEDIUM;

        PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            // the app sometimes passes null: send the key with an empty value
            bodyParameters.put(key, value == null ? "" : value);
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        // no reply is ever cached (see send)
        public PostRequestBuilder doNotCacheResponse() {
            return this;
        }

        public PostRequest build() {
            return new PostRequest(url, bodyParameters, priority);
        }
    }

    public static class PostRequest {
        private final String url;
        private final Map<String, String> bodyParameters;
        private final Priority priority;

        PostRequest(String url, Map<String, String> bodyParameters, Priority priority) {
            this.url = url;
            this.bodyParameters = bodyParameters;
            this.priority = priority;
        }

        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            send(JSONObject::new, listener::onResponse, listener::onError);
        }

        public void getAsJSONArray(final JSONArrayRequestListener listener) {
            send(JSONArray::new, listener::onResponse, listener::onError);
        }

        private interface Parser<T> {
            T parse(String reply) throws JSONException;
        }

        private <T> void send(final Parser<T> parser, final Consumer<T> onJson, final Consumer<ANError> onError) {
            if (requestQueue == null) {
                throw new IllegalStateException("AndroidNetworking.initialize(context) must be called before post()");
            }
            Response.Listener<String> onReply = response -> {
                T json;
                try {
                    json = parser.parse(response);
                } catch (JSONException e) {
                    onError.accept(new ANError(e));
                    return;
                }
                onJson.accept(json);
            };
            Response.ErrorListener onFailure = error -> onError.accept(new ANError(error));
            final Request.Priority volleyPriority = toVolleyPriority(priority);
            StringRequest request = new StringRequest(Request.Method.POST, url, onReply, onFailure) {
                @Override
                protected Map<String, String> getParams() {
                    return bodyParameters;
                }

                @Override
                public Request.Priority getPriority() {
                    return volleyPriority;
                }
            };
            // the app never reuses a reply: no caching
            request.setShouldCache(false);
            requestQueue.add(request);
        }

        private static Request.Priority toVolleyPriority(Priority priority) {
            switch (priority) {
                case LOW:
                    return Request.Priority.LOW;
                case HIGH:
                    return Request.Priority.HIGH;
                case IMMEDIATE:
                    return Request.Priority.IMMEDIATE;
                default:
                    return Request.Priority.NORMAL;
            }
        }
    }
}
