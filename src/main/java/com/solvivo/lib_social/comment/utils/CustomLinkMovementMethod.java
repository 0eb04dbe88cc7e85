package com.solvivo.lib_social.comment.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement for a comment's text: a tap on a link (the "read more" span) opens it, a tap
 * anywhere else on the text is passed to the listener (to reply to the comment).
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    public interface TextClickedListener {
        void onTextClicked();
    }

    private TextClickedListener listener;

    public void setTextClickedListener(TextClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && widget.getLayout() != null) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            if (buffer.getSpans(offset, offset, ClickableSpan.class).length == 0) {
                listener.onTextClicked();
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
