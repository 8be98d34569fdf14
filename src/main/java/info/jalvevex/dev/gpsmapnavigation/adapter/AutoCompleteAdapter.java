/*
 * Shows AutoComplete entries in a RecyclerView, one row per entry, with the entry's name as text
 * and a round icon background in a color picked at random from the colors string array.
 * onCreateViewHolder inflates each row and caches its views in the holder, and onBindViewHolder
 * then fills them from the list element at that position. The list is kept by reference, not
 * copied, so changes to it appear once the adapter is notified.
 */
package info.jalvevex.dev.gpsmapnavigation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.jalvevex.dev.gpsmapnavigation.R;
import info.jalvevex.dev.gpsmapnavigation.model.AutoComplete;

import java.util.ArrayList;
import java.util.Random;

public class AutoCompleteAdapter extends RecyclerView.Adapter<AutoCompleteAdapter.MyViewHolder> {
    private ArrayList<AutoComplete> arrAutoComple;
    private Context context;

    public AutoCompleteAdapter(Context context, ArrayList<AutoComplete> arrAutoComple) {
        this.arrAutoComple = arrAutoComple;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return arrAutoComple.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id belongs to the row slot rather than to the entry that
        // fills it.
        return position;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AutoComplete autoComplete = arrAutoComple.get(position);
        holder.autoCompleteText.setText(autoComplete.getName());
        //random color
        String[] colors = context.getResources().getStringArray(R.array.colors);
        // A new color is picked on every bind, so a row can change color when it scrolls away and
        // is bound again; each array entry must be a string that Color.parseColor accepts.
        int rnd = new Random().nextInt(colors.length);
        String color = colors[rnd];
        // The icon background must be a GradientDrawable for this cast to work; mutate gives this
        // view its own drawable state, so the color set here does not reach other views that share
        // the same resource.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.imgIcon.getBackground().mutate();
        gradientDrawable.setColor(Color.parseColor(color));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        holder.imgIcon.setBackground(gradientDrawable);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.autocomplete_list_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView autoCompleteText;
        private ImageView imgIcon;

        public MyViewHolder(View view) {
            super(view);
            autoCompleteText = (TextView) view.findViewById(R.id.autocompleteText);
            imgIcon = (ImageView) view.findViewById(R.id.img_icon);
        }
    }
}
