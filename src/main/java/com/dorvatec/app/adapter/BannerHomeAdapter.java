/*
 * Each bound row asks the Universal Image Loader singleton, set up when the application starts, to
 * load that banner's image URL into the row's image view. The list is kept by reference, so the
 * caller can change it and notify the adapter to show new banners.
 */
package com.dorvatec.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.responsemodel.BannerModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Home banner carousel: one image per BannerModel, in the row layout of InstituteBannerAdapter.
 */
public class BannerHomeAdapter extends RecyclerView.Adapter<BannerHomeAdapter.Holder> {

    ArrayList<BannerModel> imagelist;

    public BannerHomeAdapter(ArrayList<BannerModel> imagelist) {
        this.imagelist = imagelist;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_institute_banner, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // displayImage loads in the background; a recycled row is given the new URL, so it ends up
        // showing the image for its current position.
        ImageLoader.getInstance().displayImage(imagelist.get(position).getVar_image(), holder.img_banner);
    }

    @Override
    public int getItemCount() {
        return imagelist.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        /**
         * The row layout must contain an image view with the id img_banner.
         */
        ImageView img_banner;

        public Holder(@NonNull View itemView) {
            super(itemView);

            img_banner = itemView.findViewById(R.id.img_banner);
        }
    }
}
