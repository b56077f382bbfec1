/*
 * Stand-in for SparkButton of the com.varunest:sparkbutton library, which is not available to
 * this build. It is a plain ImageView with the members the app calls: a checked state shown as a
 * filled or empty star (the framework's star drawables), a short "pop" animation, and
 * pressOnTouch, which decides whether a tap toggles the state by itself.
 */
package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SparkButton extends ImageView {

    private boolean checked = false;
    private boolean pressOnTouch = true;

    public SparkButton(Context context) {
        super(context);
        showState();
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showState();
    }

    /**
     * With true (the default) a tap toggles the checked state and plays the animation before the
     * click listener runs; with false a tap only calls the click listener, and the owner sets the
     * state.
     */
    public void pressOnTouch(boolean pressOnTouch) {
        this.pressOnTouch = pressOnTouch;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        showState();
    }

    /**
     * Grows the button by a third and lets it settle back to its size.
     */
    public void playAnimation() {
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
        animate().scaleX(1.33f).scaleY(1.33f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                animate().scaleX(1f).scaleY(1f).setDuration(150);
            }
        });
    }

    @Override
    public boolean performClick() {
        if (pressOnTouch) {
            setChecked(!checked);
            if (checked) {
                playAnimation();
            }
        }
        return super.performClick();
    }

    private void showState() {
        setImageResource(checked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}
