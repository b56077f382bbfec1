/*
 * Stand-in for the com.yuyakaido.android:card-stack-view library, which is not available to this
 * build. Written from what ActivitySearchResultSwipe calls: a RecyclerView (CardStackView) whose
 * layout manager (CardStackLayoutManager) stacks the cards and lets the user drag the top card
 * away, reporting to a CardStackListener.
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows its items as a card stack, laid out by a CardStackLayoutManager.
 */
public class CardStackView extends RecyclerView {

    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A card does not keep flying after the finger lifts: declining the fling makes the scroll
     * state go idle at once, and the layout manager then decides from where the card was
     * released whether it is swiped away or goes back.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }
}
