package com.talnevel.poslib.common;

/**
 * What the POS library talks to the app through; the application keeps one (its
 * PosCommunicationListener). It has no members, as nothing is called on it.
 */
public interface IPosCommonListener {
}
