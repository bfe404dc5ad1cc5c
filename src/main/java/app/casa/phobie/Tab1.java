/*
 * Downloads a JSON feed over HTTP and lists its entries in a fragment, where each row shows title,
 * rating, date, rank and a cover image and has a play button. onCreateView inflates the layout,
 * creates a Volley queue and sends one GET request. The response listener fills the fragment's
 * listMovis field with listbox objects and binds them through the inner ListAdapter, which reads
 * that same list by position. onDestroyView stops the queue that onCreateView made.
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

public class Tab1 extends Fragment {
    RequestQueue requestQueue;
    /**
     * The response must be a JSON object whose "allvideos" key holds an array of entry objects.
     */
    String url = "https://media-host.example/php/box.txt";
    /**
     * These fields are overwritten for each parsed entry and end holding the last entry's values;
     * rows read from listMovis instead.
     */
    String title,date ,link ,rating,cover,rank ;
    ArrayList<listbox> listMovis = new ArrayList<>();
    ListView listView;
    /**
     * Returns a fragment with no arguments bundle, since its content is fetched in onCreateView.
     */
    public static Tab1 newInstance() {
        Tab1 fragment = new Tab1();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.box, container, false);
        listView = (ListView)v.findViewById(R.id.listView);
        // A new queue is created per view and stopped in onDestroyView, tying its lifetime to the
        // view.
        requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            listMovis.clear();

                            // A missing or non-array "allvideos" throws, and the catch leaves the
                            // cleared list with no adapter bound.
                            JSONArray jsonArray = response.getJSONArray("allvideos");

                            for (int i = 0; i < jsonArray.length(); i++) {


                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Any absent key throws JSONException here and stops parsing at
                                // that entry; earlier entries stay shown. Unlike the other feed,
                                // each entry must carry "rating".
                                int id = jsonObject .getInt("id");
                                title = jsonObject .getString("title");
                                link = jsonObject .getString("link");
                                String info = jsonObject.getString("info");
                                cover = jsonObject .getString("cover");
                                rating= jsonObject .getString("rating");
                                date = jsonObject .getString("date");
                                 rank = jsonObject .getString("rank");
                                // listMovis is cleared above, so every new view on the same
                                // instance lists the fetched entries once.
                                listMovis.add(new listbox(id, title, link,info ,cover,rating,date,rank));
                                // The adapter is set again on every pass, so after the loop the
                                // view shows every parsed entry. An empty array sets no adapter.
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
                // Errors are only logged, and the list view is left as it was.
                Log.e("VOLLEY", "ERROR");
            }
        }
        );

        requestQueue.add(jsonObjectRequest);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    /**
     * Holds a reference to the fragment's list, not a copy, so counts and rows follow its current
     * contents.
     */
    class ListAdapter extends BaseAdapter {

        ArrayList<listbox> listbox = new ArrayList<>();
        ListAdapter (ArrayList<listbox> listbox){
            this.listbox = listbox;
        }

        @Override
        public int getCount() {
            return listbox.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem yields the title string, and getItemId is just the position.
            return listbox.get(i).title;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {

            // A new row is inflated on every call, and convertview is not reused.
            View v =getActivity().getLayoutInflater().inflate(R.layout.row, null);

            TextView tvname = (TextView)v.findViewById(R.id.textView_Title);
            final ImageView iv = (ImageView)v.findViewById(R.id.imageView);
            // The rating string is shown in the view with id top.
            TextView tvrating = (TextView)v.findViewById(R.id.top);
            TextView tvdate = (TextView)v.findViewById(R.id.date);
            TextView tvrank = (TextView)v.findViewById(R.id.rank);
            Button play = (Button)v.findViewById(R.id.play);
            tvname.setText(listbox.get(position).title);
            tvrating.setText(listbox.get(position).rating);
            tvdate.setText(listbox.get(position).date);
            tvrank.setText(listbox.get(position).rank);
            // Picasso fetches the cover URL asynchronously into the row's image view.
            Picasso.with(getActivity().getApplicationContext()).load( listbox.get(position).cover).into(iv);


            // Rating is shown on the row but is not passed on to the watch screen; the other six
            // fields go as string extras.
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent (getActivity() , watch.class);
                    i.putExtra("link",listbox.get(position).link);
                    i.putExtra("cover",listbox.get(position).cover);
                    i.putExtra("info",listbox.get(position).info);
                    i.putExtra("title",listbox.get(position).title);
                    i.putExtra("date",listbox.get(position).date);
                    i.putExtra("rank",listbox.get(position).rank);
                    startActivity(i);

                }
            });
            return v;
        }
    }


}
