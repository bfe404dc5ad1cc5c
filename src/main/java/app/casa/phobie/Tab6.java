/*
 * Fetches a JSON list of video entries with Volley when the screen is created, turns each entry
 * into a listitme object and shows them in a ListView through the inner ListAdapter. Each row's
 * play button opens the watch activity with that entry's fields as extras. The options menu can
 * open centered popups (a request form and two info panels), share a text message, start the
 * search screen or open web pages. The popup shown last is kept in pw, and the shared click
 * listeners dismiss whatever pw holds when they are clicked, so they close only the newest popup.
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

public class Tab6 extends AppCompatActivity {
    InterstitialAd interstitial;
    ListView listView;
    private PopupWindow pw;
    /**
     * Created in onCreate and stopped in onDestroy; it carries the single request this screen
     * makes.
     */
    private RequestQueue requestQueue;
    /**
     * Reused for each array element while parsing, so it ends up holding the last entry read.
     */
    JSONObject respons;
    StringBuilder text;
    private Toolbar toolbar;
    /**
     * Filled only in the response callback and passed by reference to the adapter, so the adapter
     * reads the same list the parser appends to.
     */
    ArrayList<listitme> listMovis=new ArrayList<listitme>();
    String url = "https://movies.example/php/com.txt";
    /**
     * Shared by the DMCA and About popups; it closes the popup held in pw at click time.
     */
    private View.OnClickListener cancel_click = new View.OnClickListener() {
        public void onClick(View v) {
            pw.dismiss();
        }
    };
    /**
     * Wired to the request popup's no button; it does the same as cancel_click.
     */
    private View.OnClickListener no = new View.OnClickListener() {
        public void onClick(View v) {
            pw.dismiss();
        }
    };
    /**
     * Handler for the request popup's send button: shows a short toast, then closes the popup.
     */
    private View.OnClickListener sen = new View.OnClickListener() {
        public void onClick(View v) {

            Toast.makeText(Tab6.this, "تم ارسال طلبك", Toast.LENGTH_SHORT).show();
            pw.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.tab_1);



        listView=(ListView)findViewById(R.id.listView);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(" ");
        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorAccent));
        }



        requestQueue = Volley.newRequestQueue(this);

        // Volley runs the GET off the main thread and delivers both listeners on the main thread,
        // which is why onResponse can set the adapter directly. The expected body is an object
        // whose allvideos array holds objects with string fields id, title, link, info, date, rank
        // and cover.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If the allvideos key is missing, this throws and the catch leaves the list
                    // empty.
                    JSONArray allvideoss = response.getJSONArray("allvideos");
                    for (int i = 0; i < allvideoss.length(); i++) {
                        respons = allvideoss.getJSONObject(i);
                        // getString throws when a key is absent, and the catch ends the loop, so
                        // entries read before the bad one stay. Example: with three entries where
                        // the second lacks rank, only the first is shown.
                        String id = respons.getString("id");
                        String title= respons.getString("title");
                        String link= respons.getString("link");
                        String info= respons.getString("info");
                        String date= respons.getString("date");
                        String rank= respons.getString("rank");
                        String cover= respons.getString("cover");

                        listMovis.add(new listitme(id,title,link,info,date,rank,cover));
                        // A new adapter is set after each append, so rows already added stay
                        // visible even if a later entry fails.
                        ListAdapter listadapter = new ListAdapter(listMovis);
                        listView.setAdapter(listadapter);



                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, so the list stays empty and the user sees no
                // message.
                Log.e("VOLLEY","ERROR");

            }
        });
        requestQueue.add(jsonObjectRequest);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, which were started by newRequestQueue in onCreate.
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
        // Each branch compares the item against a different menu id, so at most one branch runs
        // per selection.
        int id = item.getItemId();


        if (id == R.id.requist) {

            // All three popup branches follow the same steps: inflate a layout into
            // relativeLayout1, wrap it in a focusable PopupWindow sized to its content, and center
            // it.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewGroup container = (ViewGroup) findViewById(R.id.relativeLayout1);
            final View layout = inflater.inflate(R.layout.requiest, container);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // Passing true makes the popup focusable, so it takes key input such as back while
            // shown; this assignment replaces pw's reference to any earlier popup.
            pw = new PopupWindow(layout, params.width, params.height, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

            Button send = (Button) layout.findViewById(R.id.send);


            Button no = (Button) layout.findViewById(R.id.no);
            // Tab6.this.no names the listener field, because the local Button named no hides it.
            no.setOnClickListener(Tab6.this.no);
            send.setOnClickListener(sen);
        }
        if (id == R.id.share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The message is a line break, one text line, a blank line and then the store link.
            StringBuilder shareText = new StringBuilder().append("\n" +
                    "لتحميل تطبيقنا "+"\n\n").append(
                    "https://play.google.com/store/apps/details?id=YOUR_APPLICATION_ID"+"\n\n" );
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "EXAMPLE MOVIES");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());

            sendIntent.setType("text/plain");
            // The chooser lets the user pick which app receives the plain-text share.
            startActivity(Intent.createChooser(sendIntent, "choose one"));


        }
        if (id == R.id.search) {
            Intent serch = new Intent(this,search.class);
            startActivity(serch);
        }

        if (id == R.id.facebook) {

            // The four link items each open a fixed URL with ACTION_VIEW in whatever app handles
            // it.
            Uri uriUrl = Uri.parse("https://www.facebook.com/examplemovies/");
            Intent intent = new Intent(Intent.ACTION_VIEW,uriUrl);
            startActivity(intent);
        }
        if (id == R.id.insta) {

            Uri uriUrl = Uri.parse("https://www.instagram.com/examplemovies/");
            Intent intent = new Intent(Intent.ACTION_VIEW,uriUrl);
            startActivity(intent);
        }
        if (id == R.id.site) {

            Uri uriUrl = Uri.parse("http://movies-site.example");
            Intent intent = new Intent(Intent.ACTION_VIEW,uriUrl);
            startActivity(intent);
        }
        if (id == R.id.youtube) {

            Uri uriUrl = Uri.parse("https://m.youtube.com/channel/EXAMPLE_CHANNEL_ID");
            Intent intent = new Intent(Intent.ACTION_VIEW,uriUrl);
            startActivity(intent);
        }
        if (id == R.id.Dmca) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewGroup container = (ViewGroup) findViewById(R.id.relativeLayout1);
            final View layout = inflater.inflate(R.layout.dmca, container);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            pw = new PopupWindow(layout, params.width, params.height, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // Both info popups close through a button with id close and the shared cancel_click.
            Button cancel = (Button) layout.findViewById(R.id.close);


            cancel.setOnClickListener(cancel_click);
        }
        if (id == R.id.About) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewGroup container = (ViewGroup) findViewById(R.id.relativeLayout1);
            final View layout = inflater.inflate(R.layout.about, container);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            pw = new PopupWindow(layout, params.width, params.height, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

            Button cancel = (Button) layout.findViewById(R.id.close);


            cancel.setOnClickListener(cancel_click);
        }
        // Every item, handled or not, ends here and returns the superclass result.
        return super.onOptionsItemSelected(item);
    }





    /**
     * Adapter over listitme entries. Each row shows the date, rank, title and a cover image, and
     * has a play button.
     */
    class  ListAdapter extends BaseAdapter {

        ArrayList<listitme> listitme=new ArrayList<>();

        ListAdapter(ArrayList<listitme> li)
        {
            // Keeps the caller's list itself, not a copy, so getCount reflects entries appended
            // later.
            listitme=li;
        }
        @Override
        public int getCount() {
            return listitme.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the entry's title string, not the listitme object.
            return listitme.get(i).title;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh row_itme view is inflated on every call; the view argument is not used.
            View v = getLayoutInflater().inflate(R.layout.row_itme, null);
            TextView titlerow=(TextView)v.findViewById(R.id.textView_Title) ;
            ImageView imagerow=(ImageView)v.findViewById(R.id.imageView) ;
            Button playrow=(Button)v.findViewById(R.id.play) ;
            TextView daterow=(TextView)v.findViewById(R.id.date) ;
            TextView rankrow=(TextView)v.findViewById(R.id.rank) ;

            daterow.setText(listitme.get(i).date);
            rankrow.setText(listitme.get(i).rank);
            titlerow.setText(listitme.get(i).title);

            // Picasso loads the cover URL in the background and fills the ImageView when it
            // arrives.
            Picasso.with(getApplicationContext()).load(listitme.get(i).cover).into(imagerow);

            playrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Because i is final, the listener reads the entry for the row it was built
                    // for. Every field except id goes to watch as a string extra.
                    Intent in =new Intent(Tab6.this,watch.class);
                    in.putExtra("title",listitme.get(i).title);
                    in.putExtra("link",listitme.get(i).link);
                    in.putExtra("info",listitme.get(i).info);
                    in.putExtra("cover",listitme.get(i).cover);
                    in.putExtra("date",listitme.get(i).date);
                    in.putExtra("rank",listitme.get(i).rank);
                    startActivity(in);


                }
            });


            return v;
        }

        @Override
        public long getItemId(int i) {
            // The position also serves as the row id.
            return i;
        }
    }

}
