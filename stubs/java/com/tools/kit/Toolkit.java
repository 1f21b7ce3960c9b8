// Stand-in for an unknown, unserved outside kit (com.tools.kit): the application only initialises it
// with a debug flag, which this stand-in records.
package com.tools.kit;

public final class Toolkit {
    private static volatile boolean initialized;
    private static volatile boolean debug;

    private Toolkit() {
    }

    public static void init(boolean debugMode) {
        debug = debugMode;
        initialized = true;
    }
}
