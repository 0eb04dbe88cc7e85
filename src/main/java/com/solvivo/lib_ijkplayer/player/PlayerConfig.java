/*
 * How an IjkVideoView plays: from the video cache or not, remembering where each video stopped,
 * looping, starting as soon as it has a URL, on a SurfaceView or a TextureView, on in the
 * background, rotating with the sensor in full screen, logging its errors. Built with
 * PlayerConfigBuilder; everything is off unless asked for.
 */
package com.solvivo.lib_ijkplayer.player;

public class PlayerConfig {
    boolean cache;
    boolean savingProgress;
    boolean looping;
    boolean autoPlay;
    boolean surfaceView;
    boolean background;
    boolean autoRotate;
    boolean log;

    public static class PlayerConfigBuilder {
        private final PlayerConfig config = new PlayerConfig();

        /** Plays a video that VideoPreloader has fetched from the device. */
        public PlayerConfigBuilder enableCache() {
            config.cache = true;
            return this;
        }

        public PlayerConfigBuilder disableCache() {
            config.cache = false;
            return this;
        }

        /** Keeps each video's position in ProgressCache and starts it there next time. */
        public PlayerConfigBuilder savingProgress() {
            config.savingProgress = true;
            return this;
        }

        public PlayerConfigBuilder setLooping() {
            config.looping = true;
            return this;
        }

        /** Starts playing when the URL is set. */
        public PlayerConfigBuilder enableAutoPlay() {
            config.autoPlay = true;
            return this;
        }

        public PlayerConfigBuilder enableSurfaceView() {
            config.surfaceView = true;
            return this;
        }

        /** MediaPlayer always decodes with the platform's (hardware) MediaCodec decoders. */
        public PlayerConfigBuilder enableMediaCodec() {
            return this;
        }

        /** Keeps playing when the window is hidden. */
        public PlayerConfigBuilder enableBackground() {
            config.background = true;
            return this;
        }

        /** In full screen, either landscape side as the sensor says. */
        public PlayerConfigBuilder autoRotate() {
            config.autoRotate = true;
            return this;
        }

        /** Writes the player's errors to the log (PlayerLog). */
        public PlayerConfigBuilder enableLog() {
            config.log = true;
            return this;
        }

        /** The defaults as they are. */
        public PlayerConfigBuilder enableDefaults() {
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
