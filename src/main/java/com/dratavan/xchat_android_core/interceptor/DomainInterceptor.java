/*
 * Rewrites the host of outgoing OkHttp requests to a host saved under the "AvailableHost"
 * preference, except in the Staging and Debug environments. DomainModel splits the saved value
 * into scheme, port and host. The request's own host is normalized the same way so the two can be
 * compared. The URL is rebuilt only when both hosts are non-empty and differ.
 */
package com.dratavan.xchat_android_core.interceptor;

import android.text.TextUtils;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.domain.model.DomainModel;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

import java.io.IOException;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import logging.Logger;

/**
 * <p> 域名替换 </p>
 */
public class DomainInterceptor implements Interceptor {

    private static final String TAG = "DomainInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 非正常环境的都不进行替换
        if(Env.getCurrentEnv() == Env.EnvType.Staging){
            return chain.proceed(chain.request());
        } else if (Env.getCurrentEnv() == Env.EnvType.Debug) {
            return chain.proceed(chain.request());
        }
        String domain = (String) SharedPreferenceUtils.get("AvailableHost", "");
        Request request = chain.request();
        String tempHost = request.url().host();
        Logger.log(TAG, String.format("intercept: host: %s, domain: %s", tempHost, domain));
        // 主要是判断需要不需要更新url，如果添加 need_update_url 的header，且为false，则不更新
        String needUpdateUrl = request.header("need_update_url");
        // A need_update_url header that parses as false skips the rewrite. Boolean.parseBoolean
        // returns true only for "true" in any case, so a value such as "no" also opts out. An
        // absent or empty header falls through to the rewrite.
        if (!TextUtils.isEmpty(needUpdateUrl)) {
            boolean flag = Boolean.parseBoolean(needUpdateUrl);
            if (!flag) {
                return chain.proceed(request);
            }
        }
        if (!TextUtils.isEmpty(domain)) {
            String scheme = DomainModel.getInstance().getScheme(domain);
            int port = DomainModel.getInstance().getPort(domain);
            domain = DomainModel.getInstance().getDomain(domain);
            // The request's host goes through the same getDomain call as the saved value, so both
            // sides are in one form before they are compared.
            tempHost = DomainModel.getInstance().getDomain(tempHost);
            Logger.log(TAG, String.format("intercept: scheme: %s, port: %s, domain: %s, tempHost: %s, host: %s",
                    scheme, port, domain, tempHost, request.url().host()));
            // If either side normalizes to empty, or both name the same host, the request is sent
            // untouched.
            if(TextUtils.isEmpty(domain) || TextUtils.isEmpty(tempHost) || Objects.equals(domain, tempHost)){
                return chain.proceed(request);
            }
            Logger.log(TAG, String.format("intercept: change domain, previous: %s, now: %s", request.url().host(), domain));
            HttpUrl.Builder newBuilder = request.url().newBuilder()
                    .scheme(scheme)
                    .host(domain);
            // Port 80 is not set explicitly, so the URL keeps the port copied from the old URL or
            // the new scheme's default.
            if (port != 80) {
                newBuilder.port(port);
            }
            Request newRequest = request.newBuilder()
                    .url(newBuilder.build())
                    .build();
            return chain.proceed(newRequest);
        }
        // With no saved host, the request goes out unchanged.
        return chain.proceed(request);
    }
}
