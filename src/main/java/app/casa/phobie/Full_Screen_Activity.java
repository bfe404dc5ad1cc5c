package app.casa.phobie;

import android.support.v7.app.AppCompatActivity;

public class Full_Screen_Activity extends AppCompatActivity {
}
