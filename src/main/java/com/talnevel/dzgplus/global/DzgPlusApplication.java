/*
 * Application subclass that, when started outside the leak analyzer process, publishes itself as a
 * static singleton, configures the HTTP layer and initialises other app-wide managers. It also
 * keeps a list of live activities so they can be finished together or before the process exits. It
 * exposes a Bluetooth client and a POS listener that are built lazily on first access. The static
 * INSTANCE is read by getAppContext and the Companion, so those calls only work after onCreate has
 * set it.
 */
package com.talnevel.dzgplus.global;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.inuker.bluetooth.library.BluetoothClient;
import com.squareup.leakcanary.LeakCanary;
import com.talnevel.baselib.http.HttpConfig;
import com.talnevel.baselib.http.HttpManager;
import com.talnevel.dzgplus.data.model.DebugHost;
import com.talnevel.poslib.common.IPosCommonListener;
import com.talnevel.utilslib.utils.UAppUtils;
import com.talnevel.utilslib.utils.UCache;

import java.util.ArrayList;
import java.util.List;

public class DzgPlusApplication extends Application {
    /**
     * Set in onCreate and never cleared; getAppContext throws a NullPointerException if it is
     * called before then.
     */
    @SuppressLint("StaticFieldLeak")
    private static DzgPlusApplication INSTANCE;

    public static DzgPlusApplication getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return INSTANCE.getApplicationContext();
    }

    private final Lazy bluetoothClientDelegate;
    private final Lazy posCommunicationListenerDelegate;
    /**
     * Keeps registration order; add does no duplicate check, and remove drops only the first
     * matching entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // Inside LeakCanary's analyzer process initLeakCanary returns false and the rest of the
        // setup is skipped, though INSTANCE is still set.
        if (initLeakCanary()) {
            initHttpConfig();
            com.talnevel.core.AppManager.getInstance().init(getApplicationContext());
            com.tools.kit.Toolkit.init(false);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public final void removeActivity(Activity a) {
        Intrinsics.checkParameterIsNotNull(a, "a");
        activities.remove(a);
    }

    public final void addActivity(Activity a) {
        Intrinsics.checkParameterIsNotNull(a, "a");
        activities.add(a);
    }

    /**
     * Finishes every tracked activity and then kills this process; unlike finishAllActivities, it
     * leaves the list as it is because the process ends right after.
     */
    public final void exitApp() {
        for (Activity activity : activities) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Finishes each tracked activity and empties the list, leaving the process running.
     */
    public final void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    private void initHttpConfig() {
        HeaderProvider headerProvider = new HeaderProvider();
        // A cached debug host replaces the host below, over plain http
        DebugHost debugHost = (DebugHost) UCache.get(getApplicationContext()).getAsObject("debug_host");
        HttpConfig config = new HttpConfig()
                .setHosts("host-one.example", "host-two.example", "host-three.example")
                .setBaseUrl(getBaseUrl())
                .setConnectTimeout(-1)
                .setReadTimeout(-1)
                .setDebug(false)
                .setKeyProvider(headerProvider);
        // When a cached DebugHost exists, its values overwrite the defaults set in the builder
        // chain above, so this step must come after that chain.
        if (debugHost != null) config.setHost(debugHost.getHost()).setBaseUrl("http://" + debugHost.getHost() + "/").setConnectTimeout(debugHost.getPort()).setReadTimeout(debugHost.getPort()).setDebug(true);
        Intrinsics.checkExpressionValueIsNotNull(config, "HttpConfig()\n           \u2026tHeaderCallback(callback)");
        // HttpManager receives the final config only after any debug override has been applied.
        HttpManager.init(getApplicationContext(), config);
    }

    /**
     * Builds the default base URL over https on the first host in the list passed to setHosts.
     */
    private String getBaseUrl() {
        return new StringBuilder()
                .append("https://")
                .append("host-one.example")
                .toString();
    }

    /**
     * Returns false in LeakCanary's analysis process, where onCreate then stops; otherwise it
     * installs leak watching and returns true. It is protected, so a subclass can override it.
     */
    protected boolean initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return false;
        }
        LeakCanary.install(this);
        return true;
    }

    /**
     * The first call creates the client through BluetoothClientInit, bound to this application as
     * its context; later calls return the same object.
     */
    public final BluetoothClient getBluetoothClient() {
        Lazy lazy = this.bluetoothClientDelegate;
        KProperty property = propertyDelegates[0];
        return (BluetoothClient) lazy.getValue();
    }

    /**
     * The first call returns a listener built by DataSourceFactory; later calls return that same
     * listener, typed as the IPosCommonListener interface.
     */
    public final IPosCommonListener getPosCommunicationListener() {
        Lazy lazy = this.posCommunicationListenerDelegate;
        KProperty property = propertyDelegates[1];
        return (IPosCommonListener) lazy.getValue();
    }

    /**
     * Property descriptors for the two lazy values: index 0 is bluetoothClient and index 1 is
     * posCommunicationListener, matching the getters above.
     */
    static final KProperty[] propertyDelegates = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DzgPlusApplication.class),
                    "bluetoothClient",
                    "getBluetoothClient()Lcom/inuker/bluetooth/library/BluetoothClient;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DzgPlusApplication.class),
                    "posCommunicationListener",
                    "getPosCommunicationListener()Lcom/talnevel/poslib/common/IPosCommonListener;"))
    };

    public DzgPlusApplication() {
        // Both delegates are created at construction but run their factories only on the first
        // getter call; LazyKt.lazy without a mode argument synchronizes that first initialization.
        this.bluetoothClientDelegate = LazyKt.lazy(new BluetoothClientInit());
        this.posCommunicationListenerDelegate = LazyKt.lazy(DataSourceFactory.instance);
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Unlike getInstance, which can return null, this throws an
         * UninitializedPropertyAccessException naming app when onCreate has not yet run.
         */
        public final DzgPlusApplication getApp() {
            DzgPlusApplication application = INSTANCE;
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
            }

            return application;
        }

        /**
         * Reads the version name through the application context; it fails the same way as getApp
         * before onCreate, and the not-null check throws if the utility returns null.
         */
        public final String getAppVersion() {
            Context context = (Context) INSTANCE;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
            }

            String version = UAppUtils.getAppVersionName(context);
            Intrinsics.checkExpressionValueIsNotNull(version, "UAppUtils.getAppVersionName(app)");
            return version;
        }
    }

    /**
     * An inner class, so that createBluetoothClient can pass the enclosing application to the
     * BluetoothClient constructor.
     */
    final class BluetoothClientInit extends Lambda implements Function0 {
        public BluetoothClient invoke() {
            return this.createBluetoothClient();
        }

        public final BluetoothClient createBluetoothClient() {
            return new BluetoothClient(DzgPlusApplication.this);
        }

        BluetoothClientInit() {
            super(0);
        }
    }
}
