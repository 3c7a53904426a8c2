/*
 * Lists Subcategory titles in a RecyclerView. A tap passes only the position of the tapped row,
 * not the Subcategory, to the ItemClickListener.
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
import com.dorvatec.app.model.Subcategory;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.Holder> {

    ItemClickListener itemClickListener;

    ArrayList<Subcategory> subcategoryArrayList;

    public SubCategoryAdapter(ItemClickListener itemClickListener, ArrayList<Subcategory> subcategoryArrayList) {

        this.itemClickListener = itemClickListener;
        // The list is kept, not copied, so changes the caller makes to it appear once the adapter
        // is notified.
        this.subcategoryArrayList = subcategoryArrayList;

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

        // Each bind resets the title and the click listener, so a recycled row never keeps another
        // subcategory's text or handler.
        final Subcategory subcategory = subcategoryArrayList.get(position);

        holder.tv_category.setText(subcategory.getVar_title());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemClickListener.onClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return subcategoryArrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_category;

        public Holder(View itemView) {
            super(itemView);

            // Looked up once per holder; bind only sets its text.
            tv_category = itemView.findViewById(R.id.tv_category);

        }
    }
}
