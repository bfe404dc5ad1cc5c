/*
 * Shows a scrolling list of movies fetched as JSON from one fixed feed, and handles the toolbar
 * menu shared by the list screens. onCreate builds the screen and queues one Volley GET. Its
 * response listener turns each object of the "allvideos" array into a listitme, appends it to
 * listMovis and hands that list to the inner ListAdapter. ListAdapter draws the rows, and each
 * row's play button opens the watch activity. Menu items either start other activities or open a
 * centered PopupWindow kept in pw, which the three click-listener fields dismiss.
 */
package app.casa.phobie;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tab8 extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Holds the most recently opened popup. Each menu popup overwrites it, and cancel_click, no
     * and send all dismiss whatever it refers to at click time.
     */
    private PopupWindow pw;

    ListView listView;
    /**
     * Reused for each array element during parsing, so afterwards it keeps the last object that
     * was read.
     */
    JSONObject respons;
    private RequestQueue requestQueue;
    /**
     * Grows only by appends from the response listener. The adapter keeps this same list reference
     * rather than a copy.
     */
    ArrayList<listitme> listMovis = new ArrayList<>();

/**
 * Requested once in onCreate; the reply must be a JSON object holding an "allvideos" array.
 */
String url = "https://movies.example/php/an.txt";



    InterstitialAd interstitial;
    StringBuilder text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_1);
        listView = (ListView)findViewById(R.id.listView);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(" ");
        // setNavigationBarColor exists only from API 21, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorAccent));
        }


        // One queue per activity instance, stopped again in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        // Volley delivers both callbacks on the main thread by default, so the listener can touch
        // listView directly.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("allvideos");

                    // Every object must carry all seven string keys, because getString throws on a
                    // missing one and that jumps to the catch, ending the loop. With three objects
                    // where the second lacks "cover", only the first is added and shown.
                    for (int i = 0 ; i< jsonArray.length(); i++)

                    {
                        respons = jsonArray.getJSONObject(i);
                        String id = respons.getString("id");
                        String title = respons.getString("title");
                        String link = respons.getString("link");
                        String info = respons.getString("info");

                        String date = respons.getString("date");
                        String rank = respons.getString("rank");
                        String cover = respons.getString("cover");

                        listMovis.add(new listitme(id,title,link,info,date,rank,cover));

                        // A fresh adapter over the same growing list is set on each pass, so after
                        // the last pass the view shows every entry parsed so far.
                        ListAdapter listAdapter = new ListAdapter(listMovis);
                        listView.setAdapter(listAdapter);

                    }
                }
                catch (Exception e)
                {
                    // Parse failures are only printed, and entries added before the failure stay
                    // in the list.
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged with a fixed message, so the list simply stays empty.
                Log.e("VOLLEY", "ERROR");

            }
        });
        requestQueue.add(objectRequest);



    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatch threads, so a request still pending when the activity goes
        // away is not processed further.
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ids are compared in separate if blocks. They are distinct menu ids, so at most one
        // block runs, and the method always ends by returning the superclass result.
        int id = item.getItemId();

        if (id == R.id.requist) {

            // Centered popup asking to confirm a movie request
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.requiest, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams layout_Params = new WindowManager.LayoutParams();
            layout_Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout_Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The true focusable flag lets the popup take touches and the back key, so it can also
            // be closed with back.
            pw = new PopupWindow(layout, layout_Params.width, layout_Params.height, true);

            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

            Button sendButton = (Button) layout.findViewById(R.id.send);
            Button cancel = (Button) layout.findViewById(R.id.no);
            // These listener fields read pw when clicked, so they close this popup as long as no
            // other popup has replaced it.
            cancel.setOnClickListener(no);
            sendButton.setOnClickListener(send);


        }
        if (id == R.id.share) {

            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // Shares a fixed subject and a store-page text through the system chooser, so the user
            // picks the target app.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "EXAMPLE MOVIES");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n"+"لتحميل تطبيقنا"+" \n\n"+
                    "https://play.google.com/store/apps/details?id=app.casa.phobie"+"\n\n");

            startActivity(Intent.createChooser(sendIntent, "choose one"));


        }

        if (id == R.id.search) {

           startActivity(new Intent(Tab8.this, search.class));



        }
        // This item and the next three each open a fixed web address with ACTION_VIEW, leaving the
        // choice of app to the system.
        if (id == R.id.facebook) {
            Uri uri = Uri.parse("https://www.facebook.com/examplepage/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        if (id == R.id.insta) {
            Uri uri = Uri.parse("https://www.instagram.com/examplepage/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        if (id == R.id.site) {
            Uri uri = Uri.parse("http://movies.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        if (id == R.id.youtube) {
            Uri uri = Uri.parse("https://m.youtube.com/channel/EXAMPLE_CHANNEL_ID");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        if (id == R.id.Dmca) {


            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Dmca and About differ only in the inflated layout; both wire the layout's close
            // button to cancel_click.
            View layout = inflater.inflate(R.layout.dmca, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams layout_Params = new WindowManager.LayoutParams();
            layout_Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout_Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(layout, layout_Params.width, layout_Params.height, true);

            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Button cancel = (Button) layout.findViewById(R.id.close);
            cancel.setOnClickListener(cancel_click);


        }
        if (id == R.id.About) {


            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.about, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams layout_Params = new WindowManager.LayoutParams();
            layout_Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout_Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(layout, layout_Params.width, layout_Params.height, true);

            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Button cancel = (Button) layout.findViewById(R.id.close);
            cancel.setOnClickListener(cancel_click);


        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the Dmca and About popups.
     */
    private View.OnClickListener cancel_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            pw.dismiss();
        }
    };
    private View.OnClickListener no = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            pw.dismiss();
        }
    };

    /**
     * Only shows a toast and closes the popup; this handler makes no network call.
     */
    private View.OnClickListener send = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Toast.makeText(Tab8.this, "تم ارسال طلبك", Toast.LENGTH_SHORT).show();



            pw.dismiss();
        }
    };


    /**
     * Wraps the activity's listMovis by reference, so later appends appear on the next redraw.
     */
    class ListAdapter extends BaseAdapter
    {
        ArrayList<listitme> listitme = new ArrayList<>();
        ListAdapter (ArrayList<listitme> listitme1)
        {
            this.listitme = listitme1;
        }
        @Override
        public int getCount() {
            return listitme.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the title string, not the listitme, so callers of getItem get text only.
            return listitme.get(position).title;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the passed-in recycled view is overwritten and
            // not reused.
            view = getLayoutInflater().inflate(R.layout.row_itme,null);


            TextView title = (TextView)view.findViewById(R.id.textView_Title);
            ImageView cover = (ImageView)view.findViewById(R.id.imageView);
            Button play = (Button) view.findViewById(R.id.play);
            TextView date = (TextView) view.findViewById(R.id.date);
            TextView rank = (TextView) view.findViewById(R.id.rank);

            date.setText(listitme.get(i).date);
            rank.setText(listitme.get(i).rank);
            title.setText(listitme.get(i).title);

            // Picasso loads the cover address in the background and sets the image when it
            // arrives.
            Picasso.with(getApplicationContext()).load(listitme.get(i).cover).into(cover);

            // The listener captures the final position i, so it opens the entry this row was built
            // for.
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Extra keys use the same names as the JSON fields. Six fields are passed, but
                    // the entry's id is not.
                    Intent intent = new Intent(Tab8.this,watch.class);
                    intent.putExtra("title",listitme.get(i).title);
                    intent.putExtra("link",listitme.get(i).link);
                    intent.putExtra("info",listitme.get(i).info);
                    intent.putExtra("cover",listitme.get(i).cover);
                    intent.putExtra("date",listitme.get(i).date);
                    intent.putExtra("rank",listitme.get(i).rank);
                    startActivity(intent);

                }
            });




            return view;
        }
    }
}
