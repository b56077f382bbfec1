/*
 * Stand-in for the com.yuyakaido.android:card-stack-view library, which is not available to this
 * build. Written from what ActivitySearchResultSwipe calls: a RecyclerView (CardStackView) whose
 * layout manager (CardStackLayoutManager) stacks the cards and lets the user drag the top card
 * away, reporting to a CardStackListener.
 */
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays the adapter's items out as a stack: the card at getTopPosition() on top, up to
 * visibleCount cards in all, each lower card smaller by scaleInterval and shifted by
 * translationInterval dp towards stackFrom. Dragging (the RecyclerView's own scroll gestures)
 * moves and tilts the top card. When the finger lifts, a card dragged at least swipeThreshold
 * of the view's width or height in one of the allowed directions flies off and the next card
 * becomes the top; otherwise it goes back in place.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private static final long ANIMATION_MILLIS = 200;

    private final Context context;
    private final CardStackListener listener;

    private int topPosition = 0;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8.0f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20.0f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;

    /** Offset of the top card from its place, in pixels. */
    private float dragX = 0f;
    private float dragY = 0f;
    /** True while the top card flies off or goes back; drags are refused meanwhile. */
    private boolean settling = false;
    /** The last position reported through onCardAppeared. */
    private int appearedPosition = RecyclerView.NO_POSITION;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        requestLayout();
    }

    /**
     * Shift of each lower card, in dp.
     */
    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
        requestLayout();
    }

    /**
     * Scale of each lower card relative to the one above it.
     */
    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
        requestLayout();
    }

    /**
     * Share of the view's width (or height) a card must be dragged for a swipe, 0 to 1.
     */
    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    /**
     * Tilt of the top card when dragged a full width sideways, in degrees.
     */
    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
        requestLayout();
    }

    /**
     * Directions in which a card may be swiped away.
     */
    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        int last = Math.min(topPosition + visibleCount, itemCount) - 1;

        int parentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int parentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // The lowest card is added first and the top card last, so the top card is drawn over
        // the others.
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = getPaddingLeft() + (parentWidth - width) / 2;
            int top = getPaddingTop() + (parentHeight - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
        }
        applyTransforms();

        View topView = findViewByPosition(topPosition);
        if (topView != null && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(topView, topPosition);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && !settling && topPosition < getItemCount();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && !settling && topPosition < getItemCount();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (findViewByPosition(topPosition) == null) {
            return 0;
        }
        // A finger moving right gives a negative dx, which moves the card right.
        dragX -= dx;
        dragged();
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (findViewByPosition(topPosition) == null) {
            return 0;
        }
        dragY -= dy;
        dragged();
        return dy;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Idle after a drag means the finger has lifted.
        if (state == RecyclerView.SCROLL_STATE_IDLE && !settling && (dragX != 0f || dragY != 0f)) {
            release();
        }
    }

    private void dragged() {
        applyTransforms();
        listener.onCardDragging(direction(), ratio());
    }

    private void release() {
        View topView = findViewByPosition(topPosition);
        final Direction direction = direction();
        if (topView != null && ratio() >= swipeThreshold && directions.contains(direction)) {
            listener.onCardDisappeared(topView, topPosition);
            float targetX = dragX;
            float targetY = dragY;
            // Far enough that the card, even tilted, is off the view.
            switch (direction) {
                case Left:
                    targetX = -2f * getWidth();
                    break;
                case Right:
                    targetX = 2f * getWidth();
                    break;
                case Top:
                    targetY = -2f * getHeight();
                    break;
                case Bottom:
                    targetY = 2f * getHeight();
                    break;
            }
            settleTo(targetX, targetY, new Runnable() {
                @Override
                public void run() {
                    dragX = 0f;
                    dragY = 0f;
                    topPosition++;
                    requestLayout();
                    listener.onCardSwiped(direction);
                }
            });
        } else {
            settleTo(0f, 0f, new Runnable() {
                @Override
                public void run() {
                    dragX = 0f;
                    dragY = 0f;
                    applyTransforms();
                    listener.onCardCanceled();
                }
            });
        }
    }

    /**
     * Moves the top card from where it is to (targetX, targetY), then runs onEnd.
     */
    private void settleTo(final float targetX, final float targetY, final Runnable onEnd) {
        settling = true;
        final float startX = dragX;
        final float startY = dragY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                dragX = startX + (targetX - startX) * fraction;
                dragY = startY + (targetY - startY) * fraction;
                applyTransforms();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settling = false;
                onEnd.run();
            }
        });
        animator.start();
    }

    /**
     * How far the top card is from its place: the larger of its horizontal share of the width
     * and its vertical share of the height, at most 1.
     */
    private float ratio() {
        float ratioX = getWidth() > 0 ? Math.abs(dragX) / getWidth() : 0f;
        float ratioY = getHeight() > 0 ? Math.abs(dragY) / getHeight() : 0f;
        return Math.min(1f, Math.max(ratioX, ratioY));
    }

    private Direction direction() {
        float ratioX = getWidth() > 0 ? Math.abs(dragX) / getWidth() : 0f;
        float ratioY = getHeight() > 0 ? Math.abs(dragY) / getHeight() : 0f;
        if (ratioX >= ratioY) {
            return dragX < 0 ? Direction.Left : Direction.Right;
        }
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    /**
     * Places every attached card: the top card at its drag offset and tilt, each lower card
     * scaled and shifted by its depth. While the top card is dragged away the lower cards move
     * up by the same share, so the next card is in place when the top card is gone.
     */
    private void applyTransforms() {
        float density = context.getResources().getDisplayMetrics().density;
        float ratio = ratio();
        float sign = stackFrom == StackFrom.Top ? -1f : (stackFrom == StackFrom.Bottom ? 1f : 0f);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int depth = getPosition(child) - topPosition;
            if (depth < 0) {
                // A card just swiped off stays where it flew until the next layout removes it.
                continue;
            }
            if (depth == 0) {
                float rotation = getWidth() > 0 ? maxDegree * dragX / getWidth() : 0f;
                rotation = Math.max(-maxDegree, Math.min(maxDegree, rotation));
                child.setTranslationX(dragX);
                child.setTranslationY(dragY);
                child.setRotation(rotation);
                child.setScaleX(1f);
                child.setScaleY(1f);
            } else {
                float step = Math.max(0f, depth - ratio);
                float scale = 1f - (1f - scaleInterval) * step;
                child.setTranslationX(0f);
                child.setTranslationY(sign * translationInterval * density * step);
                child.setRotation(0f);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
    }
}
