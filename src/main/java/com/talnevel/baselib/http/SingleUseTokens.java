/*
 * Process-wide set of string tokens in which each added token passes one check only.
 */
package com.talnevel.baselib.http;

import java.util.HashSet;
import java.util.Set;

/**
 * 单次有效的Token工具类,只能使用一次,外部传入一个String类型的值
 */

public class SingleUseTokens {

    private static final SingleUseTokens INSTANCE = new SingleUseTokens();
    private Set<String> tokens = new HashSet<>();

    private SingleUseTokens() {
    }

    public static SingleUseTokens getInstance() {
        return INSTANCE;
    }

    public void add(String token){
        tokens.add(token);
    }

    /**
     * A hit removes the token, so a second call with the same value returns false until add is
     * called again.
     */
    public boolean contains(String token){
        if(tokens.contains(token)){
            tokens.remove(token);
            return true;
        }
        return false;
    }

}
