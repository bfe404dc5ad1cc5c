/*
 * Tests the search screen reached as a user reaches it: the setup opens category position 4, fires
 * its search menu item, builds search from the started Intent, types HARBOUR and waits for two
 * rows. The tests then check which titles match, the extras their play button passes to watch, and
 * that text matching nothing empties the list.
 */
package app.casa.phobie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import feedserver.StaticServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen, opened from a category screen's menu, over the catalogue feed all.txt. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private search screen;
    private ListView list;

    @Before
    public void openSearch() throws Exception {
        StaticServer.ensureStarted();
        Activity comedy = CategoryScreensTest.openCategory(4);
        CategoryScreensTest.menu(comedy, R.id.search);
        Intent started = shadowOf(comedy).getNextStartedActivity();
        // The menu item must start search itself, not another screen.
        assertEquals(search.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(search.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.searchText)).setText("HARBOUR");
        // The text is typed before the catalogue arrives, so two rows show that the response is
        // filtered with the text already typed; uppercase input also shows case is ignored.
        list = Screens.rows(screen, R.id.listView, 2);
    }

    @Test
    public void typedWordListsExactlyTheMatchingTitlesAndPlayOpensDetails() throws Exception {
        assertEquals(2, list.getAdapter().getCount());
        // Matches keep their catalogue order.
        assertEquals("Blue Harbour", list.getAdapter().getItem(0));
        assertEquals("Harbour Detectives S01", list.getAdapter().getItem(1));

        list.getChildAt(1).findViewById(R.id.play).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(watch.class.getName(), play.getComponent().getClassName());
        assertEquals("Harbour Detectives S01", play.getStringExtra("title"));
        assertEquals("https://media-host.example/videos/series1.mp4", play.getStringExtra("link"));
        assertEquals("Harbour Detectives S01: the story of series entry 1.", play.getStringExtra("info"));
        assertEquals("https://media-host.example/covers/series1.png", play.getStringExtra("cover"));
        assertEquals(Screens.text(list.getChildAt(1), R.id.date), play.getStringExtra("date"));
        assertEquals(Screens.text(list.getChildAt(1), R.id.rank), play.getStringExtra("rank"));
    }

    @Test
    public void textMatchingNothingListsNoRow() throws Exception {
        ((EditText) screen.findViewById(R.id.searchText)).setText("no such film");
        // The watcher filters as soon as the text is set; settling lets the list lay out its zero
        // rows.
        Screens.settle(100);
        assertEquals(0, list.getAdapter().getCount());
        // The visible rows must go as well as the adapter's entries.
        assertEquals(0, list.getChildCount());
    }
}
