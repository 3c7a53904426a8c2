/*
 * Binds Course items into home-screen course rows with a title, an enrolment count, paid or free
 * pricing and an image. The Context given to the constructor provides resource strings while
 * binding, and the click listener receives the tapped row's position. Unlike the other course
 * adapters, this one hides the count row only when the count is null, and it sets the title as
 * plain text.
 */
package com.dorvatec.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Course;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class CourseHomeAdapter extends RecyclerView.Adapter<CourseHomeAdapter.Holder> {

    ArrayList<Course> courseArrayList;
    ItemClickListener courseitemclick;
    Context context;
    public CourseHomeAdapter(Context context, ItemClickListener courseitemclick, ArrayList<Course> courseArrayList) {
        this.courseitemclick = courseitemclick;
        this.courseArrayList = courseArrayList;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_course_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Course course = courseArrayList.get(position);
        // Set as plain text, so any markup in the title appears exactly as typed.
        holder.tv_category.setText(course.getVar_title());

        // Only null hides the count row; an empty string still shows it, as " " followed by
        // count_enroll.
        if (course.getTotal_like() == null){
            holder.llCount.setVisibility(View.GONE);
        } else {
            holder.llCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(course.getTotal_like() + " " + context.getString(R.string.count_enroll));
        }

        // getChr_course_type must not be null, and any value other than exactly "Paid" falls to
        // the free layout.
        if (course.getChr_course_type().equals("Paid")){
            // Paid rows set every price and discount view visible explicitly, so a holder last
            // used for a free row is fully switched back.
            holder.ll_price.setVisibility(View.VISIBLE);
            holder.ll_free.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText(course.getVar_amount());
            holder.tv_symbol.setVisibility(View.VISIBLE);
            holder.llDiscount.setVisibility(View.VISIBLE);
            holder.tv_symbol_discount.setVisibility(View.VISIBLE);
            holder.tv_price_discount.setVisibility(View.VISIBLE);

            // The real amount goes into the struck-through view; an empty value clears it.
            if (!course.getVar_realamount().equals("")){
                holder.tv_price_discount.setText(course.getVar_realamount());
            }else {
                holder.tv_price_discount.setText("");
            }

            // "15" yields "15% " plus the off string; an empty value yields "0% ".
            if (!course.getVar_persent().equals("")){
                holder.tv_percentage.setText(course.getVar_persent() + "% " + context.getString(R.string.off));
            }else {
                holder.tv_percentage.setText("0% " + context.getString(R.string.off));
            }

        }else {
            // Free rows hide the price group and the struck-through parts but keep llDiscount
            // visible to show "100% " plus the off string.
            holder.ll_price.setVisibility(View.GONE);
            holder.tv_symbol.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
            holder.ll_free.setVisibility(View.VISIBLE);
            holder.llDiscount.setVisibility(View.VISIBLE);
            holder.tv_percentage.setVisibility(View.VISIBLE);
            holder.tv_percentage.setText("100% " + context.getString(R.string.off));
            holder.tv_symbol_discount.setVisibility(View.GONE);
            holder.tv_price_discount.setVisibility(View.GONE);
        }

            // The ImageLoader singleton loads the image into the row; the callbacks are empty, so
            // the outcome is not acted upon.
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(course.getVar_image(), holder.image, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                  
                }
            });

        // The listener is replaced on each bind, capturing this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                courseitemclick.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseArrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_category, tv_price, tv_symbol, tv_symbol_discount, tv_price_discount, tv_percentage,tvCount;
        ImageView image;
        LinearLayout ll_free, ll_price,llDiscount,llCount;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_symbol = itemView.findViewById(R.id.tv_symbol);
            ll_free = itemView.findViewById(R.id.ll_free);
            ll_price = itemView.findViewById(R.id.ll_price);
            tv_symbol_discount = itemView.findViewById(R.id.tv_symbol_discount);
            tv_price_discount = itemView.findViewById(R.id.tv_price_discount);
            tv_percentage = itemView.findViewById(R.id.tv_percentage);
            tvCount = itemView.findViewById(R.id.tvCount);
            llDiscount = itemView.findViewById(R.id.llDiscount);
            llCount = itemView.findViewById(R.id.llCount);
            // Strike-through is added when the holder is created, keeping the other paint flags
            // via OR.
            tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_symbol_discount.setPaintFlags(tv_symbol_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
