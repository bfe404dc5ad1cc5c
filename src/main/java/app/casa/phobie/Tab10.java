/*
 * Activity that downloads a JSON feed into a list and also handles the toolbar menu: popups,
 * sharing, a search screen and external web links. onCreate sets up the toolbar, creates a Volley
 * queue and sends one GET request, whose listener appends listitme objects to listMovis and binds
 * them through the inner ListAdapter. onDestroy stops that queue. Menu items either start other
 * activities or build a focusable PopupWindow stored in pw. The dismiss listeners defined as
 * fields act on whatever pw holds at click time.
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

public class Tab10 extends AppCompatActivity {
    /**
     * The list is never cleared, but only one request is sent per onCreate, so each entry is
     * appended once per activity instance.
     */
    ArrayList<listitme> listMovis = new ArrayList<>();
    String url = "https://media-host.example/php/requist.txt";
    StringBuilder text;
    private RequestQueue requestQueue;
    /**
     * Holds the entry object currently being parsed, and ends up as the last entry.
     */
    JSONObject respons;
    ListView listView;
    /**
     * Only the most recently created popup is kept here. The focusable popup takes the touches, so
     * the buttons that call dismiss belong to that same popup.
     */
    private PopupWindow pw;
    InterstitialAd interstitial;
    private Toolbar toolbar;
    /**
     * cancel_click and no behave the same way: each closes the current popup.
     */
    private View.OnClickListener cancel_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            pw.dismiss();
        }
    };
    private View.OnClickListener no = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            pw.dismiss();
        }
    };
    /**
     * Shows a short toast, then closes the popup.
     */
    private View.OnClickListener send = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(Tab10.this,"تم ارسال طلبك",Toast.LENGTH_SHORT).show();
            pw.dismiss();
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_1);
        listView = (ListView) findViewById(R.id.listView);


        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(" " );
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorAccent));
        }

        // The queue uses the activity as its context and is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // A missing or non-array "allvideos" throws, and the catch below
                            // leaves the list empty.
                            JSONArray jsonArray = response.getJSONArray("allvideos");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                respons = jsonArray.getJSONObject(i);
                                // id is read with getString here, which also accepts a numeric
                                // JSON value and returns its text form.
                                String id = respons.getString("id");
                                String title = respons .getString("title");
                                String link = respons .getString("link");
                                String info = respons.getString("info");
                                String date = respons .getString("date");
                                String rank = respons .getString("rank");
                                String cover= respons.getString("cover");

                                listMovis.add(new listitme(id,title, link, info,date,rank,cover));
                                // The adapter is rebuilt and set on each pass, so after the last
                                // entry the view shows the whole list. An empty array sets no
                                // adapter.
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
                // Failures are only logged, and the list stays empty.
                Log.e("VOLLEY", "ERROR");
            }
        }
        );

        requestQueue. add(jsonObjectRequest);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returns the superclass result after inflating menu_main into the menu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The branches are separate ifs, but menu ids differ, so at most one runs. Every path
        // still ends by returning the superclass result.
        int id = item.getItemId();

        if (id == R.id.requist) {
            LayoutInflater inflater = (LayoutInflater) Tab10.this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.requiest, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            // These params only carry WRAP_CONTENT sizes into the PopupWindow constructor. The
            // true flag makes the popup focusable, so it takes input and the back key.
            p.width  = WindowManager.LayoutParams.WRAP_CONTENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(customView,p.width,p.height,true);
            // Shows the popup centred on screen with zero offsets.
            pw.showAtLocation(customView, Gravity.CENTER, 0,0);
            Button send = (Button)customView.findViewById(R.id.send);
            Button no = (Button)customView.findViewById(R.id.no);
            // The Tab10.this prefix picks the listener fields, because the local Buttons named
            // send and no hide them.
            no.setOnClickListener(Tab10.this.no);
            send.setOnClickListener(Tab10.this.send);
        }
        if (id == R.id.share ) {
            // Builds a plain-text ACTION_SEND and wraps it in a chooser, so the user picks the
            // sharing app.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "SAMPLE MOVIES");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "لتحميل تطبيقنا" + " \n\n" + "https://play.google.com/store/apps/details?id=app.casa.phobie" + "\n\n");
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        }

        if (id == R.id.search ) {
            // Opens the search screen with no extras.
            Intent w = new Intent (this ,search.class);
            startActivity(w);
        }
        // This branch and the three after it open fixed URLs with ACTION_VIEW, handled by whatever
        // app claims each URI.
        if (id == R.id.facebook ) {
            Uri uri = Uri.parse ("https://www.facebook.com/example.page/");
            Intent i = new Intent (Intent.ACTION_VIEW,uri);
            startActivity(i);
        }

        if (id == R.id.insta ) {
            Uri uri = Uri.parse ("https://www.instagram.com/example.account/");
            Intent i = new Intent (Intent.ACTION_VIEW,uri);
            startActivity(i);
        }
        if (id == R.id.site ) {
            Uri uri = Uri.parse ("http://movies-site.example");
            Intent i = new Intent (Intent.ACTION_VIEW,uri);
            startActivity(i);
        }
        if (id == R.id.youtube ) {
            Uri uri = Uri.parse ("https://m.youtube.com/channel/EXAMPLE_CHANNEL_ID");
            Intent i = new Intent (Intent.ACTION_VIEW,uri);
            startActivity(i);
        }


        // The Dmca and About popups each have one close button, wired to cancel_click.
        if (id == R.id.Dmca) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.dmca, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            p.width  = WindowManager.LayoutParams.WRAP_CONTENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(customView,p.width,p.height,true);
            pw.showAtLocation(customView, Gravity.CENTER, 0,0);
            Button  close = (Button)customView.findViewById(R.id.close);
            close.setOnClickListener(cancel_click);
        }
        if ( id == R.id.About) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.about, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            p.width  = WindowManager.LayoutParams.WRAP_CONTENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(customView,p.width,p.height,true);
            pw.showAtLocation(customView, Gravity.CENTER, 0,0);
            Button  close = (Button)customView.findViewById(R.id.close);
            close.setOnClickListener(cancel_click);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps a reference to listMovis rather than a copy, so it reflects entries appended later.
     */
    class ListAdapter extends BaseAdapter {

        ArrayList<listitme> listitme = new ArrayList<>();
        ListAdapter (ArrayList<listitme> listitme){
            this.listitme = listitme;
        }

        @Override
        public int getCount() {
            return listitme.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns the title string, and getItemId returns the position.
            return listitme.get(i).title;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {
            // Inflates a new row on every call using the activity's own inflater; convertview is
            // not reused.
            View v =getLayoutInflater().inflate(R.layout.row_itme, null);

            TextView tvname = (TextView)v.findViewById(R.id.textView_Title);
            final ImageView iv = (ImageView)v.findViewById(R.id.imageView);
            Button play = (Button)v.findViewById(R.id.play);
            TextView dat = (TextView)v.findViewById(R.id.date);
            TextView ran = (TextView)v.findViewById(R.id.rank);
            dat.setText(listitme.get(position).date);
            ran.setText(listitme.get(position).rank);
            tvname.setText(listitme.get(position).title);
            // Picasso loads the cover URL asynchronously, using the application context.
            Picasso.with(getApplicationContext()).load( listitme.get(position).cover).into(iv);


            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is final, so each listener sends the fields of the row it was built
                    // for, as six string extras.
                    Intent i = new Intent (Tab10.this , watch.class);
                    i.putExtra("title",listitme.get(position).title);
                    i.putExtra("link",listitme.get(position).link);
                    i.putExtra("info",listitme.get(position).info);
                    i.putExtra("cover",listitme.get(position).cover);
                    i.putExtra("date",listitme.get(position).date);
                    i.putExtra("rank",listitme.get(position).rank);
                    startActivity(i);

                }
            });
            return v;
        }
    }

}
