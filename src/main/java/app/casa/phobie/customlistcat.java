/*
 * Array adapter that draws each category label into a list_single row. It reads the text from the
 * same array it passes to ArrayAdapter, so the row count equals the array length.
 */
package app.casa.phobie;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class customlistcat extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] web;

    public customlistcat(Activity context, String[] web) {
        super(context, R.layout.list_single, web);
        this.context = context;
        this.web = web;


    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the recycled view argument is not used.
        View rowView = inflater.inflate(R.layout.list_single, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);

        txtTitle.setText(web[position]);

        return rowView;
    };
}
