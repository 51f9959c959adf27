// Stand-in for Fast Android Networking's AndroidNetworking (not served here): only the members the app calls.
// post(url) builds a form POST that is sent with Volley; the String reply is parsed into a JSONObject or
// JSONArray and handed to the listener on the main thread, a network or parse failure goes to onError.
package com.androidnetworking;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
        private boolean shouldCache = true;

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

        public PostRequestBuilder doNotCacheResponse() {
            shouldCache = false;
            return this;
        }

        public PostRequest build() {
            return new PostRequest(url, bodyParameters, priority, shouldCache);
        }
    }

    public static class PostRequest {
        private final String url;
        private final Map<String, String> bodyParameters;
        private final Priority priority;
        private final boolean shouldCache;

        PostRequest(String url, Map<String, String> bodyParameters, Priority priority, boolean shouldCache) {
            this.url = url;
            this.bodyParameters = bodyParameters;
            this.priority = priority;
            this.shouldCache = shouldCache;
        }

        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            send(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONObject json;
                    try {
                        json = new JSONObject(response);
                    } catch (JSONException e) {
                        listener.onError(new ANError(e));
                        return;
                    }
                    listener.onResponse(json);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(new ANError(error));
                }
            });
        }

        public void getAsJSONArray(final JSONArrayRequestListener listener) {
            send(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONArray json;
                    try {
                        json = new JSONArray(response);
                    } catch (JSONException e) {
                        listener.onError(new ANError(e));
                        return;
                    }
                    listener.onResponse(json);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(new ANError(error));
                }
            });
        }

        private void send(Response.Listener<String> onReply, Response.ErrorListener onFailure) {
            if (requestQueue == null) {
                throw new IllegalStateException("AndroidNetworking.initialize(context) must be called before post()");
            }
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
