/*
 * Attaches common parameters and a signature to each request that passes through OkHttp. It first
 * gathers the request's existing parameters into one map. For GET these are the query parameters.
 * For POST or DELETE it also adds form fields or, for other non-multipart bodies, the body decoded
 * by APIEncryptUtil.urlEncodeToMap, unless PathFilter flags the path. A timestamp is added, any
 * "ticket" key is dropped, and the map is signed. The timestamp and signature go into the query.
 * The ticket and uid go into headers, along with the device and app fields from addQuery.
 */
package com.dratavan.xchat_android_core.interceptor;

import android.content.Context;
import android.os.Build;

import androidx.core.os.LocaleListCompat;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.encrypt.APIEncryptUtil;
import com.dratavan.xchat_android_library.utils.ChannelUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.DeviceUtils;
import com.dratavan.xchat_android_library.utils.NetworkUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * <p> 统一的参数添加
 * </p>
 */

public class ParamsInterceptor implements Interceptor {

    /**
     * Context used for the carrier, network type and device id lookups in addQuery.
     */
    private Context mContext;

    public ParamsInterceptor(Context context) {
        this.mContext = context;
    }

    /**
     * Appends the OS, app, network, device and channel fields. They are added after the signature
     * is computed, so they are not covered by pubSign.
     */
    private void addQuery(HttpUrl.Builder httpBuilder) {
        //系统
        httpBuilder.addQueryParameter("os", "android");
        //系统版本
        httpBuilder.addQueryParameter("osVersion", Build.VERSION.RELEASE);
        //系统类型
        httpBuilder.addQueryParameter("app", "onichat");
        //运营商类型
        httpBuilder.addQueryParameter("ispType", String.valueOf(NetworkUtils.getIspType(mContext)));
        //网络类型
        httpBuilder.addQueryParameter("netType", String.valueOf(NetworkUtils.getNetType(mContext)));
        //型号
        httpBuilder.addQueryParameter("model", NetworkUtils.getModel());
        //APP版本号
        httpBuilder.addQueryParameter("appVersion", BasicConfig.INSTANCE.getAppVersion());
        httpBuilder.addQueryParameter("appVersionCode", BasicConfig.INSTANCE.getAppVersionCode());
        //设备id
        httpBuilder.addQueryParameter("deviceId", DeviceUtils.getDeviceId(mContext));
        //渠道
        httpBuilder.addQueryParameter("channel", ChannelUtils.getChannel());
        //OAID
        httpBuilder.addQueryParameter("oaid", BasicConfig.INSTANCE.getOAID());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //现有参数
        Map<String, String> params = new HashMap<>();
        // Duplicate names collapse in this map and later entries win, so a form or body field
        // overrides a query parameter with the same name.
        RequestBody requestBody = request.body();
        // Methods other than GET, POST and DELETE contribute no existing parameters, so only
        // pubTimestamp is signed for them.
        if ("GET".equals(request.method())) {
            //拿到所有原有参数
            for (int i = 0; i < request.url().querySize(); i++) {
                String name = request.url().queryParameterName(i);

                String value = request.url().queryParameterValue(i);
                params.put(name, value);
            }
        } else if ("POST".equals(request.method()) || "DELETE".equals(request.method())) {
            //拿到所有原有参数
            for (int i = 0; i < request.url().querySize(); i++) {
                String name = request.url().queryParameterName(i);

                String value = request.url().queryParameterValue(i);
                params.put(name, value);
            }
            if (requestBody != null) {
                // Form fields are read directly. Multipart bodies are skipped entirely, so their
                // parts are never signed.
                if (requestBody instanceof FormBody) {
                    FormBody formBody = (FormBody) requestBody;
                    for (int i = 0; i < formBody.size(); i++) {
                        params.put(formBody.name(i), formBody.value(i));
                    }
                } else if (!(requestBody instanceof MultipartBody)) {
                    // The body is written into a separate buffer and read as UTF-8 text. Any
                    // failure is printed, and the request continues without the body's parameters.
                    try {
                        // 判断该请求是否需要过滤掉一些特殊字符
                        if (!PathFilter.isNeedFilter(request)) {
                            Buffer buffer = new Buffer();
                            requestBody.writeTo(buffer);
                            Charset charset = StandardCharsets.UTF_8;
                            String content = buffer.readString(charset);
                            // 写入请求参数
                            params.putAll(APIEncryptUtil.urlEncodeToMap(content));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The uid and ticket come from AuthModel at call time, so each request carries the login
        // state current when it is sent.
        long uid = AuthModel.get().getCurrentUid();
        //获取ticket，添加到Header中
        String ticket = AuthModel.get().getTicket();
        //强制添加Pub的header
        String pubUid = String.valueOf(uid);
        String pubTicket = ticket;
        String pubTimestamp = String.valueOf(System.currentTimeMillis());
        // This timestamp string is both signed and sent as the pubTimestamp query parameter, so
        // the two always match.
        params.put("pubTimestamp", pubTimestamp);
        String pubSign = "";
        String language;
        // A ticket parameter is kept out of the signed set. The ticket sent is AuthModel's, in the
        // pubTicket header.
        params.remove("ticket");
        try {
            // If signing throws, pubSign stays empty and the request is still sent with an empty
            // pubSign.
            pubSign = APIEncryptUtil.paramsToSign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 取首选语言，非大陆的中文统一为 zh-TW
        language = LocaleListCompat.getDefault().toLanguageTags().split(",")[0];
        if (language.startsWith("zh") && !language.toLowerCase().contains("cn")) {
            language = "zh-TW";
        }
        // Headers.Builder.add appends, so any pubTicket, pubUid or Accept-Language values already
        // on the request remain alongside the new ones.
        Headers headers = request.headers()
                .newBuilder()
                .add("pubTicket", pubTicket)
                .add("pubUid", pubUid)
                .add("Accept-Language", language)
                .build();
        //重新构建url
        HttpUrl oldUrl = request.url();
        HttpUrl.Builder builder = request.url().newBuilder()
                .scheme(oldUrl.scheme())
                .host(oldUrl.host());
        //公共查询参数
        addQuery(builder);
        //公共字段
        builder.addQueryParameter("pubTimestamp", pubTimestamp);
        builder.addQueryParameter("pubSign", pubSign);
        // The original body object is reused with the same method, together with the new headers
        // and the rebuilt URL.
        request = request.newBuilder()
                .method(request.method(), requestBody)
                .headers(headers)
                .url(builder.build())
                .build();
        return chain.proceed(request);
    }
}
