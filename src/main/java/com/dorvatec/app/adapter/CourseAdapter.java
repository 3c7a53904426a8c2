/*
 * Binds Course items into course-list rows showing title and description as HTML, the institute
 * name, an enrolment count, the price state and an image. The isFromMyCourse flag, chosen at
 * construction, picks for every row between an "Enrolled" label and the paid or free pricing
 * display. The Context passed in supplies resource strings during binding, and a tap hands the
 * row's position to the ItemClickListener.
 */
package com.dorvatec.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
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

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.Holder> {
    /**
     * Set once from a primitive boolean, so it is never null when unboxed in onBindViewHolder.
     */
    Boolean isFromMyCourse;
    ArrayList<Course> courseArrayList;
    ItemClickListener itemClickListener;
    Context context;
    /**
     * The given context is kept for getString calls and must stay usable for as long as rows are
     * bound.
     */
    public CourseAdapter(Context context, ItemClickListener itemClickListener, ArrayList<Course> courseArrayList, boolean isFromMycourse) {
        this.itemClickListener = itemClickListener;
        this.courseArrayList = courseArrayList;
        this.isFromMyCourse = isFromMycourse;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_course_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Course course = courseArrayList.get(position);
        // The title also goes through Html.fromHtml, so markup or entities in it render as
        // formatted text.
        holder.tv_coursename.setText(Html.fromHtml(course.getVar_title()));
        holder.tv_description.setText(Html.fromHtml(course.getTxt_description()));
        holder.tv_institutename.setText(course.getInstitute_name());

        // The count row is hidden for null or empty; "7" shows as "7 " followed by count_enroll.
        if (course.getTotal_like() == null || course.getTotal_like().equals("")){
            holder.llCount.setVisibility(View.GONE);
        } else {
            holder.llCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(course.getTotal_like() + " " + context.getString(R.string.count_enroll));
        }
        // Enrolled mode shows the fixed word "Enrolled" in the price view and hides the currency,
        // discount and percent views, whatever the course type.
        if (isFromMyCourse) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText("Enrolled");
            holder.tv_rupee.setVisibility(View.GONE);
            holder.tv_price_discount.setVisibility(View.GONE);
            holder.tv_symbol_discount.setVisibility(View.GONE);
            holder.tv_percentage.setVisibility(View.GONE);
        } else {
            // Outside enrolled mode, a case-sensitive "Paid" shows the amount with its symbol plus
            // the struck-through real amount; any other type takes the free layout. The type
            // string must be non-null.
            if (course.getChr_course_type().equals("Paid")){
                holder.tv_rupee.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_price.setText(course.getVar_amount());
                holder.llDiscount.setVisibility(View.VISIBLE);
                holder.tv_symbol_discount.setVisibility(View.VISIBLE);
                holder.tv_price_discount.setVisibility(View.VISIBLE);

                // An empty value clears the view so a recycled holder does not keep a previous
                // course's price.
                if (!course.getVar_realamount().equals("")){
                    holder.tv_price_discount.setText(course.getVar_realamount());
                }else {
                    holder.tv_price_discount.setText("");
                }

                // For example, "40" gives "40% " plus the off string; an empty value gives "0% ".
                if (!course.getVar_persent().equals("")){
                    holder.tv_percentage.setText(course.getVar_persent() + "% " + context.getString(R.string.off));
                }else {
                    holder.tv_percentage.setText("0% " + context.getString(R.string.off));
                }
            }else {
                // Free rows show "100% " plus the off string in the percent view and hide the
                // currency and struck-through views.
                holder.tv_price.setText("Free");
                holder.tv_percentage.setText("100% " + context.getString(R.string.off));
                holder.tv_rupee.setVisibility(View.GONE);
                holder.llDiscount.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_symbol_discount.setVisibility(View.GONE);
                holder.tv_price_discount.setVisibility(View.GONE);
                holder.tv_percentage.setVisibility(View.VISIBLE);

            }
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Exceptions from displayImage are printed and swallowed so one bad image address does not
        // stop the row from binding; the listener callbacks are empty.
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is reset on each bind so it reports the position this holder now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseArrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv_coursename, tv_description, tv_rupee, tv_price, tv_institutename, tv_symbol_discount, tv_price_discount, tv_percentage,tvCount;
        LinearLayout llDiscount,llCount;
        public Holder(View itemView) {
            super(itemView);
            tv_coursename = itemView.findViewById(R.id.tv_coursename);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_rupee = itemView.findViewById(R.id.tv_rupee);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_institutename = itemView.findViewById(R.id.tv_institutename);
            image = itemView.findViewById(R.id.image);
            tv_symbol_discount = itemView.findViewById(R.id.tv_symbol_discount);
            tv_price_discount = itemView.findViewById(R.id.tv_price_discount);
            tv_percentage = itemView.findViewById(R.id.tv_percentage);
            tvCount = itemView.findViewById(R.id.tvCount);
            llDiscount = itemView.findViewById(R.id.llDiscount);
            llCount = itemView.findViewById(R.id.llCount);
            // Paint flags are ORed in so existing flags remain; this is done once per holder, so
            // every bind inherits the strike-through.
            tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_symbol_discount.setPaintFlags(tv_symbol_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
