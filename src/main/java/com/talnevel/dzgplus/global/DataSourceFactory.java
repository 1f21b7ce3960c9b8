/*
 * Zero-argument function object that builds a new PosCommunicationListener each time invoke is
 * called; its single shared instance is handed to a lazy delegate, so the listener is created only
 * on first use.
 */
package com.talnevel.dzgplus.global;

import kotlin.jvm.internal.Lambda;

import com.talnevel.dzgplus.data.pos.PosCommunicationListener;

final class DataSourceFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final DataSourceFactory instance;

    public PosCommunicationListener invoke() {
        return this.createDataSource();
    }

    public final PosCommunicationListener createDataSource() {
        return new PosCommunicationListener();
    }

    DataSourceFactory() {
        super(0);
    }

    static {
        DataSourceFactory factory = new DataSourceFactory();
        instance = factory;
    }
}
