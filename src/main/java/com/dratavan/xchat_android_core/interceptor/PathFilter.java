/*
 * Reports whether a request's raw body should be left out of ParamsInterceptor's signed
 * parameters. It returns true only when the URL path contains "dynamic/square/publish", and false
 * otherwise or if reading the path throws.
 */
package com.dratavan.xchat_android_core.interceptor;

import java.net.URL;

import okhttp3.Request;

/**
 * 说明： 请求参数拦截
 */
public class PathFilter {
    public static boolean isNeedFilter(Request request) {
        boolean needFilter = false;
        try {
            URL url = request.url().url();
            String path = url.getPath();
            if (path != null && path.contains("dynamic/square/publish")) {
                needFilter = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needFilter;
    }
}
