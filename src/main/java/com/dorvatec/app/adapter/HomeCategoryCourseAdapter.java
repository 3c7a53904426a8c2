/*
 * Builds the home screen's vertical list of categories, each row holding a category title, a
 * horizontal list of that category's courses and a view-more link. Each row gets its own
 * HomeCourseDetailAdapter over the category's course list, along with the row position, so a
 * course tap reaches the shared ExpandItemCLickListner with both the category index and the course
 * index. A view-more tap stores a "search" flag in shared preferences and then calls the category
 * listener with the row position.
 */
package com.dorvatec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ExpandItemCLickListner;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Category;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;

public class HomeCategoryCourseAdapter extends RecyclerView.Adapter<HomeCategoryCourseAdapter.Holder> {

    /**
     * Passed unchanged to every inner course adapter; this adapter never calls it itself.
     */
    ExpandItemCLickListner allcourseItemClickListener;
    ArrayList<Category> categoryArrayList;
    ItemClickListener categoryViewallitemclick;
    Context context;

    public HomeCategoryCourseAdapter(ExpandItemCLickListner allcourseItemClickListener, ArrayList<Category> category_list, ItemClickListener categoryViewallitemclick) {
        this.allcourseItemClickListener = allcourseItemClickListener;
        this.categoryArrayList = category_list;
        this.categoryViewallitemclick = categoryViewallitemclick;
    }

    public HomeCategoryCourseAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for binding, which needs a context for the nested layout manager and for the
        // preference write.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coursedetail_course_layout, parent, false);
        return new HomeCategoryCourseAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        final Category category = categoryArrayList.get(position);
        holder.tv_category.setText(category.getVar_title());
        // A new inner adapter is made on every bind, so a recycled row never keeps the courses of
        // the category it showed before.
        HomeCourseDetailAdapter adapter = new HomeCourseDetailAdapter(context, allcourseItemClickListener, categoryArrayList.get(position).getCourse_arr(), position);
        holder.rv_allcourse.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        holder.rv_allcourse.setAdapter(adapter);

        holder.tv_viewmore_categories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the flag is already stored when the listener
                // runs.
                SharedPrefs.getSharedPref(context).edit().putString("search","true").commit();
                categoryViewallitemclick.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryArrayList.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_category,tv_viewmore_categories;
        RecyclerView rv_allcourse;

        public Holder(@NonNull View itemView) {
            super(itemView);

            tv_category = itemView.findViewById(R.id.tv_category);
            rv_allcourse = itemView.findViewById(R.id.rv_allcourse);
            tv_viewmore_categories = itemView.findViewById(R.id.tv_viewmore_categories);
        }
    }
}
