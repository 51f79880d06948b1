/*
 * Sends form and multipart POSTs through the shared OkHttp client of OkHttpUtils and turns each
 * answer into the callback's own SimpleResponse type. Every post overload ends in the
 * eight-argument post, which builds the form and hands it to send, with a cache key only when
 * caching is asked. postFile builds a multipart body and also goes through send, never with a key.
 * send works out the data type from the callback class, answers from the http_cache preferences
 * while offline, and otherwise enqueues the call. deliver parses the answer and schedules the
 * callback on mainHandler, and a success is written back under its key.
 */
package com.telrovex.app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrovex.app.BuildConfig;
import com.telrovex.app.R;
import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.bean.ModelBase;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.uitls.NetUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.sdk.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls the server: every call is a form POST to "api" carrying its method, the session id and
 * the language, answered with a SimpleResponse. The base URL is BuildConfig.BaseUrl unless the
 * system property telrovex.baseUrl points it elsewhere. Answers reach the callback on the main
 * thread; with a cache key the last good answer is kept and given back while offline.
 */
public class HttpUtil {
    /**
     * Read once when the class loads; fileUrl and the two fields below are copies made then, so
     * setting baseUrl later does not move them. Paths are appended with no separator, so this
     * value has to end in a slash.
     */
    public static String baseUrl = System.getProperty("telrovex.baseUrl", BuildConfig.BaseUrl);
    public static String fileUrl = baseUrl + "file/";
    public static String httpsUrlPhoto = fileUrl;
    public static String domainName = baseUrl;

    /**
     * Every callback goes through this handler, so callbacks may touch views, and no callback runs
     * inside the post call itself, not even an offline one.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static String getLanguage() {
        return SharePreUtil.getLanguage();
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtils.isNetworkConnected(context);
    }

    /**
     * Loads the printer series and models into StaticVariable and keeps them for offline starts.
     */
    public static void getMechineInfo(Context context) {
        // Only the method field is set here; session and language are added by post. A failure or
        // an empty list leaves both the stored copy and StaticVariable as they were, so the last
        // good list stays in use.
        Map<String, String> params = new java.util.HashMap<>();
        params.put("method", "machine.info.get");
        post(context, params, new HttpCallBack<List<ModelBase>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<ModelBase>> response) {
                if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                    SharePreUtil.putString(SharePreUtil.MACHINE_INFO, gson.toJson(response.getData()));
                    StaticVariable.setMachineInfo(response.getData());
                }
            }

