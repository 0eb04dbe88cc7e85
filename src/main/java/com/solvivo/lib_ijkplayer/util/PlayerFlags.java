/*
 * Holds one global, mutable boolean that starts false.
 */
package com.solvivo.lib_ijkplayer.util;

public class PlayerFlags {
    public static boolean mobileNetworkAllowed = false;
}
