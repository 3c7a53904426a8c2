/*
 * Binds a list of Course items into sub-course rows, each showing a title, an HTML description, an
 * enrolment count, paid or free pricing and an image. The adapter keeps the list, a click listener
 * and the index it was built with. onCreateViewHolder captures the Context that onBindViewHolder
 * later uses for string resources. A tap reports both that stored index and the tapped row's
 * position to the listener, so one listener can serve several such lists.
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
import com.dorvatec.app.listener.ExpandItemCLickListner;
import com.dorvatec.app.model.Course;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class ComboCourseAdapter extends RecyclerView.Adapter<ComboCourseAdapter.Holder> {
    /**
     * Rows are read straight from this list by index, so any change to it needs a matching notify
     * call before the view reflects it.
     */
    ArrayList<Course> course_arr;
    ExpandItemCLickListner allcourseItemClickListener;
    /**
     * Sent unchanged as the first argument of each click callback, next to the tapped row's
     * position; the adapter never changes it.
     */
    int position_previous;
    Context context;

    public ComboCourseAdapter(ExpandItemCLickListner allcourseItemClickListener, ArrayList<Course> course_arr, int position_previous) {
        this.allcourseItemClickListener = allcourseItemClickListener;
        this.course_arr = course_arr;
        this.position_previous = position_previous;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here because onBindViewHolder needs it for getString; RecyclerView always creates
        // a holder before binding one, so context is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coursedetail_subcourse_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tv_title.setText(course_arr.get(position).getVar_title());
        // Html.fromHtml renders markup in the description instead of showing raw tags.
        holder.tv_description.setText(Html.fromHtml(course_arr.get(position).getTxt_description()));

        Course course = course_arr.get(position);

        // A null or empty count hides the whole count row; otherwise a count of "12" becomes "12 "
        // followed by the count_enroll string.
        if (course.getTotal_like() == null || course.getTotal_like().equals("")){
            holder.llCount.setVisibility(View.GONE);
        } else {
            holder.llCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(course.getTotal_like() + " " + context.getString(R.string.count_enroll));
        }

        // Exact, case-sensitive match on "Paid"; any other value takes the free layout. The type
        // must not be null, since equals is called on it.
        if (course.getChr_course_type().equals("Paid")){
            // Each branch sets the visibility of the views it relies on, because a recycled holder
            // may still carry the other branch's state.
            holder.ll_price.setVisibility(View.VISIBLE);
            holder.ll_free.setVisibility(View.GONE);
            holder.tv_price.setText(course.getVar_amount());
            holder.tv_symbol.setVisibility(View.VISIBLE);

            holder.llDiscount.setVisibility(View.VISIBLE);
            holder.tv_percentage.setVisibility(View.VISIBLE);
            holder.tvPercentFree.setVisibility(View.GONE);

            // The real amount goes into the struck-through view; an empty value clears it so text
            // from a recycled row does not remain.
            if (!course.getVar_realamount().equals("")){
                holder.tv_price_discount.setText(course.getVar_realamount());
            }else {
                holder.tv_price_discount.setText("");
            }

            // A percent of "25" shows as "25% " plus the off string; an empty value shows "0% ".
            if (!course.getVar_persent().equals("")){
                holder.tv_percentage.setText(course.getVar_persent() + "% " + context.getString(R.string.off));
            }else {
                holder.tv_percentage.setText("0% " + context.getString(R.string.off));
            }
        }else {
            holder.ll_price.setVisibility(View.GONE);
            holder.tv_percentage.setVisibility(View.GONE);
            holder.ll_free.setVisibility(View.VISIBLE);
            holder.llDiscount.setVisibility(View.GONE);
            holder.tvPercentFree.setVisibility(View.VISIBLE);
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Loads the image through the shared ImageLoader singleton; all four listener callbacks
        // are empty, so the load outcome changes nothing else in the row.
        imageLoader.displayImage(course_arr.get(position).getVar_image(), holder.image, new ImageLoadingListener() {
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
        // A new listener is set on each bind so the captured position matches the row currently
        // bound to this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allcourseItemClickListener.onClick(position_previous, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return course_arr.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_free, tv_symbol, tv_price, tv_description, tv_symbol_discount, tv_price_discount, tv_percentage, tvCount,tvPercentFree;
        LinearLayout ll_free, ll_price,llDiscount,llCount;
        ImageView image;

        public Holder(View itemView) {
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
            // Strike-through is added once per holder, not per bind, so it stays on through
            // recycling; OR keeps the existing paint flags.
            tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_symbol_discount.setPaintFlags(tv_symbol_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
