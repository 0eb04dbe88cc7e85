// Stand-in for the YouTube Android Player API (no Maven artifact): plain; the service is never there.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING
}
