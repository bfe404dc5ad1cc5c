/*
 * Fragment that lists eleven fixed category labels through customlistcat and starts a separate
 * list activity for the tapped row. The click handler chooses only by row position, so the order
 * of the label array is what ties each label to its screen.
 */
package app.casa.phobie;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class catigory extends Fragment {
    ListView list;
    /**
     * Row order matters: the click handler maps indexes 0 through 10 to activities, so reordering
     * or inserting labels changes which screen each label opens.
     */
    String[] web = {
            "Action",
            "Horror",
            "Romance",
            "Arabic",
            "Comedy",
            "Bollywood",
            "Animation",
            "Asian",
            "Series",
            "Turkish",
            "Movies Request",


    } ;
    /**
     * Creates the fragment with no arguments; nothing is read from a bundle later.
     */
    public static catigory newInstance()
    {
        catigory catigory = new catigory();
        return catigory;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the system adds the returned view to the container itself.
        View view = inflater.inflate(R.layout.catigory,container,false);


        customlistcat adapter = new customlistcat(getActivity(), web);
        list=(ListView) view.findViewById(R.id.list);
        list.setAdapter(adapter);
        // Each category row opens its own list screen
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {




                // Index n opens Tab(n+2) up to index 7, but the last three break that pattern: 8
                // opens Tab11, 9 opens Tab12 and 10 opens Tab10. For example, tapping "Asian"
                // (index 7) opens Tab9, and "Movies Request" (index 10) opens Tab10. A position
                // above 10 matches no branch and does nothing.
                if (position == 0 )
                {
                    Intent intent = new Intent(getActivity(),Tab2.class);
                    startActivity(intent);
                }
                else if (position == 1 )
                {
                    Intent intent = new Intent(getActivity(),Tab3.class);
                    startActivity(intent);
                }
                else if (position == 2 )
                {
                    Intent intent = new Intent(getActivity(),Tab4.class);
                    startActivity(intent);
                }
                else if (position == 3 )
                {
                    Intent intent = new Intent(getActivity(),Tab5.class);
                    startActivity(intent);
                }
                else if (position == 4 )
                {
                    Intent intent = new Intent(getActivity(),Tab6.class);
                    startActivity(intent);
                }
                else if (position == 5 )
                {
                    Intent intent = new Intent(getActivity(),Tab7.class);
                    startActivity(intent);
                }
                else if (position == 6 )
                {
                    Intent intent = new Intent(getActivity(),Tab8.class);
                    startActivity(intent);
                }
                else if (position == 7 )
                {
                    Intent intent = new Intent(getActivity(),Tab9.class);
                    startActivity(intent);
                }
                else if (position == 8 )
                {
                    Intent intent = new Intent(getActivity(),Tab11.class);
                    startActivity(intent);
                }
                else if (position == 9 )
                {
                    Intent intent = new Intent(getActivity(),Tab12.class);
                    startActivity(intent);
                }

                else if (position == 10 )
                {
                    Intent intent = new Intent(getActivity(),Tab10.class);
                    startActivity(intent);
                }


            }
        });





        return view;
    }


}
