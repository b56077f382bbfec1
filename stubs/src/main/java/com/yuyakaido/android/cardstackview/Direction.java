/*
 * Stand-in for the com.yuyakaido.android:card-stack-view library, which is not available to this
 * build. Written from what ActivitySearchResultSwipe calls: a RecyclerView (CardStackView) whose
 * layout manager (CardStackLayoutManager) stacks the cards and lets the user drag the top card
 * away, reporting to a CardStackListener.
 */
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The way a card is dragged or swiped.
 */
public enum Direction {
    Left,
    Right,
    Top,
    Bottom;

    /**
     * Left and right.
     */
    public static final List<Direction> HORIZONTAL = Collections.unmodifiableList(Arrays.asList(Left, Right));
}
