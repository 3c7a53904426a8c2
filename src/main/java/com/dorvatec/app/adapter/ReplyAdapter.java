/*
 * Binds Comment replies to rows that show the author name, time text, message and an avatar loaded
 * through Universal Image Loader. Tapping a row reads the logged-in user's id from SharedPrefs
 * under Constant.INTGLCODE. If that id matches the reply's fk_user, a Delete/Cancel dialog titled
 * with the message opens. Choosing Delete hands the reply's int_glcode to the
 * ItemCommentDeleteListner. The adapter does not remove the item from reply_arr itself, so the
 * list update is left to that listener.
 */
package com.dorvatec.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ExpandItemCLickListner;
import com.dorvatec.app.listener.ItemCommentDeleteListner;
import com.dorvatec.app.model.Comment;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.Holder> {

    ExpandItemCLickListner replayitemClickListener;

    ArrayList<Comment> reply_arr;

    int comment_position;

    Context mContext;

    ItemCommentDeleteListner itemCommentDeleteListner;

    public ReplyAdapter(ArrayList<Comment> reply_arr, Context mContext,ItemCommentDeleteListner itemCommentDeleteListner) {

        this.reply_arr = reply_arr;
        // Used both to read preferences and to build the AlertDialog, so it must be a context that
        // can show a dialog, such as an Activity.
        this.mContext = mContext;
        this.itemCommentDeleteListner= itemCommentDeleteListner;
    }

    @NonNull
    @Override
    public ReplyAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_reply_layout, parent, false);

        return new ReplyAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyAdapter.Holder holder, final int position) {

        final Comment comment = reply_arr.get(position);

        holder.tv_name.setText(comment.getVar_name());
        holder.tv_timeduration.setText(comment.getDt_datetime());
        holder.tv_comment.setText(comment.getTxt_message());


        // The callbacks are empty, so a successful or failed load triggers no extra work here; the
        // loader alone decides what the ImageView shows.
        ImageLoader.getInstance().displayImage(comment.getVar_image(), holder.image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read on each tap rather than at bind time, so a login change takes effect
                // without rebinding. The comparison ignores case, and a tap with no match does
                // nothing.
                String user_id = SharedPrefs.getSharedPref(mContext).getString(Constant.INTGLCODE, "");

                // Only the comment's author may delete it
                if (user_id.equalsIgnoreCase(comment.getFk_user())) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    // The order of this array fixes the meaning of which below: index 0 is Delete
                    // and index 1 is Cancel.
                    final String[] stringarray = new String[]{"Delete", "Cancel"};
                    builder.setTitle(comment.getTxt_message());
                    builder.setItems(stringarray, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            switch (which) {
                                case 0:

                                    // Sends the reply's int_glcode rather than its adapter
                                    // position.
                                    itemCommentDeleteListner.onClick(comment.getInt_glcode());

                                    break;
                                case 1:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return reply_arr.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_timeduration, tv_comment;

        LinearLayout ll_main;

        ImageView image;

        /**
         * Looks up the row's views once per holder. The tap target for the delete dialog is
         * ll_main, not itemView.
         */
        public Holder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_timeduration = itemView.findViewById(R.id.tv_timeduration);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            ll_main = itemView.findViewById(R.id.ll_main);

            image=itemView.findViewById(R.id.image);
        }
    }
}
