/*
 * Lists Quiz titles in a RecyclerView and reports taps by adapter position to an
 * ItemClickListener. The constructor used decides the row layout: the three-argument form uses the
 * standard row, and the four-argument form uses the video-detail row. chr_course_type decides
 * whether each row's view_main is shown, and it is checked once, when a holder is built.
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
import com.dorvatec.app.model.Quiz;

import java.util.ArrayList;

public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.Holder> {

    ItemClickListener itemClickListener;

    ArrayList<Quiz> quizArrayList;
    String chr_course_type;

    /**
     * Read in onCreateViewHolder to choose the row layout for every row of this adapter.
     */
    Boolean videoDetailPage = false;

    public QuizAdapter(ItemClickListener itemClickListener, ArrayList<Quiz> quizArrayList,String chr_course_type) {

        this.itemClickListener = itemClickListener;
        this.quizArrayList = quizArrayList;
        this.chr_course_type = chr_course_type;
        videoDetailPage = false;

    }

    public QuizAdapter(ItemClickListener itemClickListener, ArrayList<Quiz> quizArrayList,String chr_course_type, Boolean videoDetailPage) {

        this.itemClickListener = itemClickListener;
        this.quizArrayList = quizArrayList;
        this.chr_course_type = chr_course_type;
        // Adapters built with this constructor inflate the video-detail layout for every row.
        this.videoDetailPage = true;

    }

    @NonNull
    @Override
    public QuizAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (videoDetailPage)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_quiz_layout_videodetailpage, parent, false);
        else
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_quiz_layout, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizAdapter.Holder holder, final int position) {

        Quiz quiz = quizArrayList.get(position);

        holder.tv_title.setText(quiz.getVar_title());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes only the bound position, not the Quiz object.
                itemClickListener.onClick(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return quizArrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_title;

        View view_main;

        public Holder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            view_main = itemView.findViewById(R.id.view_main);

            // Evaluated once per holder, not on each bind. Because chr_course_type is fixed for
            // the adapter, every holder gets the same visibility. "Y" in any case hides view_main,
            // any other value shows it, and a null chr_course_type throws here.
            if (chr_course_type.equalsIgnoreCase("Y")){

                view_main.setVisibility(View.GONE);

            }else {

                view_main.setVisibility(View.VISIBLE);
            }

        }
    }
}
