/*
 * Downloads a JSON list of videos from a fixed URL with Volley, turns each entry into a listitme
 * and shows them in a ListView whose rows open the watch activity. onCreate builds the screen and
 * queues one GET request. Its response listener fills listMovis and rebinds an adapter that reads
 * that same list by reference. The options menu either opens centered popups (request form, DMCA
 * note, about box), all held in the shared pw field, or launches share, search and external web
 * intents. onDestroy stops the queue created in onCreate.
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

public class Tab4 extends AppCompatActivity {
    InterstitialAd interstitial;
    ListView listView ;
    /**
     * Reassigned each time a menu popup opens; the dismiss listeners read it at click time, so
     * they always close the most recently shown popup.
     */
    private PopupWindow pw;
    JSONObject respons;
    StringBuilder text;
    /**
     * Filled only by the response listener and handed by reference to every ListAdapter, so the
     * adapter sees each entry as soon as it is appended; nothing in this class clears it.
     */
    ArrayList<listitme> listMovis=new ArrayList<listitme>();
    private RequestQueue requestQueue;
    /**
     * The response body must be a JSON object with an allvideos array; if it cannot be parsed as
     * an object, Volley calls the error listener instead of onResponse.
     */
    String url ="https://moviehall.example/php/rom.txt";

    /**
     * Close handler shared by the DMCA and about popups.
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



        // setNavigationBarColor exists only from API 21, so on older devices the navigation bar
        // keeps its default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorAccent));
        }
        // Kept in a field so onDestroy can stop it; one request is queued per onCreate.
        requestQueue= Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(
                Request.Method.GET,
                url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response){
                 // Each element must hold all seven keys; a missing key makes getString throw, and
                 // the catch ends the loop but keeps what was already added. For example, if the
                 // third of five entries lacks cover, two rows stay on screen.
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
                         // A new adapter is bound after every element, wrapping the same
                         // listMovis, so the ListView shows the rows parsed up to that point.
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
        // Stops the queue's dispatchers so no further queued requests are processed once the
        // activity is gone.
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
        // Each id is tested by its own if block, so at most one action runs. Every item, matched
        // or not, then reaches the superclass call, whose result is returned.
        int id = item.getItemId();


        if (id == R.id.requist ) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The popup content is inflated from requiest, with relativeLayout1 looked up in the
            // activity layout as the parent. The PopupWindow is focusable, sized to its content
            // and centered on screen.
            View layout = layoutInflater.inflate(R.layout.requiest, (ViewGroup) findViewById(R.id.relativeLayout1));
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            p.width=WindowManager.LayoutParams.WRAP_CONTENT;
            p.height=WindowManager.LayoutParams.WRAP_CONTENT;
            pw = new PopupWindow(layout, p.width, p.height, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Button yes =layout.findViewById(R.id.send);
            Button no =layout.findViewById(R.id.no);
            // The local Button named no hides the field of the same name, so this.no is needed to
            // pass the No listener.
            no.setOnClickListener(this.no);
            yes.setOnClickListener(this.send);

        }

        // Sends plain text with a subject and a store link to whichever app the user picks from
        // the chooser.
        if (id == R.id.share ) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "MOVIEHALL MOVIES");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n" + "لتحميل تطبيقنا" + " \n\n" + "https://play.google.com/store/apps/details?id=app.casa.phobie" + "\n\n");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));

        }
        if (id == R.id.search ) {
            // Opens the search activity with no extras.
            Intent intent = new Intent(Tab4.this, search.class);
            startActivity(intent);
        }
        if (id == R.id.facebook ) {
            // These four items each open a fixed external page with ACTION_VIEW, leaving the
            // choice of app to the system.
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
            // Same popup steps as the request form, but there is one close button and it is wired
            // to cancel_click.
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
     * Works on the list it is given by reference, so entries appended to listMovis change
     * getCount; the ListView learns of the change because onResponse rebinds a new adapter.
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
            // Returns the title String, not the listitme, so getItemAtPosition on the ListView
            // yields a String.
            return items.get(position).title;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the view argument is not used, so every
            // field is set from items each time.
            View itemView = getLayoutInflater().inflate(R.layout.row_itme,null);



            TextView textViewTitle=itemView.findViewById(R.id.textView_Title);
            ImageView imageView=itemView.findViewById(R.id.imageView);
            Button button=itemView.findViewById(R.id.play);
            TextView date=itemView.findViewById(R.id.date);
            TextView rank=itemView.findViewById(R.id.rank);

            date.setText(items.get(i).date);
            rank.setText(items.get(i).rank);
            textViewTitle.setText(items.get(i).title);
            // Picasso loads the cover URL asynchronously into this row's ImageView using the
            // application context.
            Picasso.with(getApplicationContext()).load(items.get(i).cover).into(imageView);
            // The handler captures position i and reads items when clicked, passing six fields to
            // watch under fixed keys; the id field is not sent.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(Tab4.this,watch.class);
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
     * Cancel handler for the request form; it dismisses whatever pw holds at click time.
     */
    class No implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            pw.dismiss();
        }
    }

    /**
     * Confirm handler for the request form: it shows a short toast, then dismisses pw.
     */
    class Send implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Toast.makeText(Tab4.this,"تم ارسال طلبك",Toast.LENGTH_SHORT).show();
            pw.dismiss();

        }
    }
}
