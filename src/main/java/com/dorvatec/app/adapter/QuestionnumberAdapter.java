/*
 * Shows one numbered cell per QuestionAnswer in a RecyclerView, used as a question picker. Each
 * row's label is its 1-based position. The row whose position equals the static
 * QuizActivity.current_position is drawn filled, and every other row is outlined. Tapping a row
 * passes its position to the ItemClickListener. The highlight is read only when a row is bound, so
 * whoever changes current_position must notify the adapter before the new highlight appears.
 */
package com.dorvatec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.QuizActivity;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.QuestionAnswer;

import java.util.ArrayList;

public class QuestionnumberAdapter extends RecyclerView.Adapter<QuestionnumberAdapter.Holder> {

    Context context;

    ItemClickListener questionnumberitemclick;

    ArrayList<QuestionAnswer> questionAnswers;


    public QuestionnumberAdapter(ArrayList<QuestionAnswer> questionAnswers, ItemClickListener questionnumberitemclick) {

        this.questionAnswers = questionAnswers;
        this.questionnumberitemclick = questionnumberitemclick;
    }

    @NonNull
    @Override
    public QuestionnumberAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Kept for the colour and drawable lookups in onBindViewHolder. A holder is always created
        // here before it is bound, so the field is set by the time bind runs.
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_question_number, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionnumberAdapter.Holder holder, final int position) {

        QuestionAnswer questionAnswer = questionAnswers.get(position);

        // Both branches set the text colour and the background, so a recycled holder never keeps
        // the previous row's highlight.
        if (QuizActivity.current_position == position){

            holder.tv_number.setTextColor(context.getResources().getColor(R.color.ColorWhite));
            holder.tv_number.setBackground(context.getResources().getDrawable(R.drawable.bg_primary_fill));

        }else {

            holder.tv_number.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tv_number.setBackground(context.getResources().getDrawable(R.drawable.bg_primary_empty));

        }

        // Labels are 1-based: position 0 shows "1" and position 4 shows "5".
        holder.tv_number.setText(String.valueOf(position+1));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                questionnumberitemclick.onClick(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return questionAnswers.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_number;

        public Holder(View itemView) {
            super(itemView);

            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }


}
