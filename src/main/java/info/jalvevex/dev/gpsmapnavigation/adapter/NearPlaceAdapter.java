/*
 * Feeds a ListView with one row per NearPlace. getView reuses recycled rows through a ViewHolder
 * stored in each row's tag, so the layout is inflated and its views looked up only for new rows.
 * Every call still rewrites all four texts, which keeps a recycled row from showing the previous
 * place's values.
 */
package info.jalvevex.dev.gpsmapnavigation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.jalvevex.dev.gpsmapnavigation.R;
import info.jalvevex.dev.gpsmapnavigation.model.NearPlace;

import java.util.ArrayList;

/**
 * Lists places nearby with their distance and travel time. The list is kept by reference, so the
 * caller must notify the adapter after changing it.
 */
public class NearPlaceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NearPlace> nearPlaces;

    public NearPlaceAdapter(Context context, ArrayList<NearPlace> nearPlaces) {
        this.context = context;
        this.nearPlaces = nearPlaces;
    }

    @Override
    public int getCount() {
        return nearPlaces.size();
    }

    @Override
    public Object getItem(int position) {
        return nearPlaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered and do not stay stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the row's layout params without
            // adding the view; the ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_near_place, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds because every row this adapter inflates gets a ViewHolder tag in the
            // branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        NearPlace nearPlace = nearPlaces.get(position);
        holder.tvName.setText(nearPlace.getName());
        holder.tvVicinity.setText(nearPlace.getVicinity());
        // Distance and time are already display texts, so they are shown as they are.
        holder.tvDistance.setText(nearPlace.getDistance());
        holder.tvTime.setText(nearPlace.getTime());
        return convertView;
    }

    /**
     * The row's views, looked up once per inflated row and kept in its tag.
     */
    static class ViewHolder {
        private TextView tvName;
        private TextView tvVicinity;
        private TextView tvDistance;
        private TextView tvTime;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvVicinity = (TextView) view.findViewById(R.id.tv_vicinity);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
