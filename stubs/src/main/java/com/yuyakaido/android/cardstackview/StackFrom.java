/*
 * Stand-in for the com.yuyakaido.android:card-stack-view library, which is not available to this
 * build. Written from what ActivitySearchResultSwipe calls: a RecyclerView (CardStackView) whose
 * layout manager (CardStackLayoutManager) stacks the cards and lets the user drag the top card
 * away, reporting to a CardStackListener.
 */
package com.yuyakaido.android.cardstackview;

/**
 * Where the cards under the top card show: peeking out above it (Top), below it (Bottom), or
 * hidden straight behind it (None).
 */
public enum StackFrom {
    None,
    Top,
    Bottom
}
