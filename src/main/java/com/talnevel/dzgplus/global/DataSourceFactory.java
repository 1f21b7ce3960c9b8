package com.talnevel.dzgplus.global;

import c.c.b.j;

import com.talnevel.dzgplus.data.pos.PosCommunicationListener;

/**
 * One shared factory, but every invoke builds a new PosCommunicationListener.
 */
final class DataSourceFactory extends j implements c.c.a.a_2 {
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
