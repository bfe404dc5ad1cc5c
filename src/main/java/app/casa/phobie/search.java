/*
 * Finds catalogue entries by title. onCreate binds the list to an adapter over listMovis and sends
 * one Volley GET for the catalogue feed; the response fills allMovis, and filter rebuilds
 * listMovis from allMovis and notifies the adapter. Filtering runs on every text edit and again
 * once the download arrives, so text typed before the response is applied when the entries come. A
 * row's play button opens watch with that row's six fields as extras.
 */
package app.casa.phobie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search screen: downloads the whole catalogue once, then lists the entries whose title contains
 * the typed text, case ignored. Rows and their play button work as on the category screens.
 */
public class search extends AppCompatActivity {
    ListView listView;
    EditText searchText;
    /**
     * Scratch field for the entry being parsed; it holds nothing of use outside the parse loop.
     */
    JSONObject respons;
    /**
     * Every parsed entry, filled once by the response and never cleared; filter reads it but does
     * not change it.
     */
    ArrayList<listitme> allMovis = new ArrayList<listitme>();
    /**
     * The entries on screen. The adapter holds this same list object, so filter changes it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<listitme> listMovis = new ArrayList<listitme>();
    ListAdapter adapter = new ListAdapter(listMovis);
    private RequestQueue requestQueue;
    String url = "https://media-host.example/php/all.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        listView = (ListView) findViewById(R.id.listView);
        searchText = (EditText) findViewById(R.id.searchText);
        listView.setAdapter(adapter);
        // Only afterTextChanged does work; it gets the whole text after each edit.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Parsed as on the category screens: a missing key stops parsing at
                            // that entry, and the entries before it stay searchable.
                            JSONArray jsonArray = response.getJSONArray("allvideos");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                respons = jsonArray.getJSONObject(i);
                                allMovis.add(new listitme(respons.getString("id"), respons.getString("title"),
                                        respons.getString("link"), respons.getString("info"),
                                        respons.getString("date"), respons.getString("rank"),
                                        respons.getString("cover")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when parsing stopped early, so the entries parsed so far are
                        // shown for the current text. With empty text every entry is listed,
                        // because any title contains the empty string.
                        filter(searchText.getText().toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request allMovis stays empty, so every later filter lists nothing.
                Log.e("VOLLEY", "ERROR");
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /** Lists the downloaded entries whose title contains typed, case ignored. */
    void filter(String typed) {
        // Both sides are lowercased: typing HARBOUR becomes harbour, which is found in blue
        // harbour, so the title Blue Harbour matches.
        String wanted = typed.toLowerCase();
        // Cleared first so each call lists only the matches for the current text and none from
        // earlier calls.
        listMovis.clear();
        for (listitme item : allMovis) {
            if (item.title.toLowerCase().contains(wanted)) {
                listMovis.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests still pending are not processed after the
        // screen is gone.
        requestQueue.stop();
    }

    class ListAdapter extends BaseAdapter {
        ArrayList<listitme> items;

        ListAdapter(ArrayList<listitme> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the title String, not the listitme; the tests compare items as titles.
            return items.get(position).title;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, which changes whenever filter reorders the list.
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A row is inflated on every call; the view passed in for reuse is not used.
            View itemView = getLayoutInflater().inflate(R.layout.row_itme, null);
            TextView textViewTitle = itemView.findViewById(R.id.textView_Title);
            ImageView imageView = itemView.findViewById(R.id.imageView);
            Button button = itemView.findViewById(R.id.play);
            TextView date = itemView.findViewById(R.id.date);
            TextView rank = itemView.findViewById(R.id.rank);

            date.setText(items.get(i).date);
            rank.setText(items.get(i).rank);
            textViewTitle.setText(items.get(i).title);
            // Picasso loads the cover off the main thread and sets it on the image view when it
            // arrives.
            Picasso.with(getApplicationContext()).load(items.get(i).cover).into(imageView);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the six fields that watch reads; the entry's id is not passed.
                    Intent intent = new Intent(search.this, watch.class);
                    intent.putExtra("title", items.get(i).title);
                    intent.putExtra("link", items.get(i).link);
                    intent.putExtra("info", items.get(i).info);
                    intent.putExtra("cover", items.get(i).cover);
                    intent.putExtra("date", items.get(i).date);
                    intent.putExtra("rank", items.get(i).rank);
                    startActivity(intent);
                }
            });
            return itemView;
        }
    }
}
