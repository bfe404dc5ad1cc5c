package app.casa.phobie;

import android.view.View;
import android.widget.ListView;
import feedserver.StaticServer;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: does the host's part only. Starts the feed server on stubs/feeds, launches
 * MainActivity, lets the looper deliver the feed and the covers, saves target/screenshots/main.png
 * and prints the rows on screen. Not matched by surefire's includes:  mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        StaticServer.ensureStarted();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            ListView list = Screens.rows(a, R.id.listView, 1);
            Screens.idleUntil(() -> false, 1_500); // let Picasso deliver the covers
            Screens.settle(600);
            File png = Screens.screenshot(a, "main");
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("row " + (i + 1) + ": " + Screens.text(row, R.id.textView_Title) + " | "
                        + Screens.text(row, R.id.date) + " | " + Screens.text(row, R.id.rank));
            }
            System.out.println("Screenshot: " + png);
        }
    }

}
