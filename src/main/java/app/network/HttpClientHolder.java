/*
 * Provides one lazily created, process-wide OkHttpClient with read, write and connect timeouts,
 * and adds full request and response logging through AppLog only in debug builds.
 */
package app.network;

import com.dratavan.xchat_android_core.Env;

import java.util.concurrent.TimeUnit;

import logging.AppLog;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientHolder {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed holder
     * to other threads.
     */
    private static volatile HttpClientHolder instance;

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    private OkHttpClient client;

    /**
     * Timeouts are given in milliseconds, so 15000 means 15 seconds for each phase.
     */
    private HttpClientHolder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .connectTimeout(15000, TimeUnit.MILLISECONDS);

        if (Env.isDebug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    AppLog.debug("OKHttp-------%s", message);
                }
            });
            // BODY level logs headers and full bodies, which is why it is added only when
            // Env.isDebug() is true.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        client = builder.build();
    }

    /**
     * Returns the shared client, so callers reuse its connection pool instead of building their
     * own.
     */
    public OkHttpClient getClient() {
        return client;
    }
}
