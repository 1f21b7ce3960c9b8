package com.talnevel.dzgplus.data.user;

/**
 * The shop's freeze state, read from the freeze code by AuthState.parseFreezeStatus.
 */
public enum Freezestatus {
    NO, FREEZE, UNFREEZING, UNFREEZE_COMPLETE
}
