/*
 * Lists place types by name, each row showing the name, its first letter in a circle filled with a
 * random color from the colors array, and an arrow icon tinted black. Rows are inflated from
 * row_type_places and their views are cached in the holder, which onBindViewHolder fills from the
 * type map name of the TypePlace at that position.
 */
package info.jalvevex.dev.gpsmapnavigation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.jalvevex.dev.gpsmapnavigation.R;
import info.jalvevex.dev.gpsmapnavigation.model.TypePlace;

import java.util.ArrayList;
import java.util.Random;

public class TypePlaceAdapter extends RecyclerView.Adapter<TypePlaceAdapter.TypeViewHolder> {
    private ArrayList<TypePlace> typePlaces;
    private Context context;

    public TypePlaceAdapter(Context context, ArrayList<TypePlace> typePlaces) {
        this.typePlaces = typePlaces;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return typePlaces.size();
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        TypePlace mTypePlace = typePlaces.get(position);
        String strName = mTypePlace.getTypeMap().getName();
        holder.tvTitle.setText(strName);
        holder.imgNext.setColorFilter(ContextCompat.getColor(context,android.R.color.black));
        // The name must have at least one character; for "Bank" the circle shows B.
        holder.tvTextChar.setText(String.valueOf(strName.charAt(0)));
        //random colors
        String[] color = context.getResources().getStringArray(R.array.colors);
        // A new color is drawn on every bind, so the same row can come back in another color after
        // scrolling.
        int rnd = new Random().nextInt(color.length);
        String s = color[rnd];
        // mutate keeps this color on this row alone, since views inflated from one resource can
        // share drawable state; the background must be a GradientDrawable for the cast to work.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.tvTextChar.getBackground().mutate();
        gradientDrawable.setColor(Color.parseColor(s));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        holder.tvTextChar.setBackground(gradientDrawable);
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_type_places, parent, false);
        return new TypeViewHolder(view);
    }

    //view holder
    public class TypeViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTextChar;
        ImageView imgIcon;
        ImageView imgNext;

        public TypeViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title_place);
            tvTextChar = (TextView) view.findViewById(R.id.text_char);
            imgIcon = (ImageView) view.findViewById(R.id.img_icon);
            imgNext = (ImageView) view.findViewById(R.id.img_next);

        }
    }
}
