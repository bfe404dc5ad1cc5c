/*
 * Downloads a JSON list of videos from a fixed URL with Volley, turns each entry into a listitme
 * and shows them in a ListView through the inner ListAdapter. Each row's play button opens the
 * watch screen, passing that entry's fields as intent extras. The queue is created and the request
 * sent in onCreate, and the queue is stopped in onDestroy. Menu items open centered popups that
 * all share the pw field, so the dismiss listeners close whichever popup was opened last. The
 * other menu items launch a share chooser, the search screen or fixed web pages.
 */
package app.casa.phobie;

import android.content.Intent;
import android.net.Uri;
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
import android.view.Window;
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

public class Tab11 extends AppCompatActivity {

    Toolbar toolbar;
    ListView listView;
    /**
     * Filled by the response callback. The adapter keeps this same list object, so each appended
     * entry becomes a visible row once an adapter is set.
     */
    ArrayList<listitme> listMovis = new ArrayList<>();
    /**
     * Holds the JSON object currently being parsed; after a full parse it still points at the last
     * entry.
     */
    JSONObject respons;
    private RequestQueue requestQueue;
   StringBuilder text ;
    /**
     * The body served here must be a JSON object with an "allvideos" array, whatever the file
     * extension.
     */
    String url = "https://movies-host.example/php/series.txt";
    InterstitialAd  interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_1);

        listView=(ListView)findViewById(R.id.listView);
        toolbar=(Toolbar)findViewById(R.id.tool_bar);
        // The toolbar becomes the action bar, so onCreateOptionsMenu fills it with menu_main. The
        // single-space title leaves it visually blank.
        setSupportActionBar(toolbar);
        toolbar.setTitle(" ");

       // setNavigationBarColor exists only from API 21, so older devices keep their default bar
       // color.
       if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorAccent));
        }



        requestQueue = Volley.newRequestQueue(this);

    // Volley runs both callbacks on the main thread, so the listener can update listView directly.
    JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            try {

                // A missing or non-array "allvideos", or an entry lacking any of the seven keys,
                // throws into the catch below and stops parsing. Rows added before that point stay
                // on screen; for example, if the third of five entries has no "cover", two rows
                // remain.
                JSONArray jsonArray = response.getJSONArray("allvideos");
                for (int i = 0; i < jsonArray.length(); i++) {
                    respons = jsonArray.getJSONObject(i);
                    String id = respons.getString("id");
                    String title = respons.getString("title");
                    String link = respons.getString("link");
                    String info = respons.getString("info");
                    String date = respons.getString("date");
                    String rank = respons.getString("rank");
                    String cover = respons.getString("cover");
                    listMovis.add(new listitme(id,title, link,info,date,rank, cover));
                    // A new adapter over the same listMovis is set after every appended entry, so
                    // n entries create n adapters and the last one stays. An empty array sets no
                    // adapter and leaves the list blank.
                    ListAdapter listAdapter = new ListAdapter(listMovis);
                    listView.setAdapter(listAdapter);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network and HTTP failures only write a fixed log line; the list stays empty.
            Log.e("VOLLEY", "ERROR");
        }
    });

    // The fetch runs asynchronously, so onCreate returns before any row exists.
    requestQueue.add(request);



}

    /**
     * Each menu popup overwrites this field, so cancel_click, no and send dismiss the most
     * recently created popup.
     */
    private PopupWindow pw;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads that newRequestQueue started in onCreate.
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Close action for the dmca and about popups; it depends on pw having been set by the menu
     * branch that wired it.
     */
    private View.OnClickListener cancel_click = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // dismiss the popup window
            pw.dismiss();

        }
    };
    private View.OnClickListener no = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // dismiss the popup window
            pw.dismiss();

        }
    };
    /**
     * Send action of the request popup: shows a short toast, then closes the popup.
     */
    private View.OnClickListener send = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

            Toast.makeText(Tab11.this, "تم ارسال طلبك", Toast.LENGTH_SHORT).show();
            // dismiss the popup window
            pw.dismiss();

        }
    };
    /**
     * Each id is tested by its own if rather than else-if. Whatever matched, the method returns
     * the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.requist) {

            // Inflates the request layout and shows it as a focusable popup, sized to its content
            // and centered in the window.
            LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.requiest, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width=WindowManager.LayoutParams.WRAP_CONTENT;
            params.height=WindowManager.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(layout, params.width, params.height, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            // The buttons are looked up inside the popup's own layout, not the activity's.
            Button btnSend = (Button)layout.findViewById(R.id.send);
            Button btnCancel = (Button)layout.findViewById(R.id.no);
            btnCancel.setOnClickListener(no);
            btnSend.setOnClickListener(send);

        }
        if (id == R.id.share) {

            // Builds a plain-text send intent with a subject and a body carrying the app's store
            // link, wrapped in a chooser so the user picks the target app.
            final Intent myIntent = new Intent(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            String shareSub = "EXAMPLE MOVIES";
            String shareBody = "\n"+"لتحميل تطبيقنا "+"\n"+"\n"+"https://play.google.com/store/apps/details?id=com.example.movies"+"\n"+"\n";
            myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(myIntent, "choose one"));

        }
        if (id == R.id.search) {

            Intent intent = new Intent(Tab11.this, search.class);
            startActivity(intent);

        }

        // This branch and the next three each open a fixed web address with ACTION_VIEW, leaving
        // the handling app to the system.
        if (id == R.id.facebook) {
            Uri uri = Uri.parse("https://www.facebook.com/examplemovies/");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);

        }


        if (id == R.id.insta) {
            Uri uri = Uri.parse("https://www.instagram.com/examplemovies/");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);

        }
        if (id == R.id.site) {
            Uri uri = Uri.parse("http://movies-site.example");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);

        }
        if (id == R.id.youtube) {
            Uri uri = Uri.parse("https://m.youtube.com/channel/EXAMPLE_CHANNEL_ID");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);

        }
        // Built like the request popup, but using the dmca layout and a single close button tied
        // to cancel_click.
        if (id == R.id.Dmca) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dmca, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width=WindowManager.LayoutParams.WRAP_CONTENT;
            params.height=WindowManager.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(layout, params.width, params.height, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Button btnDismiss = (Button)layout.findViewById(R.id.close);
            btnDismiss.setOnClickListener(cancel_click);
        }
        if (id == R.id.About) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.about, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width=WindowManager.LayoutParams.WRAP_CONTENT;
            params.height=WindowManager.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(layout, params.width, params.height, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Button btnDismiss = (Button)layout.findViewById(R.id.close);
            btnDismiss.setOnClickListener(cancel_click);
        }
        return super.onOptionsItemSelected(item);
    }

    class ListAdapter extends BaseAdapter{
        ArrayList<listitme> listitme = new ArrayList<>();

        ListAdapter(ArrayList<listitme> listitme){
            // Keeps the caller's list reference, not a copy, so later appends to listMovis change
            // getCount.
            this.listitme= listitme;

        }

        @Override
        public int getCount() {
            return listitme.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns only the title string, not the listitme.
            return listitme.get(position).title;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView( final int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new row_itme view and fills it from the item at position i.
            final View v =  getLayoutInflater().inflate(R.layout.row_itme,null);
            final TextView txtTitle = (TextView)v.findViewById(R.id.textView_Title);
            final ImageView MovieImg = (ImageView)v.findViewById(R.id.imageView);
            final Button btn = (Button)v.findViewById(R.id.play);
            final TextView txtDate = (TextView)v.findViewById(R.id.date);
            final TextView txtRank = (TextView)v.findViewById(R.id.rank);
            txtDate.setText(listitme.get(i).date);
            txtRank.setText(listitme.get(i).rank);
            txtTitle.setText(listitme.get(i).title);
            // Picasso fetches the cover URL in the background and sets the image once it has
            // loaded.
            Picasso.with(getApplicationContext()).load(listitme.get(i).cover).into(MovieImg);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes six string extras to the watch screen, reading the item at i when the
                    // button is tapped.
                    Intent intent = new Intent(Tab11.this, watch.class);
                    intent.putExtra("title",listitme.get(i).title);
                    intent.putExtra("link",listitme.get(i).link);
                    intent.putExtra("info",listitme.get(i).info);
                    intent.putExtra("cover",listitme.get(i).cover);
                    intent.putExtra("date",listitme.get(i).date);
                    intent.putExtra("rank",listitme.get(i).rank);
                    startActivity(intent);


                }

            });





            return v;
        }


    }



}
