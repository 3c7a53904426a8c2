/*
 * Holds the caller's list and listener; each bind sets the title, starts an image load and
 * attaches a click handler. IntituteHomeAdapter reuses this binding and Holder with another
 * layout.
 */
package com.dorvatec.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Institute;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Institutes with their image and name, one per row. A tap reports the bound position to the
 * listener.
 */
public class ViewAllInstituteAdapter extends RecyclerView.Adapter<ViewAllInstituteAdapter.Holder> {

    ItemClickListener itemClickListener;

    ArrayList<Institute> instituteArrayList;

    public ViewAllInstituteAdapter(ItemClickListener itemClickListener, ArrayList<Institute> instituteArrayList) {
        this.itemClickListener = itemClickListener;
        this.instituteArrayList = instituteArrayList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_institute_layout, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        Institute institute = instituteArrayList.get(position);

        holder.tv_title.setText(institute.getVar_title());
        // The ImageLoader singleton must be initialized with a configuration before this runs, or
        // displayImage throws.
        ImageLoader.getInstance().displayImage(institute.getVar_image(), holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind, so it stays right only if rows are
                // rebound after the list changes.
                itemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so it reflects changes made to it once the adapter is
        // notified.
        return instituteArrayList.size();
    }

    /**
     * Shared with IntituteHomeAdapter, so both row layouts need the tv_title and image ids.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_title;

        ImageView image;

        public Holder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.image);
        }
    }
}
