/*
 * Replacement in stubs/ for okhttputils (com.zhy.http.okhttp), which no registry serves: GET requests
 * and form POSTs on okhttp3, with the callback's results delivered on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * GET requests here have no addParams, unlike the library's GetBuilder, which appends such
     * parameters to the URL as a query; any parameters must already be in the url.
     */
    public static class GetBuilder {
        protected String url;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        protected Request.Builder request() {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            return builder;
        }

        public RequestCall build() {
            return new RequestCall(request().build());
        }
    }

    /** A POST of form fields. */
    public static class PostFormBuilder extends GetBuilder {
        private final FormBody.Builder form = new FormBody.Builder();

        @Override
        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String key, String value) {
            form.add(key, value);
            return this;
        }

        @Override
        public RequestCall build() {
            return new RequestCall(request().post(form.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final Callback<T> callback) {
            // Every callback here gets the id 0, as there is no id(int) on these builders; the
            // library passes on the id a request was given.
            final int id = 0;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + r.code());
                        }
                        final T result = callback.parseNetworkResponse(r, id);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                                callback.onAfter(id);
                            }
                        });
                    } catch (Exception e) {
                        fail(call, e);
                    }
                }

                private void fail(final Call call, final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                            callback.onAfter(id);
                        }
                    });
                }
            });
        }
    }
}
