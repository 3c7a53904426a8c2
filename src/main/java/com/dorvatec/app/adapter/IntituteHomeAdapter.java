/*
 * Reuses ViewAllInstituteAdapter's list, binding, count and click reporting, changing only the
 * inflated row layout.
 */
package com.dorvatec.app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Institute;

import java.util.ArrayList;

/**
 * The rows of ViewAllInstituteAdapter as fixed-width cards for the horizontal strip on Home.
 */
public class IntituteHomeAdapter extends ViewAllInstituteAdapter {

    public IntituteHomeAdapter(ItemClickListener itemClickListener, ArrayList<Institute> instituteArrayList) {
        super(itemClickListener, instituteArrayList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inherited Holder looks up tv_title and image, so this layout must define both ids or
        // binding throws.
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_institute_home_layout, parent, false));
    }
}
