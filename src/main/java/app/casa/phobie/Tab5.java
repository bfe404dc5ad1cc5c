/*
 * Loads the same kind of video list as Tab4 from a different fixed URL, ara.txt, and shows it in a
 * ListView whose rows launch the watch activity. The Volley request queued in onCreate parses the
 * allvideos array into listMovis, which the adapter reads by reference. The menu offers the same
 * popups, stored in pw, and the same share, search and web intents. The request queue is created
 * in onCreate and stopped in onDestroy.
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

public class Tab5 extends AppCompatActivity {
    InterstitialAd interstitial;
    ListView listView ;
    /**
     * Points to the popup opened last from the menu; every dismiss listener acts on this field,
     * not on the popup its button came from.
     */
    private PopupWindow pw;
    JSONObject respons;
    StringBuilder text;
    /**
     * Only the response listener appends here, and each adapter wraps this same list rather than a
     * copy, so rows appear in response order.
     */
    ArrayList<listitme> listMovis=new ArrayList<listitme>();
    private RequestQueue requestQueue;
    /**
     * Expected to return a JSON object with an allvideos array; a body that is not a JSON object
     * sends Volley to the error listener.
     */
    String url ="https://moviehall.example/php/ara.txt";

    /**
     * Dismiss handler used by the DMCA and about popups.
     */
    private View.OnClickListener cancel_click = new View.OnClickListener() {
        public void onClick(View v) {
            pw.dismiss();
        }};
    private View.OnClickListener no = new No();

    private View.OnClickListener send = new Send();

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_1);
        listView = (ListView) findViewById(R.id.listView);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(" ");



        // The navigation bar color setter is only available from API 21, so the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorAccent));
        }
        // Stored in a field so onDestroy can stop it after the single request is queued.
        requestQueue= Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(
                Request.Method.GET,
                url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response){
                 // Every element needs all seven keys. A missing key throws, and the catch stops
                 // the loop while keeping the earlier entries: with four entries and a bad second
                 // one, only the first row is shown.
                 try {
                     JSONArray jsonArray =response.getJSONArray("allvideos");
                     for (int i=0;i<jsonArray.length();i++){
                         respons=jsonArray.getJSONObject(i);

                         String id =respons.getString("id");
                         String title =respons.getString("title");
                         String link =respons.getString("link");
                         String info=respons.getString("info");
                         String date=respons.getString("date");
                         String rank =respons.getString("rank");
                         String cover =respons.getString("cover");

                         listMovis.add(new listitme(id,title,link,info,date,rank,cover));
                         // Rebinding after each element makes the ListView show the rows parsed so
                         // far; each adapter shares listMovis.
                         ListAdapter adapter= new ListAdapter(listMovis);
                         listView.setAdapter(adapter);


                     }
                 }catch (Exception e){
                     e.printStackTrace();
                 }


                    }
                },new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                  Log.e("VOLLEY","ERROR");
              }
          }
        );

        requestQueue.add(jsonObjectRequest);

        }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so nothing queued is processed after the
        // activity is destroyed.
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
        // The checks are separate if blocks; whichever id matches runs its action, and every item
        // still falls through to the superclass result.
        int id = item.getItemId();


        if (id == R.id.requist ) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflates the request form with the activity's relativeLayout1 looked up as parent,
            // then shows it as a focusable, content-sized popup centered on screen.
            View layout = layoutInflater.inflate(R.layout.requiest, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            p.width=WindowManager.LayoutParams.WRAP_CONTENT;
            p.height=WindowManager.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(layout, p.width, p.height, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Button yes =layout.findViewById(R.id.send);
            Button no =layout.findViewById(R.id.no);
            // this.no refers to the field, because the local Button named no hides it.
            no.setOnClickListener(this.no);
            yes.setOnClickListener(this.send);

        }

        // Shares a plain-text subject and store link through a system chooser.
        if (id == R.id.share ) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "MOVIEHALL MOVIES");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n" + "لتحميل تطبيقنا" + " \n\n" + "https://play.google.com/store/apps/details?id=app.casa.phobie" + "\n\n");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));

        }
        if (id == R.id.search ) {
            // Starts the search activity without extras.
            Intent intent = new Intent(Tab5.this, search.class);
            startActivity(intent);
        }
        if (id == R.id.facebook ) {
            // Each of these four items opens a fixed page through ACTION_VIEW, letting the system
            // choose the app.
            Uri uri = Uri.parse("https://www.facebook.com/moviehallofficial/");
            Intent i = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(i);
        }
        if (id == R.id.insta ) {
            Uri uri = Uri.parse("https://www.instagram.com/moviehall1/");
            Intent i = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(i);
        }
        if (id == R.id.site ) {
            Uri uri = Uri.parse("http://moviehall.example");
            Intent i = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(i);
        }
        if (id == R.id.youtube ) {
            Uri uri = Uri.parse("https://m.youtube.com/channel/UC0000000000000000000000");
            Intent i = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(i);
        }
        if (id == R.id.Dmca ) {
            // Built like the request popup, but with one close button bound to cancel_click.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = layoutInflater.inflate(R.layout.dmca, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            p.width=WindowManager.LayoutParams.WRAP_CONTENT;
            p.height=WindowManager.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(layout, p.width, p.height, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Button close =layout.findViewById(R.id.close);
            close.setOnClickListener(cancel_click);

        }
        if (id == R.id.About ) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = layoutInflater.inflate(R.layout.about, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            p.width=WindowManager.LayoutParams.WRAP_CONTENT;
            p.height=WindowManager.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(layout, p.width, p.height, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Button close =layout.findViewById(R.id.close);
            close.setOnClickListener(cancel_click);

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds a reference to the list passed in, so its count follows appends to listMovis once the
     * ListView is rebound.
     */
    class ListAdapter extends BaseAdapter {
        ArrayList<listitme> items =new ArrayList<listitme>();
        ListAdapter(ArrayList<listitme> newItems){
            items=newItems;
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // The title String is returned, not the listitme.
            return items.get(position).title;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new row every time and does not use the view argument, then fills each
            // field from items.
            View itemView = getLayoutInflater().inflate(R.layout.row_itme,null);



            TextView textViewTitle=itemView.findViewById(R.id.textView_Title);
            ImageView imageView=itemView.findViewById(R.id.imageView);
            Button button=itemView.findViewById(R.id.play);
            TextView date=itemView.findViewById(R.id.date);
            TextView rank=itemView.findViewById(R.id.rank);

            date.setText(items.get(i).date);
            rank.setText(items.get(i).rank);
            textViewTitle.setText(items.get(i).title);
            // The cover URL is loaded asynchronously by Picasso with the application context.
            Picasso.with(getApplicationContext()).load(items.get(i).cover).into(imageView);
            // Position i is captured and items read on click; six fields go to watch under fixed
            // keys, and id is left out.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(Tab5.this,watch.class);
                    intent.putExtra("title",items.get(i).title);
                    intent.putExtra("link",items.get(i).link);
                    intent.putExtra("info",items.get(i).info);
                    intent.putExtra("cover",items.get(i).cover);
                    intent.putExtra("date",items.get(i).date);
                    intent.putExtra("rank",items.get(i).rank);
                    startActivity(intent);
                }
            });

            return itemView;
        }
    }

    /**
     * Cancel for the request form; dismisses the popup currently in pw.
     */
    class No implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            pw.dismiss();
        }
    }

    /**
     * Confirm for the request form: a short toast is shown, then pw is dismissed.
     */
    class Send implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Toast.makeText(Tab5.this,"تم ارسال طلبك",Toast.LENGTH_SHORT).show();
            pw.dismiss();

        }
    }
}
