/*
 * Hands out Retrofit services whose calls follow the current server address. create returns a
 * dynamic proxy, and each call on it asks current for the real service. The Retrofit behind that
 * service is rebuilt whenever the server address has changed since it was last built, which also
 * clears the cached services. createService and get are the same call as create.
 */
package network;

import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.interceptor.DomainInterceptor;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import com.dratavan.xchat_android_core.interceptor.ParamsInterceptor;
import com.solnobex.android.asmr.app.AppContextHolder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit services on the server address that UriProvider was initialised
 * with (UriProvider.getServerUrl()). A service reads that address at each call, so a model made
 * before UriProvider.initUri still reaches the address it was given.
 */
public final class ServiceFactory {

    private static Retrofit retrofit;
    private static String baseUrl;
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceFactory() {
    }

    private static synchronized Retrofit retrofit() {
        String url = UriProvider.getServerUrl();
        // A client built for address A, when a later call sees address B, is replaced by a new
        // client and Retrofit, and every service made for A is dropped.
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new DomainInterceptor())
                    .addInterceptor(new ParamsInterceptor(AppContextHolder.get()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            baseUrl = url;
            // Without this, computeIfAbsent would keep returning services bound to the old
            // address.
            services.clear();
        }
        return retrofit;
    }

    public static <T> T create(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    Object current = current(service);
                    // Reuses the handler of the Retrofit-made proxy, so the method runs as it
                    // would on that service instance.
                    return Proxy.getInvocationHandler(current).invoke(current, method, args);
                }));
    }

    /**
     * Shares the class lock with retrofit(), so a rebuild and its clear cannot interleave with a
     * lookup.
     */
    private static synchronized Object current(Class<?> service) {
        Retrofit r = retrofit();
        return services.computeIfAbsent(service, r::create);
    }

    public static <T> T createService(Class<T> service) {
        return create(service);
    }

    public static <T> T get(Class<T> service) {
        return create(service);
    }
}
