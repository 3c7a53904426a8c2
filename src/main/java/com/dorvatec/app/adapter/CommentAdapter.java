/*
 * Row binding runs in two stages: ReplyAdapter's bind fills the views the base Holder owns, then
 * this class fills the reply views that CommentHolder adds. mContext is taken in
 * onCreateViewHolder, so it is set before any bind uses it for the nested list. Which row has the
 * open reply box is not kept per row. It is read on every bind from the static
 * VideoDetailActivity.selected_reply, which a tap on tv_reply writes. Sending neither clears the
 * box nor closes it here.
 */
package com.dorvatec.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.VideoDetailActivity;
import com.dorvatec.app.listener.ItemCommentDeleteListner;
import com.dorvatec.app.listener.ItemValueListner;
import com.dorvatec.app.model.Comment;
import com.dorvatec.app.util.Validation;

import java.util.ArrayList;

/**
 * Top-level comments. Each row is bound as ReplyAdapter binds a reply, so its author can delete
 * it, and adds the comment's replies below it and a reply box. The box is open on one row at a
 * time, the row VideoDetailActivity.selected_reply; sending reports that row's position and the
 * typed text.
 */
public class CommentAdapter extends ReplyAdapter {

    /**
     * Receives the row position and the typed reply, but only when send passes the empty check.
     */
    ItemValueListner replyItemClickListener;

    public CommentAdapter(ItemValueListner replyItemClickListener, ArrayList<Comment> commentArrayList, ItemCommentDeleteListner itemCommentDeleteListner) {
        // The middle argument is null here; the nested ReplyAdapter made during bind passes
        // mContext in that slot.
        super(commentArrayList, null, itemCommentDeleteListner);
        this.replyItemClickListener = replyItemClickListener;
    }

    @NonNull
    @Override
    public ReplyAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The constructor receives no context; the delete prompt and the reply lists use this one.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_comment_layout, parent, false);

        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyAdapter.Holder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder only ever returns a CommentHolder.
        final CommentHolder commentHolder = (CommentHolder) holder;

        commentHolder.rv_reply.setLayoutManager(new LinearLayoutManager(mContext));
        // A new layout manager and nested adapter are made on each bind, holding that comment's
        // reply list and the same delete listener.
        commentHolder.rv_reply.setAdapter(new ReplyAdapter(reply_arr.get(position).getReply_arr(), mContext, itemCommentDeleteListner));

        // With selected_reply at 2, only row 2 shows the box; a value matching no position hides
        // it on all rows.
        commentHolder.ll_reply.setVisibility(VideoDetailActivity.selected_reply == position ? View.VISIBLE : View.GONE);
        commentHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDetailActivity.selected_reply = position;
                // Rebinding every row is what closes the box on the row that had it open before.
                notifyDataSetChanged();
            }
        });
        commentHolder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs only when checkEmptyEditText returns true; the text is passed
                // as typed, without trimming.
                if (Validation.checkEmptyEditText(commentHolder.edt_reply, "Please add your reply first")) {
                    replyItemClickListener.onClick(position, commentHolder.edt_reply.getText().toString());
                }
            }
        });
    }

    public class CommentHolder extends ReplyAdapter.Holder {

        TextView tv_reply, tv_send;

        LinearLayout ll_reply;

        EditText edt_reply;

        RecyclerView rv_reply;

        public CommentHolder(View itemView) {
            super(itemView);

            tv_reply = itemView.findViewById(R.id.tv_reply);
            tv_send = itemView.findViewById(R.id.tv_send);
            ll_reply = itemView.findViewById(R.id.ll_reply);
            edt_reply = itemView.findViewById(R.id.edt_reply);
            rv_reply = itemView.findViewById(R.id.rv_reply);
        }
    }
}
