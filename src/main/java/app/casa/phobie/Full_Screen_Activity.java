/*
 * Plays one video full screen: onCreate hides the status bar, attaches a MediaController anchored
 * to the VideoView, sets the URI parsed from the "link" extra and starts playback at once. The
 * watch screen's play button and the Home trailer button both start this activity.
 */
package app.casa.phobie;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Full-screen player: plays the "link" extra in a VideoView with the standard media controls.
 */
public class Full_Screen_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_screen);

        VideoView video = (VideoView) findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        // Anchoring to the VideoView places the control bar over the video.
        controller.setAnchorView(video);
        video.setMediaController(controller);
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("link")));
        // VideoView accepts start before the video is prepared and begins playing once it is
        // ready.
        video.start();
    }
}
