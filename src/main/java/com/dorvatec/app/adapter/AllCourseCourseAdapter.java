package com.dorvatec.app.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvatec.app.listener.ExpandItemCLickListner;
import com.dorvatec.app.model.Category;

import java.util.ArrayList;

/**
 * The category rows of HomeCategoryCourseAdapter without the "view more" link, which has no
 * target here. A course tap reports the category index and the course index.
 */
public class AllCourseCourseAdapter extends HomeCategoryCourseAdapter {

    public AllCourseCourseAdapter(ExpandItemCLickListner allcourseItemClickListener, ArrayList<Category> category_list) {
        super(allcourseItemClickListener, category_list, null);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.tv_viewmore_categories.setVisibility(View.GONE);
    }
}
