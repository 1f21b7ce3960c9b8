/*
 * Gathers view ids as static int constants, each copied from the field of the same name in the
 * R.id class of the com.talnevel.jsdplus package, so Java code under this package can reach them
 * through one class. The values are fixed when the class initializes, and the class holds no other
 * state.
 */
package com.talnevel.dzgplus.res;

import com.talnevel.jsdplus.R;

/**
 * The view ids the Java screens look up, as the aapt-generated R.id values. One line per id;
 * append new ids at the end.
 */
public final class ResIds {
    /**
     * The private constructor keeps the class to its static fields, and nothing in it creates an
     * instance.
     */
    private ResIds() {
    }

    /**
     * Each line reads the R.id field of the same name. An id that is renamed or removed in the
     * layouts breaks compilation here rather than failing later at a lookup.
     */
    public static final int bannerHomeTop = R.id.bannerHomeTop;
    public static final int ivMessage = R.id.ivMessage;
    public static final int rvHomeFeature = R.id.rvHomeFeature;
    public static final int tvLocation = R.id.tvLocation;
    public static final int tvMainHomeBroadcast = R.id.tvMainHomeBroadcast;
    public static final int tvTitleBarCenter = R.id.tvTitleBarCenter;
    public static final int rlScan = R.id.rlScan;
    public static final int rlBluetooth = R.id.rlBluetooth;
    public static final int tvTerminalNo = R.id.tvTerminalNo;
    public static final int tvTerminalType = R.id.tvTerminalType;
    public static final int rlDeposit = R.id.rlDeposit;
    public static final int tvDepositStatus = R.id.tvDepositStatus;
    public static final int tvVersion = R.id.tvVersion;
    public static final int switchViewGesture = R.id.switchViewGesture;
    public static final int switchViewTrail = R.id.switchViewTrail;
    public static final int rlChangeGesture = R.id.rlChangeGesture;
    public static final int rlChangeLoginPwd = R.id.rlChangeLoginPwd;
    public static final int tvSignOut = R.id.tvSignOut;
    public static final int tvPrivacyPolicy = R.id.tvPrivacyPolicy;
    public static final int btnGetCode = R.id.btnGetCode;
    public static final int btnReset = R.id.btnReset;
    public static final int btnPwdVisible = R.id.btnPwdVisible;
    public static final int btnNewPwdVisible = R.id.btnNewPwdVisible;
    public static final int btnNewPwdConfirmVisible = R.id.btnNewPwdConfirmVisible;
    public static final int etCode = R.id.etCode;
    public static final int etPwd = R.id.etPwd;
    public static final int etPwdReset = R.id.etPwdReset;
    public static final int etPwdResetConfirm = R.id.etPwdResetConfirm;
}
