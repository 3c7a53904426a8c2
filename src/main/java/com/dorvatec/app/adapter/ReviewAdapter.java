/*
 * Binds Review objects to rows that show the reviewer name, creation date, review text, an avatar,
 * and the rating both as text and as a RatingBar. Avatars load through Universal Image Loader when
 * var_image is non-empty. The adapter keeps the list it is given and reads it in getItemCount and
 * onBindViewHolder.
 */
package com.dorvatec.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ItemValueListner;
import com.dorvatec.app.model.Review;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.Holder> {

    ItemValueListner itemClickListener;

    ArrayList<Review> reviewArrayList;
    Context mContext;

    public ReviewAdapter(ArrayList<Review> reviewArrayList) {

        this.reviewArrayList = reviewArrayList;
    }

    @NonNull
    @Override
    public ReviewAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_review_layout, parent, false);

        return new ReviewAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewAdapter.Holder holder, final int position) {

        final Review review = reviewArrayList.get(position);

        holder.tv_name.setText(review.getVar_name());
        holder.tv_timeduration.setText(review.getDt_createddate());
        holder.tv_comment.setText(review.getReview());
        // The rating string is shown as given in tv_noofrating and parsed for the bar below, so
        // the text and the stars always come from the same value.
        holder.tv_noofrating.setText(review.getRating());

        // getRating must hold a number such as "4.5", which fills four and a half stars. A
        // non-numeric or empty string makes Float.parseFloat throw NumberFormatException, and null
        // throws NullPointerException; either aborts the bind.
        holder.rtbProductRating.setRating(Float.parseFloat(review.getRating()));

        // An empty var_image clears the ImageView, so a recycled holder drops the avatar it last
        // showed. var_image must not be null.
        if (!review.getVar_image().equalsIgnoreCase(""))
        ImageLoader.getInstance().displayImage(review.getVar_image(), holder.image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        else {
            // Cancelling first stops a load started for this holder's previous row from finishing
            // after the clear and putting an avatar back.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(null);
        }


    }

    @Override
    public int getItemCount() {
        return reviewArrayList.size();
    }

    /**
     * Caches the row's views once per holder, so binds avoid repeated findViewById lookups.
     */
    public class Holder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;

        TextView tv_name, tv_timeduration, tv_comment, tv_noofrating;
        RatingBar rtbProductRating;

        ImageView image;

        public Holder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_timeduration = itemView.findViewById(R.id.tv_timeduration);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_noofrating = itemView.findViewById(R.id.tv_noofrating);

            rtbProductRating = itemView.findViewById(R.id.rtbProductRating);

            image = itemView.findViewById(R.id.image);
        }
    }
}
