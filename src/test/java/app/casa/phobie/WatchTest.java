/*
 * Follows the Home page's first row into the details and player screens. openHome builds
 * MainActivity and waits until the Home list holds three rows. Each test clicks a button on the
 * first row, builds the activity from the recorded Intent, and checks what it shows or the next
 * Intent it starts.
 */
package app.casa.phobie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;
import feedserver.StaticServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The details screen and the player, reached from the Home page as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private MainActivity main;
    private View firstRow;

    @Before
    public void openHome() throws Exception {
        StaticServer.ensureStarted();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = Screens.rows(main, R.id.listView, 3);
        firstRow = list.getChildAt(0);
    }

    @Test
    public void playShowsTheRowsDetailsAndTheirPlayButtonOpensThePlayerOnItsLink() throws Exception {
        firstRow.findViewById(R.id.play).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Built from the recorded Intent, so watch reads the extras the row passed.
        watch details = Robolectric.buildActivity(watch.class, started).setup().get();
        View screen = details.getWindow().getDecorView();
        assertEquals("The Night Train", Screens.text(screen, R.id.textView_Title));
        assertEquals("The Night Train: the story of home entry 1.", Screens.text(screen, R.id.info));
        assertEquals("2016", Screens.text(screen, R.id.date));
        assertEquals("6.5", Screens.text(screen, R.id.rank));

        details.findViewById(R.id.play).performClick();
        Intent player = shadowOf(details).getNextStartedActivity();
        assertEquals(Full_Screen_Activity.class.getName(), player.getComponent().getClassName());
        // The player gets link, cover and title, though it reads only link.
        assertEquals("https://media-host.example/videos/home1.mp4", player.getStringExtra("link"));
        assertEquals("https://media-host.example/covers/home1.png", player.getStringExtra("cover"));
        assertEquals("The Night Train", player.getStringExtra("title"));
    }

    @Test
    public void trailerPlaysTheTrailerLinkFullScreen() throws Exception {
        firstRow.findViewById(R.id.trailer).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        Full_Screen_Activity player = Robolectric.buildActivity(Full_Screen_Activity.class, started).setup().get();
        // Robolectric's VideoView shadow records the URI and the last playback call instead of
        // decoding video.
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals("https://media-host.example/videos/home1-trailer.mp4", video.getVideoURIString());
        // START shows that onCreate called start right after setting the URI.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
