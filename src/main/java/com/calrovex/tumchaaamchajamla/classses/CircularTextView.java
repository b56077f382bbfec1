/*
 * Draws a filled circle with an outer ring behind a TextView's text and keeps the view square.
 * draw sizes the view to its larger side, paints the stroke circle and a smaller fill circle, then
 * lets TextView draw the text on top. The setters only store values that are used at the next
 * draw.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircularTextView extends TextView {
    
    /**
     * Both colors are 0, fully transparent, until set.
     */
    int solidColor, strokeColor;
    private float strokeWidth;
    /**
     * Starts at 0, so the first draw with a nonzero size always resizes the view.
     */
    private int squaredDiameter;
    
    
    public CircularTextView(Context context) {
        super(context);
    }
    
    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CircularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    
    @Override public void draw(Canvas canvas) {
        
        
        Paint fillPaint = new Paint();
        fillPaint.setColor(solidColor);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        
        Paint strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        
        
        
        int h = this.getHeight();
        int w = this.getWidth();
        
        // For example, a view 40 wide and 30 high gives diameter 40 and radius 20. With a 4px
        // stroke the fill circle has radius 16, leaving a 4px ring.
        int diameter = ((h > w) ? h : w);
        int radius = diameter / 2;
        
        // Resizing only when the diameter changes avoids requesting a new layout on every draw.
        if (diameter != squaredDiameter) {
            squaredDiameter = diameter;
            this.setHeight(diameter);
            this.setWidth(diameter);
        }
        
        canvas.drawCircle(radius, radius, radius, strokePaint);
        canvas.drawCircle(radius, radius, radius - strokeWidth, fillPaint);
        super.draw(canvas);
    }
    
    
    
    
    public void setStrokeWidth(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels, so 2dp becomes 4px at density 2. No setter calls invalidate, so a
        // change appears only at the next redraw.
        strokeWidth = dp * scale;
    }
    
    public void setStrokeColor(int color) {
        strokeColor = color;
    }
    
    public void setSolidColor(int color) {
        solidColor = color;
    }
}
