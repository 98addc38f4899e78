package com.evrofen.ibangandroid.utils;

public class Constant {
    /** 0: guest, 1: logged-in user. */
    public static int isNeedLogin = 0;
    /** 1 when SearchActivity is opened by a banner with a search key. */
    public static int isTargetSearch = 0;
    /** The people picker's maximum. */
    public static int NUM = 20;
}
