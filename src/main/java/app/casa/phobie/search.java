package app.casa.phobie;

import android.support.v7.app.AppCompatActivity;

public class search extends AppCompatActivity {
}
