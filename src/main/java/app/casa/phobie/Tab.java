/*
 * Downloads a JSON feed over HTTP and shows its entries in a list inside a fragment. Each row has
 * buttons that open a trailer screen or a watch screen. onCreateView inflates the layout, creates
 * a Volley queue and sends one GET request. The response listener parses the "allvideos" array
 * into listhome objects kept in the fragment's list field and binds them through the inner
 * ListAdapter. The adapter reads that same list by position, and its click handlers pack the
 * chosen entry's fields into intent extras. onDestroyView stops the queue that onCreateView made,
 * so each view owns one queue.
 */
package app.casa.phobie;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class Tab extends Fragment {
    /**
     * The feed must be a JSON object whose "allvideos" key holds an array of entry objects.
     */
    String url = "https://media-host.example/php/home.txt";
    RequestQueue requestQueue;
    ListView listView;
    /**
     * title, link and trailer are overwritten for each parsed entry and end holding the last
     * entry's values; rows read their data from listhome instead.
     */
    String title;
    String link;
    ArrayList<listhome> listhome = new ArrayList<>();
    String trailer;
    /**
     * Holds the adapter most recently set on the list view; it is replaced once per parsed entry.
     */
    ListAdapter ad ;
    /**
     * Returns a fragment with no arguments bundle, since all of its content comes from the network
     * in onCreateView.
     */
    public static Tab newInstance() {
        Tab fragment = new Tab();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_homoe, container, false);
        listView = (ListView)view.findViewById(R.id.listView);

        // A new queue is built each time a view is created and is stopped in onDestroyView, so the
        // queue lives as long as the view.
        requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            listhome.clear();

                            // getJSONArray throws if the key is missing or not an array. The catch
                            // below then leaves the freshly cleared list with nothing bound.
                            JSONArray jsonArray = response.getJSONArray("allvideos");

                            for (int i = 0; i < jsonArray.length(); i++) {


                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Each getInt or getString throws JSONException when its key is
                                // absent, which ends the loop at that entry. Entries added before
                                // it stay shown, because the adapter was already set on them. For
                                // example, if the third entry lacks "rank", the view shows the
                                // first two.
                                int id = jsonObject.getInt("id");
                                title = jsonObject.getString("title");
                                link = jsonObject.getString("link");
                                String info = jsonObject.getString("info");
                                String cover = jsonObject.getString("cover");
                                String date = jsonObject.getString("date");
                                String rank = jsonObject.getString("rank") ;
                                trailer = jsonObject.getString("linktrailer") ;
                                // The list is a field, cleared above, so each new view on the
                                // same fragment instance lists the fetched entries once.
                                listhome.add(new listhome(id,title,link,info,date,rank,cover,trailer));

                                 // The adapter is rebuilt and set on every pass, so after the last
                                 // entry the view is bound to the full list. With an empty array,
                                 // no adapter is set at all.
                                 ad = new  ListAdapter(listhome);
                                listView.setAdapter(ad);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the list view keeps whatever it showed before.
                Log.e("VOLLEY", "ERROR");
            }
        }
        );

        requestQueue.add(jsonObjectRequest);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    /**
     * Keeps a reference to the list it is given rather than a copy, so getCount and getView see
     * the fragment's current listhome contents.
     */
    public class ListAdapter extends BaseAdapter {
        ArrayList<listhome> listhome = new ArrayList<>();
        public ListAdapter (ArrayList<listhome> listhome){
            this.listhome = listhome;
        }
        @Override
        public int getCount() {
            return listhome.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the entry's title string rather than the entry itself; getItemId is simply
            // the row position.
            return listhome.get(i).title;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {

            // Each call inflates a new row instead of reusing convertview, and it needs the
            // fragment to be attached for getActivity.
            View v =getActivity().getLayoutInflater().inflate(R.layout.home, null);

            TextView tvname = (TextView)v.findViewById(R.id.textView_Title);
            final ImageView iv = (ImageView)v.findViewById(R.id.imageView);
            Button play = (Button)v.findViewById(R.id.play);
            Button trailer = (Button)v.findViewById(R.id.trailer);
            TextView dat = (TextView)v.findViewById(R.id.date);
            TextView ran = (TextView)v.findViewById(R.id.rank);

            tvname.setText(listhome.get(position).title);
            dat.setText(listhome.get(position).date);
            ran.setText(listhome.get(position).rank);

            // Picasso loads the cover URL asynchronously into this row's image view.
            Picasso.with(getActivity().getApplicationContext()).load( listhome.get(position).cover).into(iv);
            trailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trailer URL is sent under the "link" key, the same key the play button
                    // uses for the main link.
                    Intent i = new Intent (getActivity() , Full_Screen_Activity.class);
                    i.putExtra("link",listhome.get(position).trailer);
                    i.putExtra("cover",listhome.get(position).cover);
                    i.putExtra("title",listhome.get(position).title);
                    startActivity(i);
                }
            });
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Sends six string extras. position is final, so this listener stays tied to
                    // the row it was built for.
                    Intent i = new Intent (getActivity() , watch.class);
                    i.putExtra("link",listhome.get(position).link);
                    i.putExtra("cover",listhome.get(position).cover);
                    i.putExtra("title",listhome.get(position).title);
                    i.putExtra("info",listhome.get(position).info);
                    i.putExtra("date",listhome.get(position).date);
                    i.putExtra("rank",listhome.get(position).rank);
                    startActivity(i);

                }
            });
            return v;
        }
    }

}
