/*
 * Checks the activities that rows of the Categories page start, and their toolbar menu, under
 * Robolectric. openCategory follows the user's path: it builds MainActivity, taps the Categories
 * tab, lets the looper commit the page, clicks a list position, reads the Intent that click
 * started and builds that activity from it. menu then fires a toolbar item on the opened screen by
 * id. Each test asserts on the listed rows, the Intents started, or the popup and toast an item
 * produces.
 */
package app.casa.phobie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import feedserver.StaticServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens that a Categories tap opens: their lists and their toolbar menu. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test, because each screen downloads its feed as soon as it is built.
        StaticServer.ensureStarted();
    }

    /** Taps Categories row position in MainActivity and builds the screen that the tap starts. */
    static Activity openCategory(int position) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.categories_tab).performClick();
        // The tab's fragment transaction commits asynchronously; advancing the looper by 100 ms
        // lets the categories list exist before it is looked up.
        Screens.settle(100);
        ListView categories = main.findViewById(R.id.list);
        // No row view is needed: position and id are both the index, so 2 opens the screen checked
        // as Tab4 in the romance test.
        categories.performItemClick(null, position, position);
        // Robolectric records a started Intent instead of launching it, so the target class is
        // read from its component and built here with that same Intent, which carries its extras
        // to the new screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(screen, started).setup().get();
        // Gives the new screen's layout and first looper tasks time to run before the caller
        // inspects it.
        Screens.settle(100);
        return opened;
    }

    static void menu(Activity screen, int item) {
        Toolbar toolbar = screen.findViewById(R.id.tool_bar);
        // Fails with a plain assertion when the toolbar lacks the item, instead of the action
        // silently doing nothing.
        assertNotNull(toolbar.getMenu().findItem(item));
        // performIdentifierAction runs the item's handler as a tap would; 0 passes no flags.
        toolbar.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void romanceScreenListsItsFeedAndPlayOpensDetails() throws Exception {
        // Position 2 opens the romance screen; its second row's fields must reach watch unchanged.
        Activity romance = openCategory(2);
        assertEquals(Tab4.class, romance.getClass());
        ListView list = Screens.rows(romance, R.id.listView, 2);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getChildAt(1);
        assertEquals("A Night in Paris", Screens.text(second, R.id.textView_Title));
        assertEquals("2016", Screens.text(second, R.id.date));

        second.findViewById(R.id.play).performClick();
        Intent play = shadowOf(romance).getNextStartedActivity();
        assertEquals(watch.class.getName(), play.getComponent().getClassName());
        assertEquals("A Night in Paris", play.getStringExtra("title"));
        assertEquals("https://media-host.example/videos/rom2.mp4", play.getStringExtra("link"));
        assertEquals("A Night in Paris: the story of rom entry 2.", play.getStringExtra("info"));
        assertEquals("https://media-host.example/covers/rom2.png", play.getStringExtra("cover"));
        assertEquals("2016", play.getStringExtra("date"));
        // Rank is compared with the row's displayed text rather than a fixed value.
        assertEquals(Screens.text(second, R.id.rank), play.getStringExtra("rank"));
    }

    @Test
    public void movieRequestScreenListsItsFeed() throws Exception {
        // Position 10 is the last of the eleven labels and starts Tab10.
        Activity requests = openCategory(10);
        assertEquals(Tab10.class, requests.getClass());
        ListView list = Screens.rows(requests, R.id.listView, 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Requested: Storm Line", Screens.text(list.getChildAt(0), R.id.textView_Title));
        assertEquals("Requested: Quiet Hills", Screens.text(list.getChildAt(1), R.id.textView_Title));
    }

    @Test
    public void seriesScreenListsEveryEntryOfItsFeed() throws Exception {
        // Position 8 starts Tab11. Child count is checked along with adapter count, so both
        // entries must be laid out as rows, not just held by the adapter.
        Activity series = openCategory(8);
        assertEquals(Tab11.class, series.getClass());
        ListView list = Screens.rows(series, R.id.listView, 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, list.getCount());
        assertEquals(2, list.getChildCount());
        assertEquals("The Night Shift S02", Screens.text(list.getChildAt(1), R.id.textView_Title));
    }

    @Test
    public void requestPopupSendShowsToastAndClosesAndNoCloses() throws Exception {
        Activity screen = openCategory(2);
        menu(screen, R.id.requist);
        // The popup has no id to find it by; Robolectric's application shadow keeps the most
        // recently shown PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.send).performClick();
        // Send shows the request-sent toast and dismisses the popup.
        assertEquals("تم ارسال طلبك", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());

        // Opening the popup again shows the item still works after a dismissal; the no button
        // closes it.
        menu(screen, R.id.requist);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.no).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void shareStartsChooserAroundTheShareText() throws Exception {
        Activity screen = openCategory(2);
        menu(screen, R.id.share);
        // The share item wraps an ACTION_SEND intent in a chooser, which carries it as the
        // EXTRA_INTENT parcelable.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the details?id= link with the app's package id is required, so the rest of the
        // share text can change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=app.casa.phobie"));
    }

    @Test
    public void linkItemViewsItsAddress() throws Exception {
        Activity screen = openCategory(2);
        menu(screen, R.id.facebook);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link item opens its fixed address with ACTION_VIEW.
        assertEquals("https://www.facebook.com/moviehallofficial/", view.getDataString());
    }

    @Test
    public void dmcaAndAboutPopupsShowTheirTextAndClose() throws Exception {
        Activity screen = openCategory(2);
        // items and texts are parallel: items[i] must show the string texts[i].
        int[] items = {R.id.Dmca, R.id.About};
        int[] texts = {R.string.dmca_text, R.string.about_text};
        for (int i = 0; i < items.length; i++) {
            menu(screen, items[i]);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The text is read as the first child of the popup's root view, so the popup layout
            // must keep its TextView first.
            android.widget.TextView text = (android.widget.TextView)
                    ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
            assertEquals(screen.getString(texts[i]), text.getText().toString());
            // Close must dismiss the popup before the next item opens its own.
            popup.getContentView().findViewById(R.id.close).performClick();
            assertFalse(popup.isShowing());
        }
    }
}
