/*
 * Shared integer defaults for the ad module, exposed as public static fields.
 */
package com.solvivo.lib_mkit_advertise.internal;

/**
 * 广告模块使用的常量
 */
public class AdConstants {


    public static int unsetValue = -1;

    public static int defaultLimit = 5;

    public static int zeroValue = 0;

    public static int unsetIndex = -1;

    public static int firstIndex = 1;

    public static int initialCount = 0;
}
