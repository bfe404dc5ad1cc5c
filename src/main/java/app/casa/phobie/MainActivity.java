/*
 * Swaps one of three pages into the page container. Each tab button passes a new Tab, Tab1 or
 * catigory instance to show, which replaces whatever page is there, and a fresh launch shows a Tab
 * page. A tap always builds a new fragment, so a page keeps none of its state across tab switches.
 */
package app.casa.phobie;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher: shows the Home, Box office and Categories pages, one at a time, in the page frame.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.home_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(Tab.newInstance());
            }
        });
        findViewById(R.id.box_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(Tab1.newInstance());
            }
        });
        findViewById(R.id.categories_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(catigory.newInstance());
            }
        });
        // Only on a fresh start: after recreation the fragment manager restores the page that was
        // showing, and showing Home here would replace it.
        if (savedInstanceState == null) {
            show(Tab.newInstance());
        }
    }

    void show(Fragment page) {
        // commit is asynchronous, so the new page appears only after the main looper runs the
        // transaction.
        getFragmentManager().beginTransaction().replace(R.id.page, page).commit();
    }
}
