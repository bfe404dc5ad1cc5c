package app.casa.phobie;

import android.support.v7.app.AppCompatActivity;

public class watch extends AppCompatActivity {
}
