package app.casa.phobie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Details screen: shows the entry that a list's play button passed in its six extras. Its own play
 * button opens the player on the entry's link, with the same extras as the Home trailer button.
 */
public class watch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch);
        final Intent extras = getIntent();

        TextView title = (TextView) findViewById(R.id.textView_Title);
        TextView info = (TextView) findViewById(R.id.info);
        TextView date = (TextView) findViewById(R.id.date);
        TextView rank = (TextView) findViewById(R.id.rank);
        ImageView cover = (ImageView) findViewById(R.id.imageView);
        Button play = (Button) findViewById(R.id.play);

        title.setText(extras.getStringExtra("title"));
        info.setText(extras.getStringExtra("info"));
        date.setText(extras.getStringExtra("date"));
        rank.setText(extras.getStringExtra("rank"));
        Picasso.with(getApplicationContext()).load(extras.getStringExtra("cover")).into(cover);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(watch.this, Full_Screen_Activity.class);
                i.putExtra("link", extras.getStringExtra("link"));
                i.putExtra("cover", extras.getStringExtra("cover"));
                i.putExtra("title", extras.getStringExtra("title"));
                startActivity(i);
            }
        });
    }
}
