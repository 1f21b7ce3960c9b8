package com.talnevel.baselib.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import okhttp3.ab;
import okhttp3.ad;
import okhttp3.u;
import okhttp3.v;
import okhttp3.y;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Http管理器
 */
public class HttpManager {

    private Retrofit retrofit;
    private static volatile HttpManager instance;
    private y client;
    private static HttpConfig config;
    private static Context mContext;

    private HttpManager() {

        if (mContext == null || config == null) {
            throw new RuntimeException("you should call the init() method first!");
        }
        y.a_2 builder = new y.a_2();
        builder.b(60000L, TimeUnit.MILLISECONDS)
                .a(60000L, TimeUnit.MILLISECONDS)
                .a(new v() {
                    @Override
                    public ad intercept(v.a_2 chain) throws IOException {
                        Log.d("HttpManager", "intercept: host:" + chain.request().Gf().Hb());
                        if (!config.isDebug()) {
                            return chain.proceed(chain.request());
                        }
                        // 调试模式下按配置重写请求地址
                        String hostName = config.getHost();
                        ab.a_2 newRequest = chain.request().HN();
                        u url = chain.request().Gf();
                        String urlString = url.toString();
                        int connectTimeout = config.getConnectTimeout();
                        if (urlString.contains("/rms/")) {
                            connectTimeout = config.getReadTimeout();
                        }
                        ab abRequest = newRequest.c(buildUrl(hostName, connectTimeout, chain.request().Gf())).build();
                        return chain.proceed(abRequest);
                    }
                })
                .a(new HeaderInterceptor())
                .a(new okhttp3.a.a_2().a(config.isDebug() ? okhttp3.a.a_2.a_3.BODY : okhttp3.a.a_2.a_3.NONE));
        client = builder.HF();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(new XmlConverterFactory(mContext))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(config.getBaseUrl())
                .build();
    }

    public static void init2(Context context, HttpConfig config2) {
        mContext = context;
        config = config2;
    }

    /**
     * 检查可用的host,必须在init方法之后调用
     */
    @SneakyThrows
    public static void checkHosts(final HostCheckCallback hostCheckCallback) {

        if (instance != null) {
            throw new Exception("This method must invoke before the method getInstance");
        }
        if (config.getHosts() == null || config.getHosts().size() < 1) {
            throw new Exception("HttpConfig hosts can't be null");
        }
        final long startTime = System.currentTimeMillis();
        hostCheckCallback.onStart();
        final boolean[] isConnected = {false};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : config.getHosts()) {
                    if (isHostReachable(host)) {
                        isConnected[0] = true;
                        config.setHost(host);
                        break;
                    }
                }
                if (isConnected[0]) {
                    hostCheckCallback.onFinish();
                    com.i.a.a_2.h("HttpManager", "check host total time = " + (System.currentTimeMillis() - startTime));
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
            name = InetAddress.getByName(hostName);
            String ipAddress = name.getHostAddress();
            com.i.a.a_2.h("HttpManager", "name = " + name + " ipAddress " + ipAddress);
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
        com.i.a.a_2.h("HttpManager", "doHttpDeal");
        if (client == null || retrofit == null || observableRequest == null) {
            return;
        }
        observableRequest.getObservable().subscribe(observableRequest.getSubscriber());
    }

    class HeaderInterceptor implements v {
        @Override
        public ad intercept(v.a_2 chain) throws IOException {
            ab originalRequest = chain.request();
            ab request = originalRequest.HN()
                    .b(config.getKeyProvider().getHeaders())
                    .a(originalRequest.method(), originalRequest.HM())
                    .build();
            return chain.proceed(request);
        }
    }

    public u buildUrl(String hostName, int timeout, u httpUrl) {
        if (TextUtils.isEmpty(hostName)) {
            return httpUrl;
        }

        u.a_2 bulider = httpUrl.Hk().ii(hostName);

        if (timeout != -1) {
            bulider.em(timeout);
        }
        if (config.getBaseUrl().contains("https")) {
            bulider.if_("https");
        } else {
            bulider.if_("http");
        }
        return bulider.Hn();
    }

    public static HttpConfig getConfig(){
        return config;
    }
}
