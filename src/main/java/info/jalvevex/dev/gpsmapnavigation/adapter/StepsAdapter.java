/*
 * Lists the steps of a route, each row showing a step's duration, maneuver, instructions and
 * distance. Instructions arrive as HTML and go through Html.fromHtml, so their tags become styled
 * text instead of raw markup.
 */
package info.jalvevex.dev.gpsmapnavigation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.jalvevex.dev.gpsmapnavigation.R;
import info.jalvevex.dev.gpsmapnavigation.model.Step;

import java.util.ArrayList;

public class StepsAdapter extends RecyclerView.Adapter<StepsAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<Step> steps;
    public StepsAdapter(Context context, ArrayList<Step> steps){
        this.context=context;
        this.steps= steps;
    }
    @Override
    public int getItemCount() {
        return steps.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Step mStep=steps.get(position);
        holder.tvDuration.setText(mStep.getDuration());
        // Both branches set the text, so a recycled row never keeps the maneuver of the step it
        // showed before.
        if (mStep.getManeuver().equals("")){
            holder.tvManeuver.setText("");
        }else {
            holder.tvManeuver.setText(mStep.getManeuver());
        }
        // Only non-empty instructions are parsed as HTML; for example "Turn <b>left</b>" shows
        // with left in bold.
        if (mStep.getHtml_instructions().equals("")){
            holder.tvInstructions.setText("");
        }else {
            holder.tvInstructions.setText(Html.fromHtml (mStep.getHtml_instructions()));
        }
        holder.tvDistance.setText(mStep.getDistance());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_step_recyclerview,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * Caches the four text views once per inflated row, so binds skip the lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvDuration;
        private TextView tvInstructions;
        private TextView tvDistance;
        private TextView tvManeuver;

        public MyViewHolder(View view){
            super(view);
            tvDuration= (TextView) view.findViewById(R.id.tv_duration);
            tvDistance= (TextView) view.findViewById(R.id.tv_distance);
            // The instructions go into the view with id tv_address.
            tvInstructions= (TextView) view.findViewById(R.id.tv_address);
            tvManeuver= (TextView) view.findViewById(R.id.tv_maneuver);
        }
    }
}
