/*
 * Stand-in for the com.yuyakaido.android:card-stack-view library, which is not available to this
 * build. Written from what ActivitySearchResultSwipe calls: a RecyclerView (CardStackView) whose
 * layout manager (CardStackLayoutManager) stacks the cards and lets the user drag the top card
 * away, reporting to a CardStackListener.
 */
package com.yuyakaido.android.cardstackview;

import android.view.View;

/**
 * Callbacks of CardStackLayoutManager about the top card.
 */
public interface CardStackListener {

    /**
     * The top card is being dragged; ratio runs from 0 (in place) to 1 (a full card width or
     * height away).
     */
    void onCardDragging(Direction direction, float ratio);

    /**
     * The top card left the stack; getTopPosition() already points at the next card.
     */
    void onCardSwiped(Direction direction);

    /**
     * Not raised by this stand-in, which has no rewind.
     */
    void onCardRewound();

    /**
     * The top card was released short of a swipe and went back in place.
     */
    void onCardCanceled();

    /**
     * A card became the top card.
     */
    void onCardAppeared(View view, int position);

    /**
     * The top card is leaving the stack.
     */
    void onCardDisappeared(View view, int position);
}
