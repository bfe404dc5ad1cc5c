package app.casa.phobie;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests and the start: drive the paused main looper, take a screenshot. */
final class Screens {
    private Screens() {}

    /** Runs the (paused) main looper until cond holds; real time bounded by timeoutMs. */
    static boolean idleUntil(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** Advances the main looper's (virtual) clock: finishes Picasso's 200 ms fade-in and pending layouts. */
    static void settle(long virtualMs) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(virtualMs));
    }

    /** Waits until the activity's list listId holds count entries and shows its first rows. */
    static ListView rows(Activity activity, int listId, int count) throws InterruptedException {
        idleUntil(() -> {
            ListView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= count
                    && list.getChildCount() > 0;
        }, 15_000);
        settle(100);
        return activity.findViewById(listId);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
