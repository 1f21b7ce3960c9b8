package com.talnevel.core;

import android.content.Context;

/**
 * Holds the application context for the maker's libraries (location ...), set once by the application.
 */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private Context context;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The application context given to init, or null before it. */
    public Context getContext() {
        return context;
    }
}
