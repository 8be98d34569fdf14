/*
 * Shows reviews as rows with the author's name, language, a time text, the message, a star rating,
 * a formatted date and an image. Each bind copies the text fields straight from the Review, turns
 * its numeric timestamp into a date string with one shared formatter, and has Picasso load the
 * image from the review's URL into the row.
 */
package info.jalvevex.dev.gpsmapnavigation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import info.jalvevex.dev.gpsmapnavigation.R;
import info.jalvevex.dev.gpsmapnavigation.model.Review;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {
    private Context context;
    private ArrayList<Review> reviews;
    private SimpleDateFormat simpleDateFormat;

    public ReviewAdapter(Context context, ArrayList<Review> reviews) {
        this.context = context;
        this.reviews = reviews;
        // Built once and reused by every bind; it formats with the device's default locale and
        // time zone, and the quoted space puts a literal space between the year and the hour.
        simpleDateFormat = new SimpleDateFormat("MMM dd ,yyyy' 'HH:mm:ss");
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        Review mReview = reviews.get(position);
        holder.tvAuthorName.setText(mReview.getName());
        holder.tvLanguage.setText(mReview.getLanguage());
        holder.tvTime.setText(mReview.getTime());
        holder.tvMessageText.setText(mReview.getMessageText());
        holder.ratingBar.setRating(mReview.getNumberRating());
        long timeStamp = mReview.getTimeStamp();
        // The timestamp is treated as seconds and scaled to the milliseconds Date expects, so 60
        // becomes 60000 ms, one minute after the epoch.
        Date netDate = new Date((long) timeStamp * 1000);
        holder.tvAtTime.setText(simpleDateFormat.format(netDate));
        // Picasso shows the launcher icon until the image has loaded and scales it to 80 by 80
        // pixels; it loads off the main thread and fills the view when done.
        Picasso.with(context)
                .load(mReview.getUrl())
                .placeholder(R.mipmap.ic_launcher)
                .resize(80, 80)
                .into(holder.imgReview);
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reviews, parent, false);
        return new ReviewHolder(view);
    }

    static class ReviewHolder extends RecyclerView.ViewHolder {
        private TextView tvAuthorName;
        private TextView tvLanguage;
        private TextView tvTime;
        private TextView tvAtTime;
        private TextView tvMessageText;
        private ImageView imgReview;
        private RatingBar ratingBar;
        public ReviewHolder(View view) {
            super(view);
            tvAuthorName = (TextView) view.findViewById(R.id.tv_author_name);
            tvLanguage = (TextView) view.findViewById(R.id.tv_language);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvAtTime = (TextView) view.findViewById(R.id.tv_at_time);
            tvMessageText = (TextView) view.findViewById(R.id.tv_message_text);
            imgReview = (ImageView) view.findViewById(R.id.img_review);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_star);

        }
    }
}
