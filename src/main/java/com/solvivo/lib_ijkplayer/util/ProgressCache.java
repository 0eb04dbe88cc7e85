/*
 * Remembers a playback position for each string key in a static in-memory map; empty or unseen
 * keys read back as 0.
 */
package com.solvivo.lib_ijkplayer.util;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class ProgressCache {
    private static LinkedHashMap<Integer, Long> positions = new LinkedHashMap<>();

    public static void putPosition(String key, long position) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Entries are keyed by the string's hashCode, so keys with equal hashes share one slot,
        // and a repeated put overwrites the earlier value.
        positions.put(key.hashCode(), position);
    }

    public static long getPosition(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        if (positions.containsKey(key.hashCode())) {
            return positions.get(key.hashCode());
        }

        return 0;
    }
}