            @Override
            public void callBackWhenFail(String msg) {
                LogUtils.i("machine info: " + msg);
            }
        });
    }

    /**
     * @param tag     cancel tag for OkHttpUtils.cancelTag, or null
     * @param cache   keep the answer under cacheKey and give it back while offline
     * @param refresh kept for the callers' form; every call asks the server when online
     * @param message unused
     */
    public static <T> void post(Context context, String tag, boolean cache, boolean refresh, String cacheKey,
                                Map<String, String> params, String message, HttpCallBack<T> callBack) {
        // Null values are sent as empty strings rather than dropped. session_id and language are
        // appended after the caller's fields, so a map that already holds either key sends that
        // field twice.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        form.add("session_id", SharePreUtil.getSessionId());
        form.add("language", getLanguage());
        // The key reaches send only when cache is true, so a key given with cache false is neither
        // read nor written.
        send(context, tag, cache ? cacheKey : null, form.build(), "api", callBack);
    }

    public static <T> void post(Context context, boolean cache, boolean refresh, String cacheKey,
                                Map<String, String> params, String message, HttpCallBack<T> callBack) {
        post(context, null, cache, refresh, cacheKey, params, message, callBack);
    }

    public static <T> void post(Context context, String tag, Map<String, String> params, String message, HttpCallBack<T> callBack) {
        post(context, tag, false, false, null, params, message, callBack);
    }

    public static <T> void post(Context context, Map<String, String> params, String message, HttpCallBack<T> callBack) {
        post(context, null, false, false, null, params, message, callBack);
    }

    public static <T> void post(Context context, Map<String, String> params, HttpCallBack<T> callBack) {
        post(context, null, false, false, null, params, "", callBack);
    }

    /**
     * Uploads one file as multipart form data to base + path, with the given fields.
     */
    public static <T> void postFile(Context context, Map<String, String> params, String path, String fileName,
                                    File file, HttpCallBack<T> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        body.addFormDataPart("session_id", SharePreUtil.getSessionId());
        // The part is always named file and typed application/octet-stream, whatever the file
        // holds; unlike post, no language field is sent.
        body.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Dropping a leading slash makes "/x" and "x" both become baseUrl + "x".
        send(context, null, null, body.build(), path.startsWith("/") ? path.substring(1) : path, callBack);
    }

    private static <T> void send(Context context, Object tag, String cacheKey, RequestBody body, String path,
                                 HttpCallBack<T> callBack) {
        // The async callback holds only the application context, so a finished activity passed in
        // is not kept alive by a pending call.
        Context app = context.getApplicationContext();
        // Built before the network check because the offline replay needs the same type as a live
        // answer. Example: a callback declared as HttpCallBack<List<ModelBase>> gives
        // SimpleResponse<List<ModelBase>>.
        Type type = TypeToken.getParameterized(SimpleResponse.class, dataType(callBack)).getType();
        if (!isNetworkConnected(app)) {
            // Offline, only a call with a key and a stored answer succeeds, and the stored JSON is
            // parsed again with the current callback's type. Any other offline call fails with the
            // network message without touching OkHttp.
            String cached = cacheKey == null ? null : cache(app).getString(cacheKey, null);
            if (cached != null) {
                deliver(callBack, cached, type);
            } else {
                fail(callBack, app.getString(R.string.please_check_the_network_and_try_again));
            }
            return;
        }
        Request request = new Request.Builder().url(baseUrl + path).post(body).tag(tag).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing, so a screen that cancels its tag gets neither
                // callback.
                if (!call.isCanceled()) {
                    LogUtils.e("HttpUtil", path + " failed: " + e);
                    fail(callBack, app.getString(R.string.please_check_the_network_and_try_again));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is consumed on every path. A
                // non-2xx status reports only its code, for example "HTTP 500", and is never
                // cached.
                String json = response.body().string();
                if (!response.isSuccessful()) {
                    fail(callBack, "HTTP " + response.code());
                    return;
                }
                // Only an answer whose code is "0" is stored. apply writes in the background, so a
                // fresh answer may not be on disk yet if the process ends at once.
                if (deliver(callBack, json, type) && cacheKey != null) {
                    cache(app).edit().putString(cacheKey, json).apply();
                }
            }
        });
    }

    /** Parses the answer and hands it on; true when it is a success to keep in the cache. */
    private static <T> boolean deliver(HttpCallBack<T> callBack, String json, Type type) {
        SimpleResponse<T> parsed;
        try {
            // Malformed JSON, or JSON whose shape does not fit T, is caught here and ends in the
            // same failure as an empty body, for which fromJson returns null.
            parsed = gson.fromJson(json, type);
        } catch (RuntimeException e) {
            parsed = null;
        }
        final SimpleResponse<T> response = parsed;
        if (response == null) {
            fail(callBack, "Bad answer from the server");
            return false;
        }
        // Any parsed answer goes to callBackWhenSuccess, even one with a non-zero code, so
        // callbacks must check isSuccess themselves; the return value only decides caching.
        mainHandler.post(() -> callBack.callBackWhenSuccess(response));
        return response.isSuccess();
    }

    private static void fail(HttpCallBack<?> callBack, String msg) {
        mainHandler.post(() -> callBack.callBackWhenFail(msg));
    }

    private static SharedPreferences cache(Context context) {
        // All keys share one private preferences file. Nothing here removes an entry; a newer
        // success overwrites the old one.
        return context.getSharedPreferences("http_cache", Context.MODE_PRIVATE);
    }

    /** The T of the callback's HttpCallBack&lt;T&gt;, or Object when it is raw. */
    private static Type dataType(HttpCallBack<?> callBack) {
        // Walks up from the callback's class, so a subclass of a class that implements
        // HttpCallBack<X> still finds X. Only interfaces a class names directly are checked, so a
        // raw callback, or one that implements HttpCallBack through another interface, gets
        // Object, and Gson then fills data with plain maps and lists.
        for (Class<?> c = callBack.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == HttpCallBack.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
