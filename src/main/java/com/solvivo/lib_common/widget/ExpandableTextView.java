/*
 * TextView that truncates its text to the current line limit for a given width and ends it with
 * "..." and a clickable read-more span. Tapping the span lifts the limit and shows the full text,
 * which is kept in a field. setEllipsizedText measures candidates with StaticLayout at the width
 * minus padding. It first cuts at the end of the last allowed line, then drops one character at a
 * time until the ellipsis plus the span fit.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_common.R;

public class ExpandableTextView extends TextView {

    public ExpandableTextView(Context context) {
        super(context);
        this.context = context;
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // Only this constructor builds the span eagerly. The other constructors leave it null, and
        // setEllipsizedText creates it on first use.
        initReadMore();
    }

    /**
     * Line limit used below API 16, where getMaxLines is unavailable; the setMaxLines override
     * keeps it in step.
     */
    private int collapsedLines = 6;
    private int layoutWidth = 0;
    private CharSequence text;
    private SpannableString readMoreSpan = null;
    private Context context;

    private void initReadMore() {
        String readMore = context.getString(R.string.read_more);

        readMoreSpan = new SpannableString(readMore);
        LinkSpan clickableSpan = new LinkSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View textView) {
                // Going through the override also sets collapsedLines, so later setEllipsizedText
                // calls do not truncate until setMaxLines lowers the limit again.
                setMaxLines(Integer.MAX_VALUE);
                setText(text);
            }
        }, R.color.grey_b2);
        readMoreSpan.setSpan(clickableSpan, 0, readMore.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void setMaxLines(int maxlines) {
        collapsedLines = maxlines;
        super.setMaxLines(maxlines);
    }


    public void setEllipsizedText(CharSequence text, int parentWidth) {
        this.layoutWidth = parentWidth;
        if (readMoreSpan == null) {
            initReadMore();
        }
        this.text = text;
        // A count of -1 skips truncation entirely.
        int ellipsizeCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? getMaxLines() : collapsedLines;

        CharSequence result = this.text;
        Layout layout;
        boolean ellipsized = false;
        if (ellipsizeCount != -1 && (layout = buildLayout(result)).getLineCount() > ellipsizeCount) {
            result = this.text.subSequence(0, layout.getLineEnd(ellipsizeCount - 1));
            // The + with a String flattens readMoreSpan to its plain text, which is enough here
            // because this layout is only measured.
            layout = buildLayout(this.text.subSequence(0, layout.getLineEnd(ellipsizeCount - 1)) + "..." + readMoreSpan);
            while (layout.getLineCount() > ellipsizeCount) {
                final int lastIndex = result.length() - 1;
                if (lastIndex == -1) {
                    break;
                }
                result = result.subSequence(0, lastIndex);
                layout = buildLayout(result + "..." + readMoreSpan);
            }
            result = result + "...";
            ellipsized = true;
        }

        // Adding "..." made result a plain String, so the span is appended separately afterwards
        // to keep its click behaviour.
        setText(result);
        if (ellipsized) {
            append(readMoreSpan);
        }
    }

    private Layout buildLayout(CharSequence source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Width excludes horizontal padding, so layoutWidth must already hold parentWidth
            // before any layout is built.
            return StaticLayout.Builder.obtain(source, 0, source.length(), getPaint(),
                    layoutWidth - getPaddingLeft() - getPaddingRight())
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setBreakStrategy(StaticLayout.BREAK_STRATEGY_HIGH_QUALITY)
                    .setHyphenationFrequency(StaticLayout.HYPHENATION_FREQUENCY_FULL)
                    .build();
        } else {
            return new StaticLayout(source, getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        }
    }

}
