/*
 * Binds each category's title into a row and reports taps by position to the listener. The list is
 * kept by reference, so the caller can change it and notify the adapter. Subclasses can inflate
 * another row layout and still reuse this Holder and binding, as long as that layout holds a
 * tv_category view.
 */
package com.dorvatec.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Category;

import java.util.ArrayList;

/**
 * Category titles, laid out like the subcategory rows. A tap reports the bound position to the
 * listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    ItemClickListener itemClickListener;

    ArrayList<Category> categoryArrayList;

    public CategoryAdapter(ItemClickListener itemClickListener, ArrayList<Category> categoryArrayList) {
        this.itemClickListener = itemClickListener;
        this.categoryArrayList = categoryArrayList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_subcategory_layout, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Only the title is shown; other category fields are not used here.
        holder.tv_category.setText(categoryArrayList.get(position).getVar_title());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is an index into the caller's
                // categoryArrayList, which the listener uses to pick the category.
                itemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryArrayList.size();
    }

    /**
     * Shared with subclasses, which reuse this lookup for their own layouts.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_category;

        public Holder(View itemView) {
            super(itemView);

            tv_category = itemView.findViewById(R.id.tv_category);
        }
    }
}
