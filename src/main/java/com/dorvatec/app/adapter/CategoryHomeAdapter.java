/*
 * Reuses CategoryAdapter's binding and taps, changing only the inflated row layout.
 */
package com.dorvatec.app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Category;

import java.util.ArrayList;

/**
 * The rows of CategoryAdapter in a narrower layout for the horizontal strip on Home.
 */
public class CategoryHomeAdapter extends CategoryAdapter {

    public CategoryHomeAdapter(ItemClickListener itemClickListener, ArrayList<Category> categoryArrayList) {
        super(itemClickListener, categoryArrayList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This layout must also hold a tv_category view, because the inherited Holder and binding
        // look it up.
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_category_home_layout, parent, false));
    }
}
