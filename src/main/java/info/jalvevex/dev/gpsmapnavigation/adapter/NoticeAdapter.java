/*
 * Lists Notice items, each row showing an icon tinted white, a title and a sign text, both set in
 * a Roboto font loaded from the app assets. The font is loaded once in the constructor and reused
 * by every bind. Each row's background is a fixed color chosen by its position, so a color belongs
 * to the slot rather than to the notice shown in it.
 */
package info.jalvevex.dev.gpsmapnavigation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.jalvevex.dev.gpsmapnavigation.R;
import info.jalvevex.dev.gpsmapnavigation.model.Notice;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {

    private ArrayList<Notice> notices;
    private Typeface mTypeFace;
    private Context context;

    public NoticeAdapter(Context context, ArrayList<Notice> notices) {
        this.notices = notices;
        this.context = context;
        // Loading the font once here avoids reading the asset file for each row; the file must
        // exist at this path under assets.
        mTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        Notice mNotice = notices.get(i);
        holder.imgNotice.setImageResource(mNotice.getIcon());
        holder.tvNotice.setTypeface(mTypeFace);
        holder.tvNotice.setText(mNotice.getTitle());
        holder.tvSign.setText(mNotice.getSign());
        holder.tvSign.setTypeface(mTypeFace);
        // The white color filter recolors the icon whatever colors its own image has.
        holder.imgNotice.setColorFilter(ContextCompat.getColor(context,R.color.white));
        // Positions 0 to 5 each map to one color resource, so position 2 gets item_03; rows from
        // position 6 on get no background call here, so a recycled row keeps the color it had
        // before.
        if (i == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.open));
        } else if (i == 1) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.item_01));
        } else if (i == 2) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.item_03));
        } else if (i == 3) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.item_04));
        } else if (i == 4) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.item_05));
        } else if (i == 5) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.item_06));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notice_recyclerview, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvNotice;
        private TextView tvSign;
        private ImageView imgNotice;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvNotice = (TextView) itemView.findViewById(R.id.tv_title_notice);

            tvSign = (TextView) itemView.findViewById(R.id.tv_sign);

            imgNotice = (ImageView) itemView.findViewById(R.id.img_notice);

        }
    }
}
