/*
 * Sends form posts through one OkHttpClient and reads each JSON answer with one Gson into the type
 * that the callback's class names. doPost returns at once, and the callback runs later on OkHttp's
 * thread. It gets httpFail for a network failure (code -1), a non-2xx status or a body that isn't
 * valid JSON, and httpSuccess otherwise.
 */
package com.game.sdk.okhttp;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpUtils {
    private static OKHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static synchronized OKHttpUtils getInstance() {
        if (instance == null) {
            instance = new OKHttpUtils();
        }
        return instance;
    }

    /**
     * Posts params as a form, leaving out null values, and hands the answer's JSON, read into the
     * callback's type argument, to the callback on OkHttp's thread.
     */
    public <T> void doPost(Map<?, ?> params, String url, final ResultCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<?, ?> param : params.entrySet()) {
            if (param.getValue() != null) {
                // Keys and values become text by concatenation, so the number 6 goes as "6".
                form.add(param.getKey() + "", param.getValue() + "");
            }
        }
        // The callback must be a subclass that names a concrete T, as SystemService's anonymous
        // class does; its superclass is then ResultCallback<BaseModel<Object>>, and this yields
        // BaseModel<Object>.
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.httpFail(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The try closes the response and its body on every path.
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        callback.httpFail(answer.code(), answer.message());
                        return;
                    }
                    T model;
                    try {
                        // A missing field keeps Java's default: {"code":200} gives code 200 and
                        // null data.
                        model = gson.fromJson(answer.body().string(), type);
                    } catch (JsonParseException e) {
                        callback.httpFail(answer.code(), e.getMessage());
                        return;
                    }
                    callback.httpSuccess(model);
                }
            }
        });
    }
}
