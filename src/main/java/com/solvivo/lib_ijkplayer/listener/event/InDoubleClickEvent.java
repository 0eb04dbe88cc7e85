/*
 * The video was tapped twice; the event holds where.
 */
package com.solvivo.lib_ijkplayer.listener.event;

import android.view.MotionEvent;

public interface InDoubleClickEvent {
    void doubleClick(MotionEvent e);
}
