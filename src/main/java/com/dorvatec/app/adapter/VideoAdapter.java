/*
 * Binds Video items into numbered grid rows with a title and, for videos flagged "Y", a YouTube
 * thumbnail loaded with Glide. Two static helpers stand apart from binding: one formats a
 * millisecond duration as a clock string, and one grabs a frame from a video path with
 * MediaMetadataRetriever. The Context used by Glide and for colours is captured in
 * onCreateViewHolder. On the detail page, the row matching VideoDetailActivity.selected_position
 * is coloured.
 */
package com.dorvatec.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvatec.app.R;
import com.dorvatec.app.activity.VideoDetailActivity;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Video;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    ArrayList<Video> videoArrayList;
    ItemClickListener itemClickListener;
    /**
     * videoDetailPage stays false unless the five-argument constructor is used.
     */
    Boolean isShowinGrid = false, videoDetailPage = false;
    String chr_course_type;
    Context context;
    public VideoAdapter(boolean isShowingGrid, ItemClickListener itemClickListener, ArrayList<Video> videoArrayList, String chr_course_type) {
        this.itemClickListener = itemClickListener;
        this.isShowinGrid = isShowingGrid;
        this.videoArrayList = videoArrayList;
        this.chr_course_type = chr_course_type;
    }
    /**
     * This form always turns on detail-page colouring.
     */
    public VideoAdapter(boolean isShowingGrid, ItemClickListener itemClickListener, ArrayList<Video> videoArrayList, String chr_course_type,Boolean videoDetailPage) {
        this.itemClickListener = itemClickListener;
        this.isShowinGrid = isShowingGrid;
        this.videoArrayList = videoArrayList;
        this.chr_course_type = chr_course_type;
        this.videoDetailPage = true;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured for Glide and getResources in onBindViewHolder, which RecyclerView calls only
        // after a holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_grid_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Video video = videoArrayList.get(position);

        holder.tv_title.setText(video.getVar_title());
        // On the video page the title of the video now playing is shown in the primary colour.
        if (videoDetailPage) {
            holder.tv_title.setTextColor(context.getResources().getColor(position == VideoDetailActivity.selected_position ? R.color.colorPrimary : R.color.black));
        }
        // Row numbers are 1-based, so position 0 shows "1".
        holder.tv_number.setText("" + (position + 1));
        // Only YouTube videos get a thumbnail; other rows drop the one a recycled holder showed.
        if (video.getFlag().equalsIgnoreCase("Y")){
            // The thumbnail address is built from getVar_video(). The flag comparison ignores
            // case, so "y" also counts, and getFlag must be non-null.
            Glide.with(context).load("https://img.youtube.com/vi/" + videoArrayList.get(position).getVar_video() + "/hqdefault.jpg").into(holder.image);
        } else {
            Glide.with(context).clear(holder.image);
        }
        // Logs the video value on each bind under the tag URLVIDEO.
        Log.d("URLVIDEO",videoArrayList.get(position).getVar_video());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClick(position);
            }
        });

    }

    /**
     * 3,723,000 ms gives 3723 s, which splits into sec 3, min 2 and hrs 1, so "01:02:03"; 65,000
     * ms gives "01:05". Hours wrap at 24, so 25 hours shows as "01:00:00", and integer division
     * drops any sub-second part.
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long sec = seconds % 60;
        long min = (seconds / 60) % 60;
        long hrs  = ((seconds / 60) / 60) % 24;

        if (hrs>0){
            return String.format("%02d:%02d:%02d", hrs, min, sec);
        }else {
            return String.format("%02d:%02d", min, sec);
        }
    }

    @Override
    public int getItemCount() {
        return videoArrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv_title, tv_number;
        View view_main;
        YouTubePlayerView youTubePlayerView;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_number = itemView.findViewById(R.id.tv_number);

        }
    }
    /**
     * Opens the path with an empty header map on API 14 and above, or with the single-argument
     * call below that, then returns getFrameAtTime() with no time given, a frame the platform
     * picks. Any exception is printed and rethrown as a Throwable carrying its message, and the
     * finally block releases the retriever on both paths.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try
        {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            }
            else
            {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"+ e.getMessage());
        }
        finally
        {
            if (mediaMetadataRetriever != null)
            {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }
}
