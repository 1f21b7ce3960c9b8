package com.talnevel.dzgplus.global;

/**
 * App-wide constants.
 */
public final class Constant {

    private Constant() {
    }

    public static final class App {
        private App() {
        }

        /**
         * Seed of the key that AppPreferences derives (KeyUtils.deriveKey) to encrypt the stored
         * login password and gesture.
         */
        public static final String AES_CONSTANT = "jsdplus.AppPreferences.local";
    }
}
