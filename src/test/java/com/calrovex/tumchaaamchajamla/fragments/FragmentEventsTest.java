/*
 * Signs in a paid member, opens the main screen and taps the dashboard tile labelled "Events",
 * found by scanning the grid adapter's views for that label. It then checks that the events
 * fragment fills container_body and sets the title. A Back key event on the fragment's view must
 * bring back the dashboard fragment and its title.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dashboard "Events": the events screen of a paid member, and Back to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class FragmentEventsTest extends AppTest {

    @Test
    public void theEventsTileShowsEventsAndBackReturnsToTheDashboard() {
        String pid = SERVER.store().createProfile("9866600001", "India", "Ketaki", "Patil", "1");
        SERVER.store().setMembership(pid, "2");
        SERVER.store().setField(pid, "PhotoBase", "ketaki");
        signInAs(pid);
        // not yet known: app_started fills it in
        Constant.MembershipType = "";
        // MembershipType was cleared above, so the main screen loads it itself; settle() lets that
        // load finish before the grid is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        GridView grid = main.findViewById(R.id.grid_Home);
        // The tile is found by its label instead of a fixed index, so the test does not depend on
        // the tile order or on which tiles this member sees.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (((TextView) tile.findViewById(R.id.txtView_AlbumName)).getText().toString().equals("Events")) {
                // A tap on a freshly built tile view with position i as both position and id fires
                // the grid's item listener as a real tap would.
                grid.performItemClick(tile, i, i);
            }
        }
        settle();
        // The fragment shown in container_body after the tap is the one that receives the Back
        // key.
        FragmentEvents events = (FragmentEvents) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertEquals("Events", main.getSupportActionBar().getTitle().toString());
        assertTrue(textOf(main).contains("Events"));

        // Only an ACTION_DOWN event is sent, so the fragment's key handling has to act on the down
        // event for the dashboard to come back.
        events.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(FragmentDashboard.class,
                main.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());
        assertEquals("Dashboard", main.getSupportActionBar().getTitle().toString());
    }
}
