// Stand-in for the merchant server (ams/appPort/...) that can't be had: the app's own application
// class, pointed at a fresh StandInServer. Each time it is created (Robolectric creates one per test)
// it stops the previous stand-in, starts a new one on a free loopback port, and caches a DebugHost for
// it under "debug_host" before DzgPlusApplication.onCreate reads that entry.
// Use: @Config(application = StandInApplication.class); StandInApplication.server() in the test.
package com.talnevel.standin;

import com.talnevel.dzgplus.data.model.DebugHost;
import com.talnevel.dzgplus.global.DzgPlusApplication;
import com.talnevel.utilslib.utils.UCache;

public class StandInApplication extends DzgPlusApplication {

    private static StandInServer server;
    private static boolean leakCanaryInstalled;

    /** The stand-in the current application talks to. */
    public static synchronized StandInServer server() {
        return server;
    }

    @Override
    public void onCreate() {
        synchronized (StandInApplication.class) {
            if (server != null) {
                server.stop();
            }
            try {
                server = new StandInServer(0).start();
            } catch (Exception e) {
                throw new IllegalStateException("can't start the backend stand-in", e);
            }
            UCache.get(this).put("debug_host", new DebugHost(server.getHost(), server.getPort()));
        }
        super.onCreate();
    }

    /** Robolectric creates an application per test in one process; LeakCanary installs once a process. */
    @Override
    protected boolean initLeakCanary() {
        if (leakCanaryInstalled) {
            return true;
        }
        leakCanaryInstalled = true;
        return super.initLeakCanary();
    }
}
