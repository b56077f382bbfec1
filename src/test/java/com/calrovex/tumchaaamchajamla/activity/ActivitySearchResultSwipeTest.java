/*
 * Drives the card-stack search screen with synthetic touch gestures under Robolectric. The first
 * test checks that only members of the other gender become cards, that a right swipe removes the
 * top card, and that tapping a card opens that member's profile. The second test checks that
 * swiping through a full page of ten loads more cards only when the membership type in Constant is
 * "2", not "0".
 */
package com.calrovex.tumchaaamchajamla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchResultSwipeTest extends SearchTestBase {

    /** Drags the top card two thirds of the stack's width to the right and lets go. */
    private static void swipeRight(CardStackView stack) {
        long t = SystemClock.uptimeMillis();
        // The drag starts one sixth of the way across, and each of the eight moves adds a twelfth
        // of the width, so it ends at five sixths: on a 600-pixel stack it goes from x 100 to x
        // 500.
        float y = stack.getHeight() / 2f, x = stack.getWidth() / 6f;
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Event times advance 20 ms per move, and the release comes at 400 ms at the same x as
            // the eighth move.
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + i * stack.getWidth() / 12f, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + 8 * stack.getWidth() / 12f, y, 0));
        settle();
    }

    /** The texts on the card the stack shows on top (added last, so drawn over the others). */
    private static String topCard(CardStackView stack) {
        View card = stack.getChildAt(stack.getChildCount() - 1);
        return ((android.widget.TextView) card.findViewById(R.id.txt_MemberName)).getText().toString();
    }

    @Test
    public void showsTheOtherGenderAsCardsAndSwipesThemAway() {
        signIn("9400000001", "0", 30);
        String a = member("9400000002", "Asha", "1", 25);
        String b = member("9400000003", "Bina", "1", 28);
        String sameGender = member("9400000004", "Chetan", "0", 29);

        ActivitySearchResultSwipe screen = Robolectric.buildActivity(ActivitySearchResultSwipe.class).setup().get();
        settle();
        CardStackView stack = screen.findViewById(R.id.activity_main_card_stack_view);
        String shown = textOf(screen);
        assertEquals("Search (2)", title(screen));
        assertTrue(shown.contains(serial(a)));
        assertTrue(shown.contains(serial(b)));
        assertFalse(shown.contains(serial(sameGender)));
        assertEquals(2, stack.getChildCount());
        String first = topCard(stack);

        swipeRight(stack);
        assertEquals(1, stack.getChildCount());
        String second = topCard(stack);
        // The swipe must have removed the first card rather than merely shifted it, so the new top
        // card shows a different name.
        assertFalse(first.equals(second));

        // the card on top opens its profile
        stack.getChildAt(0).performClick();
        // Only one card remains, so child 0 is the card topCard just read; its ProfileId extra
        // must match that card's serial.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityChoiceProfile.class.getName(), open.getComponent().getClassName());
        assertEquals(second, serial(open.getStringExtra("ProfileId")));

        swipeRight(stack);
        assertEquals(0, stack.getChildCount());
    }

    @Test
    public void swipingPastTheLastCardOfAFullPageAsksAgainOnlyForAPaidMember() {
        signIn("9400000011", "0", 30);
        for (int i = 0; i < 15; i++) {
            // "94000001" + (10 + i) gives numbers 9400000110 to 9400000124: fifteen other-gender
            // members, more than one page of ten.
            member("94000001" + (10 + i), "Member" + i, "1", 25);
        }
        Constant.MembershipType = "0";
        ActivitySearchResultSwipe screen = Robolectric.buildActivity(ActivitySearchResultSwipe.class).setup().get();
        settle();
        CardStackView stack = screen.findViewById(R.id.activity_main_card_stack_view);
        for (int i = 0; i < 10; i++) {
            swipeRight(stack);
        }
        // With type "0", emptying the first page brings up the paid-member dialog instead of a
        // further page, so the adapter still holds ten.
        assertEquals("You should be a paid member to access this option.", dialogMessage());
        assertEquals(10, stack.getAdapter().getItemCount());

        Constant.MembershipType = "2";
        screen = Robolectric.buildActivity(ActivitySearchResultSwipe.class).setup().get();
        settle();
        stack = screen.findViewById(R.id.activity_main_card_stack_view);
        for (int i = 0; i < 10; i++) {
            swipeRight(stack);
        }
        assertEquals(15, stack.getAdapter().getItemCount());
        // After the reload with type "2", all fifteen are in the adapter; five are left unswiped,
        // but the stack lays out only three of them as views.
        assertEquals(3, stack.getChildCount());
    }
}
