package com.talnevel.dzgplus.data.pos;

import com.talnevel.poslib.common.IPosCommonListener;

/**
 * The app's listener for the card reader's communication, handed to the POS library through
 * DzgPlusApplication.getPosCommunicationListener().
 */
public final class PosCommunicationListener implements IPosCommonListener {
}
