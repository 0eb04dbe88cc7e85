/*
 * The controller's "more" button was tapped.
 */
package com.solvivo.lib_ijkplayer.listener.event;

public interface InMoreEvent {
    void moreEvent();
}
