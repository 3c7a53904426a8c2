/*
 * Binds one course card in a category's horizontal list: the title, an HTML description, an
 * optional enrolment count, a price or free block, and a remotely loaded image. Pricing depends on
 * the course type. "Paid" shows the current price, a struck-through original price and a
 * percentage label, and any other type shows the free block. A row tap reports the enclosing
 * category position given at construction together with the course's own position, so one listener
 * can find the course in the nested lists.
 */
package com.dorvatec.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ExpandItemCLickListner;
import com.dorvatec.app.model.Course;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class HomeCourseDetailAdapter extends RecyclerView.Adapter<HomeCourseDetailAdapter.Holder> {

    ArrayList<Course> course_arr;
    ExpandItemCLickListner allcourseItemClickListener;
    /**
     * Index of the enclosing category row. It is fixed for the life of this adapter and sent as
     * the first argument of every click.
     */
    int position_previous;
    Context context;

    public HomeCourseDetailAdapter(Context context,ExpandItemCLickListner allcourseItemClickListener, ArrayList<Course> course_arr, int position_previous) {
        this.allcourseItemClickListener = allcourseItemClickListener;
        this.course_arr = course_arr;
        this.position_previous = position_previous;
        this.context = context;
    }

    public HomeCourseDetailAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coursedetail_subcourse_layout, parent, false);
        return new HomeCourseDetailAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCourseDetailAdapter.Holder holder, int position) {
        holder.tv_title.setText(course_arr.get(position).getVar_title());

        // Html.fromHtml turns markup in the description into styled text, so tags show as
        // formatting rather than as literal characters.
        holder.tv_description.setText(Html.fromHtml(course_arr.get(position).getTxt_description()));
        Course course = course_arr.get(position);

        // Any exception in the count and price steps is logged and swallowed, so the image and
        // click handler below are still bound for that course. Views set before the failure keep
        // their new state, and later ones keep what the recycled holder last showed.
        try {
            // A null like count hides the whole count row rather than showing "null".
            if (course.getTotal_like() == null) {
                holder.llCount.setVisibility(View.GONE);
            } else {
                holder.llCount.setVisibility(View.VISIBLE);
                // A count of "12" becomes "12 " followed by the localized enroll string.
                holder.tvCount.setText(course.getTotal_like()+" "+context.getString(R.string.count_enroll));
            }
            // The comparison is case-sensitive, so only exactly "Paid" takes the priced layout;
            // any other value, including "paid", shows the free layout.
            if (course.getChr_course_type().equals("Paid")) {
                holder.ll_price.setVisibility(View.VISIBLE);
                holder.ll_free.setVisibility(View.GONE);

                holder.tv_price.setText(course.getVar_amount());

                holder.tv_symbol.setVisibility(View.VISIBLE);
                holder.llDiscount.setVisibility(View.VISIBLE);
                holder.tv_percentage.setVisibility(View.VISIBLE);
                holder.tvPercentFree.setVisibility(View.GONE);

                // An empty original amount clears the field explicitly, so a recycled holder does
                // not keep the previous course's amount.
                if (!course.getVar_realamount().equals("")) {
                    holder.tv_price_discount.setText(course.getVar_realamount());
                } else {
                    holder.tv_price_discount.setText("");
                }

                // An empty percentage is shown as "0% " plus the localized off string; "25" gives
                // "25% " plus that string.
                if (!course.getVar_persent().equals("")) {
                    holder.tv_percentage.setText(course.getVar_persent() + "% " + context.getString(R.string.off));
                } else {
                    holder.tv_percentage.setText("0% " + context.getString(R.string.off));
                }

            } else {
                // Undoes the paid branch's visibility changes, so a recycled row can switch from a
                // paid course to a free one.
                holder.ll_price.setVisibility(View.GONE);
                holder.tv_percentage.setVisibility(View.GONE);
                holder.ll_free.setVisibility(View.VISIBLE);
                holder.llDiscount.setVisibility(View.GONE);
                holder.tvPercentFree.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "HomeCourseDetail Ex : "+e.getMessage());
        }

        // The image step has its own try block, so an error from the loader does not stop the
        // click handler below from being bound.
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            // The loader fetches the image asynchronously into the row's image view. Every
            // listener callback is empty, so load events change nothing else in the row.
            imageLoader.displayImage(course_arr.get(position).getVar_image(), holder.image, new ImageLoadingListener() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the category index fixed at construction and the course position captured
                // at bind time.
                allcourseItemClickListener.onClick(position_previous, position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return course_arr.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_free, tv_price, tv_symbol, tv_description, tv_title, tv_symbol_discount, tv_price_discount, tv_percentage,
                tvCount,tvPercentFree;
        ImageView image;
        LinearLayout ll_free, ll_price, llDiscount, llCount;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.image);
            ll_free = itemView.findViewById(R.id.ll_free);
            ll_price = itemView.findViewById(R.id.ll_price);
            tv_free = itemView.findViewById(R.id.tv_free);
            tv_symbol = itemView.findViewById(R.id.tv_symbol);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_symbol_discount = itemView.findViewById(R.id.tv_symbol_discount);
            tv_price_discount = itemView.findViewById(R.id.tv_price_discount);
            tv_percentage = itemView.findViewById(R.id.tv_percentage);
            tvCount = itemView.findViewById(R.id.tvCount);
            llDiscount = itemView.findViewById(R.id.llDiscount);
            llCount = itemView.findViewById(R.id.llCount);
            tvPercentFree = itemView.findViewById(R.id.tv_percentageFree);

            // Strike-through is applied once per holder, so every reuse of the holder keeps the
            // original price crossed out without binding doing it again.
            tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_symbol_discount.setPaintFlags(tv_symbol_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
    }

}
