package com.talnevel.poslib.common;

/**
 * What the POS library talks to the app through; the application keeps one (its
 * PosCommunicationListener). The first commit calls no member of it.
 */
public interface IPosCommonListener {
}
