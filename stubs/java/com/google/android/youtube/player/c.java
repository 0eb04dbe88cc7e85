// Stand-in for the YouTube Android Player API's internal availability check (no Maven artifact): plain; no YouTube app.
package com.google.android.youtube.player;

import android.content.Context;

public final class c {
    public static boolean a(Context context) {
        return false;
    }
}
