package com.cydatro.lib;

/**
 *自动生成R类
 */

public final class R {

    public static final class string {
        public static final int app_name = 2131361805;
    }
}
