/*
 * Shows a list of MyLocation records, one row per record, each row showing the record's start name
 * and end name. The holder looks up the two text views once when a row is inflated, and each bind
 * copies the two names into them.
 */
package info.jalvevex.dev.gpsmapnavigation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.jalvevex.dev.gpsmapnavigation.R;
import info.jalvevex.dev.gpsmapnavigation.model.MyLocation;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>{
    private Context context;
    private ArrayList<MyLocation> myLocations;
    public HistoryAdapter(Context context,ArrayList<MyLocation> myLocations){
        this.context=context;
        this.myLocations= myLocations;
    }
    @Override
    public int getItemCount() {
        return myLocations.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // The position indexes straight into the list, so the list must not shrink without the
        // adapter being notified before it binds.
        MyLocation mMyLocation= myLocations.get(position);
        holder.tvStartName.setText(mMyLocation.getStartName());
        holder.tvEndName.setText(mMyLocation.getEndname());
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_history,parent,false);
        return new HistoryViewHolder(view);
    }

    /**
     * Being static, the holder keeps no reference to the adapter; it only caches the two text
     * views found in row_history.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder{
        private TextView tvStartName;
        private TextView tvEndName;
        public HistoryViewHolder(View view){
            super(view);
            tvStartName= (TextView) view.findViewById(R.id.tv_start_name);
            tvEndName= (TextView) view.findViewById(R.id.tv_end_name);
        }
    }
}
