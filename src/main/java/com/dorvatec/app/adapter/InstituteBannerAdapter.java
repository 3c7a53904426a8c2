/*
 * Shows a row of banner images, one for each URL string in the supplied list, and loads each into
 * its row's image view through the shared Universal Image Loader instance. The list is held by
 * reference and read on every bind and count, so its current size sets the number of rows.
 */
package com.dorvatec.app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class InstituteBannerAdapter extends RecyclerView.Adapter<InstituteBannerAdapter.Holder> {

    ArrayList<String> imagelist;

    public InstituteBannerAdapter(ArrayList<String> imagelist) {
        this.imagelist = imagelist;
    }

    public InstituteBannerAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_institute_banner, parent, false);
        return new InstituteBannerAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(InstituteBannerAdapter.Holder holder, int position) {
        // All four listener callbacks are empty, so starting, failing, finishing or cancelling a
        // load does nothing beyond what the loader itself does with img_banner.
        ImageLoader.getInstance().displayImage(imagelist.get(position), holder.img_banner, new ImageLoadingListener() {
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
    }


    @Override
    public int getItemCount() {
        return imagelist.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView img_banner;

        public Holder(@NonNull View itemView) {
            super(itemView);

            img_banner = itemView.findViewById(R.id.img_banner);


        }
    }
}
