/*
 * Binds Course objects to cards that show the title, HTML-rendered description, enrolment count,
 * image and pricing. Pricing follows chr_course_type. "Paid" shows the amount, the struck-through
 * original price and the discount percentage. Any other value shows the free label with "100%"
 * off. Images load through Universal Image Loader, a tap reports the row position to the
 * ItemClickListener, and the constructor's context supplies the localized enrol and off strings.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Course;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class SimilarCourseAdapter  extends RecyclerView.Adapter<SimilarCourseAdapter.Holder> {

    ItemClickListener itemClickListener;

    ArrayList<Course> similercourseArrayList;
    Context context;

    public SimilarCourseAdapter(Context mContext,ItemClickListener itemClickListener, ArrayList<Course> similercourseArrayList) {

        this.itemClickListener = itemClickListener;
        this.similercourseArrayList = similercourseArrayList;
        context=mContext;

    }

    @NonNull
    @Override
    public SimilarCourseAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_similercourse_layout, parent, false);
        return new SimilarCourseAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimilarCourseAdapter.Holder holder, final int position) {

        final Course course = similercourseArrayList.get(position);

        holder.tv_coursename.setText(course.getVar_title());
        // Html.fromHtml turns markup in txt_description into styled text, so tags appear as
        // formatting rather than raw text.
        holder.tv_description.setText(Html.fromHtml(course.getTxt_description()));
        // A null or empty count hides the whole count row. For example, "25" shows "25 " followed
        // by the count_enroll string.
        if (course.getTotal_like() !=null && !course.getTotal_like().equals("")){
            holder.llCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(course.getTotal_like()+" "+ context.getString(R.string.count_enroll));
        }else {
            holder.llCount.setVisibility(View.GONE);

        }

        // The comparison is exact and case-sensitive, so "paid" takes the free branch, and a null
        // course type throws NullPointerException.
        if (course.getChr_course_type().equals("Paid")) {
            holder.ll_price.setVisibility(View.VISIBLE);
            holder.ll_free.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText(course.getVar_amount());
            holder.tv_symbol.setVisibility(View.VISIBLE);
            holder.llDiscount.setVisibility(View.VISIBLE);
            holder.tv_symbol_discount.setVisibility(View.VISIBLE);
            holder.tv_price_discount.setVisibility(View.VISIBLE);
            // var_realamount and var_persent are read with equals, so they must be non-null.
            // Clearing the text to "" keeps a recycled card from showing another course's original
            // price.
            if (!course.getVar_realamount().equals("")) {
                holder.tv_price_discount.setText(course.getVar_realamount());
            } else {
                holder.tv_price_discount.setText("");
            }
            if (!course.getVar_persent().equals("")) {
                // A percent value of "20" gives "20% " plus the off string; an empty value falls
                // back to "0% ".
                holder.tv_percentage.setText(course.getVar_persent() + "% "+context.getString(R.string.off));
            } else {
                holder.tv_percentage.setText("0% "+context.getString(R.string.off));
            }
        } else {
            // Every view the paid branch shows is set again here, so a recycled card that switches
            // from paid to free hides its price and original price.
            holder.ll_price.setVisibility(View.VISIBLE);
            holder.tv_symbol.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
            holder.ll_free.setVisibility(View.VISIBLE);
            holder.llDiscount.setVisibility(View.VISIBLE);
            holder.tv_symbol_discount.setVisibility(View.GONE);
            holder.tv_price_discount.setVisibility(View.GONE);
            holder.tv_percentage.setVisibility(View.VISIBLE);
            // Free courses always read as 100% off. tv_price_discount keeps whatever text it had
            // but stays hidden.
            holder.tv_percentage.setText("100% "+context.getString(R.string.off));
        }


        // The callbacks are empty, so image load results trigger nothing further here.
        ImageLoader.getInstance().displayImage(course.getVar_image(), holder.image, new ImageLoadingListener() {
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports only the bound position; the Course itself is not passed.
                itemClickListener.onClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return similercourseArrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_coursename,tv_free,tv_symbol,tv_price,tv_description,tv_symbol_discount,tv_price_discount,tv_percentage,tvCount;
        ImageView image;
        LinearLayout ll_free,ll_price,llDiscount,llCount;

        public Holder(View itemView) {
            super(itemView);

            tv_coursename = itemView.findViewById(R.id.tv_coursename);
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


            // Strike-through is set once per holder. Paint flags persist across binds, so the
            // original price and its symbol are always drawn crossed out.
            tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_symbol_discount.setPaintFlags(tv_symbol_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
