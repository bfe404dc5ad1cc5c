/*
 * Exercises MainActivity under Robolectric with a fresh activity per test: setup runs it to
 * resumed, and stop closes it. Tests wait for a page's list through Screens.rows, then assert on
 * rows, adapter items and the Intents that row buttons and category taps start, against the feeds
 * the server returns.
 */
package app.casa.phobie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import feedserver.StaticServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher and its three pages, against the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        StaticServer.ensureStarted();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void stop() {
        // Closing the controller runs the activity through destroy, so no test sees another's
        // activity.
        controller.close();
    }

    @Test
    public void homePageListsHomeFeedAndItsButtonsOpenDetailsAndTrailer() throws Exception {
        // No tab is tapped: on a fresh start onCreate already shows the Home page.
        ListView list = Screens.rows(main, R.id.listView, 3);
        assertEquals(3, list.getAdapter().getCount());
        View second = list.getChildAt(1);
        assertEquals("Desert Kings", Screens.text(second, R.id.textView_Title));
        assertEquals("2017", Screens.text(second, R.id.date));
        assertEquals("7.0", Screens.text(second, R.id.rank));

        second.findViewById(R.id.play).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(watch.class.getName(), play.getComponent().getClassName());
        assertEquals("Desert Kings", play.getStringExtra("title"));
        assertEquals("https://media-host.example/videos/home2.mp4", play.getStringExtra("link"));
        assertEquals("Desert Kings: the story of home entry 2.", play.getStringExtra("info"));
        assertEquals("https://media-host.example/covers/home2.png", play.getStringExtra("cover"));
        assertEquals("2017", play.getStringExtra("date"));
        assertEquals("7.0", play.getStringExtra("rank"));

        // The trailer button skips watch and starts the player directly, with the trailer link and
        // the title.
        second.findViewById(R.id.trailer).performClick();
        Intent trailer = shadowOf(main).getNextStartedActivity();
        assertEquals(Full_Screen_Activity.class.getName(), trailer.getComponent().getClassName());
        assertEquals("https://media-host.example/videos/home2-trailer.mp4", trailer.getStringExtra("link"));
        assertEquals("Desert Kings", trailer.getStringExtra("title"));
    }

    @Test
    public void boxOfficePageListsBoxFeedWithRating() throws Exception {
        main.findViewById(R.id.box_tab).performClick();
        ListView list = Screens.rows(main, R.id.listView, 3);
        View first = list.getChildAt(0);
        assertEquals("Iron Valley", Screens.text(first, R.id.textView_Title));
        // R.id.top holds the box-office figure shown on each row.
        assertEquals("$14M", Screens.text(first, R.id.top));
        // getItem returns titles, so the third entry is compared as text.
        assertEquals("Paper Moon Rising", list.getAdapter().getItem(2));

        first.findViewById(R.id.play).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(watch.class.getName(), play.getComponent().getClassName());
        assertEquals("https://media-host.example/videos/box1.mp4", play.getStringExtra("link"));
    }

    @Test
    public void categoriesPageShowsElevenLabelsAndEachTapOpensItsScreen() throws Exception {
        main.findViewById(R.id.categories_tab).performClick();
        ListView list = Screens.rows(main, R.id.list, 1);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Action", list.getAdapter().getItem(0));
        assertEquals("Movies Request", list.getAdapter().getItem(10));
        // expected and positions are parallel: positions 8 and 9 start Tab11 and Tab12, so label
        // positions and class numbers don't follow one another.
        Class<?>[] expected = {Tab2.class, Tab3.class, Tab4.class, Tab11.class, Tab12.class, Tab10.class};
        int[] positions = {0, 1, 2, 8, 9, 10};
        for (int i = 0; i < positions.length; i++) {
            // Each tap's Intent is taken off the recorded queue before the next tap, so every
            // check reads the Intent its own tap started.
            list.performItemClick(null, positions[i], positions[i]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(expected[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void pageWhoseViewIsCreatedAgainListsItsFeedOnce() throws Exception {
        // Detach destroys a page's view and attach creates it again; the count must still be 3, so
        // creating the view again must not add the feed's entries a second time.
        Fragment[] pages = {Tab.newInstance(), Tab1.newInstance()};
        for (Fragment page : pages) {
            main.show(page);
            Screens.rows(main, R.id.listView, 3);
            main.getFragmentManager().beginTransaction().detach(page).commit();
            Screens.settle(100);
            main.getFragmentManager().beginTransaction().attach(page).commit();
            ListView list = Screens.rows(main, R.id.listView, 3);
            assertEquals(3, list.getAdapter().getCount());
        }
    }

    @Test
    public void feedWithAnEntryLackingAKeyShowsTheEntriesBeforeIt() throws Exception {
        Tab page = Tab.newInstance();
        // Set before show so the page's request goes to this feed.
        page.url = "https://media-host.example/test/home-missing-key.txt";
        main.show(page);
        ListView list = Screens.rows(main, R.id.listView, 2);
        // An extra 500 ms of real time gives any later row the chance to appear; the count must
        // still be 2.
        Screens.idleUntil(() -> false, 500);
        assertEquals(2, list.getAdapter().getCount());
        // Only the two entries before the one lacking a key are listed, the second of them being
        // Desert Kings.
        assertEquals("Desert Kings", list.getAdapter().getItem(1));
        assertEquals(2, list.getChildCount());
    }
}
