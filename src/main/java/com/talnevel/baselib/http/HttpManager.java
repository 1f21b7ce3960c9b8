/*
 * Builds a single OkHttp/Retrofit stack from a static HttpConfig and Context. Calls must come in
 * order: init stores the context and config, optional checkHosts picks a resolvable host, then
 * getInstance builds the client. Each request passes through a debug host/port rewrite, a header
 * replacement and a logging interceptor. Responses are decoded by XmlConverterFactory and exposed
 * as RxJava2 observables. execute subscribes an ObservableRequest's Observable to its Subscriber.
 */
package com.talnevel.baselib.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Http管理器
 */
public class HttpManager {

    private Retrofit retrofit;
    private static volatile HttpManager instance;
    private OkHttpClient client;
    /**
     * Static so that init and checkHosts can use them before the singleton exists; the constructor
     * and both interceptors read them later.
     */
    private static HttpConfig config;
    private static Context mContext;

    private HttpManager() {

        if (mContext == null || config == null) {
            throw new RuntimeException("you should call the init() method first!");
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both timeouts are fixed at 60 seconds here. Interceptors run in the order added, so the
        // logger sees the rewritten URL and the replaced headers.
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Log.d("HttpManager", "intercept: host:" + chain.request().url().host());
                        // Outside debug mode the request is forwarded unchanged and the rest of
                        // this block is skipped.
                        if (!config.isDebug()) {
                            return chain.proceed(chain.request());
                        }
                        // 调试模式下按配置重写请求地址
                        String hostName = config.getHost();
                        Request.Builder newRequest = chain.request().newBuilder();
                        HttpUrl url = chain.request().url();
                        String urlString = url.toString();
                        // Port comes from the connectTimeout value, or from readTimeout when the
                        // URL contains "/rms/"; with readTimeout 8081 a URL ".../rms/q" goes to
                        // port 8081.
                        int port = config.getConnectTimeout();
                        if (urlString.contains("/rms/")) {
                            port = config.getReadTimeout();
                        }
                        Request request = newRequest.url(buildUrl(hostName, port, chain.request().url())).build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(config.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
        client = builder.build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(new XmlConverterFactory(mContext))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(config.getBaseUrl())
                .build();
    }

    public static void init(Context context, HttpConfig httpConfig) {
        mContext = context;
        config = httpConfig;
    }

    /**
     * 检查可用的host,必须在init方法之后调用
     */
    @SneakyThrows
    public static void checkHosts(final HostCheckCallback hostCheckCallback) {

        // Once the singleton exists Retrofit's base URL is already fixed, so choosing a host
        // afterwards would not reach it.
        if (instance != null) {
            throw new Exception("This method must invoke before the method getInstance");
        }
        if (config.getHosts() == null || config.getHosts().size() < 1) {
            throw new Exception("HttpConfig hosts can't be null");
        }
        final long startTime = System.currentTimeMillis();
        hostCheckCallback.onStart();
        // A one-element array lets the anonymous Runnable set the flag, since captured locals must
        // be final.
        final boolean[] isConnected = {false};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Hosts are tried in list order and the first that resolves becomes the config
                // host; later entries are not tried.
                for (String host : config.getHosts()) {
                    if (isHostReachable(host)) {
                        isConnected[0] = true;
                        config.setHost(host);
                        break;
                    }
                }
                if (isConnected[0]) {
                    // Both outcome callbacks run on this worker thread, not on the thread that
                    // called checkHosts.
                    hostCheckCallback.onFinish();
                    com.logging.util.Logger.d("HttpManager", "check host total time = " + (System.currentTimeMillis() - startTime));
                } else {
                    hostCheckCallback.onError();
                }
            }
        });
        thread.start();
    }

    private static boolean isHostReachable(String hostName) {

        InetAddress name = null;
        try {
            // Reachability here means only that DNS resolves the name; no connection is attempted.
            name = InetAddress.getByName(hostName);
            String ipAddress = name.getHostAddress();
            com.logging.util.Logger.d("HttpManager", "name = " + name + " ipAddress " + ipAddress);
            return true;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void execute(ObservableRequest observableRequest) {
        com.logging.util.Logger.d("HttpManager", "doHttpDeal");
        // Returns without effect when the request is null or the client is not built.
        if (client == null || retrofit == null || observableRequest == null) {
            return;
        }
        observableRequest.getObservable().subscribe(observableRequest.getSubscriber());
    }

    class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request request = originalRequest.newBuilder()
                    .headers(config.getKeyProvider().getHeaders())
                    .method(originalRequest.method(), originalRequest.body())
                    .build();
            return chain.proceed(request);
        }
    }

    public HttpUrl buildUrl(String hostName, int port, HttpUrl httpUrl) {
        if (TextUtils.isEmpty(hostName)) {
            return httpUrl;
        }

        HttpUrl.Builder builder = httpUrl.newBuilder().host(hostName);

        // A port of -1 keeps whatever port the original URL had.
        if (port != -1) {
            builder.port(port);
        }
        // The scheme follows whether the base URL string contains "https", so every rewritten
        // request uses the base URL's scheme.
        if (config.getBaseUrl().contains("https")) {
            builder.scheme("https");
        } else {
            builder.scheme("http");
        }
        return builder.build();
    }

    public static HttpConfig getConfig(){
        return config;
    }
}
