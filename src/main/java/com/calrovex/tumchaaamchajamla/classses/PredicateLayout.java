package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the selected-location chips) out left to right in rows, starting a new row
 * when the next child does not fit. Each child keeps its own wrapped size. A child's
 * LayoutParams give the gaps around it: width is the horizontal gap after it and height the
 * vertical gap below its row, in pixels, so new ViewGroup.LayoutParams(2, 0) means 2px apart and
 * no extra space between rows. MATCH_PARENT and WRAP_CONTENT count as no gap.
 */
public class PredicateLayout extends ViewGroup {

    public PredicateLayout(Context context) {
        super(context);
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static int gap(int value) {
        return value > 0 ? value : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = Integer.MAX_VALUE >> 2;
        }

        int xpos = 0;
        int ypos = 0;
        int lineHeight = 0;
        int widest = 0;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            child.measure(childWidthSpec, childHeightSpec);
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            // A child that does not fit goes to the next row, unless it is the first of its row.
            if (xpos > 0 && xpos + childw > width) {
                xpos = 0;
                ypos += lineHeight;
                lineHeight = 0;
            }
            widest = Math.max(widest, xpos + childw);
            xpos += childw + gap(lp.width);
            lineHeight = Math.max(lineHeight, childh + gap(lp.height));
        }

        int contentHeight = ypos + lineHeight;
        int measuredWidth = widthMode == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int measuredHeight = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int xpos = 0;
        int ypos = 0;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            if (xpos > 0 && xpos + childw > width) {
                xpos = 0;
                ypos += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + xpos;
            int top = getPaddingTop() + ypos;
            child.layout(left, top, left + childw, top + childh);
            xpos += childw + gap(lp.width);
            lineHeight = Math.max(lineHeight, childh + gap(lp.height));
        }
    }
}
