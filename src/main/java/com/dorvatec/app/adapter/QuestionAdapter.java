/*
 * Shows a quiz one question per page, each with four radio options and previous/next controls.
 * Outside exam mode the page shows the explanation, checks the recorded answer, colours a wrong
 * pick and colours the first correct option. In exam mode the explanation is hidden and the answer
 * stored for that position in answerArray is checked again. A check change writes the chosen
 * option's glcode into answerArray at the question's index, so that list is shared with the
 * caller. Previous and next taps go to the ItemNextPrevious listener with the position and
 * direction.
 */
package com.dorvatec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ItemNextPrevious;
import com.dorvatec.app.model.AnswerOption;
import com.dorvatec.app.model.QuestionAnswer;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.Holder> {

    ArrayList<QuestionAnswer> questionAnswers;
    ItemNextPrevious questionitemclick;
    /**
     * Set to "0" on every bind and passed unchanged to both navigation callbacks.
     */
    String SelectedQuestionId;
    Context context;
    Boolean isExam = false;
    /**
     * Owned by the caller and changed here; its indexes match question positions, so it needs an
     * entry for every question.
     */
    List<String> answerArray;

    public QuestionAdapter(ArrayList<QuestionAnswer> questionAnswers, ItemNextPrevious questionitemclick, Boolean isExam, List<String> answerArray) {
        this.questionAnswers = questionAnswers;
        this.questionitemclick = questionitemclick;
        this.isExam = isExam;
        this.answerArray = answerArray;
    }

    public QuestionAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roq_question, parent, false);
        return new QuestionAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(QuestionAdapter.Holder holder, int position) {
        final QuestionAnswer questionAnswer = questionAnswers.get(position);

        // The first question hides its previous control with INVISIBLE rather than GONE, so the
        // control keeps its space and the layout does not shift.
        if (position == 0) {
            holder.tv_previous.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_previous.setVisibility(View.VISIBLE);
        }

        // On the last question the next control reads "Complete". The listener gets the same
        // arguments either way, so it can only tell finishing from advancing by the position.
        if (questionAnswers.size() - 1 == position) {
            holder.tv_next.setText("Complete");
        } else {
            holder.tv_next.setText("Next");
        }

        holder.tv_question.setText((position + 1) + ".  " + questionAnswer.getVar_title());
        // Options 0 to 3 are read unconditionally, so every question needs at least four answers;
        // with fewer, get throws IndexOutOfBoundsException.
        holder.rb_option1.setText(questionAnswer.getAnswer_arr().get(0).getVar_answer());
        holder.rb_option2.setText(questionAnswer.getAnswer_arr().get(1).getVar_answer());
        holder.rb_option3.setText(questionAnswer.getAnswer_arr().get(2).getVar_answer());
        holder.rb_option4.setText(questionAnswer.getAnswer_arr().get(3).getVar_answer());

        // A recycled holder drops the check of the question it showed before. Its listener goes
        // first, so that clearing and restoring records nothing.
        holder.radio_group.setOnCheckedChangeListener(null);
        holder.radio_group.clearCheck();

        if (!isExam) {
            // The right and wrong colours of the question shown before go too.
            for (int i = 0; i < holder.radio_group.getChildCount(); i++) {
                holder.radio_group.getChildAt(i).setBackground(null);
            }
            // Compares the recorded answer with each option's glcode. Only indexes 0 to 3 have
            // buttons, so a match at any later index checks nothing.
            for (int i = 0; i < questionAnswer.getAnswer_arr().size(); i++) {
                if (questionAnswer.getSelected_answer().equalsIgnoreCase(questionAnswer.getAnswer_arr().get(i).getInt_glcode())) {
                    if (i == 0) {
                        holder.rb_option1.setChecked(true);
                    } else if (i == 1) {
                        holder.rb_option2.setChecked(true);
                    } else if (i == 2) {
                        holder.rb_option3.setChecked(true);
                    } else if (i == 3) {
                        holder.rb_option4.setChecked(true);
                    }

                    // A var_correct of "0" marks the pick as wrong. The correct option is coloured
                    // separately below, so a wrong pick shows both colours and a right pick shows
                    // only the right colour.
                    if (questionAnswer.getAnswer_arr().get(i).getVar_correct().equalsIgnoreCase("0")) {
                        if (i == 0) {
                            selectedWrong(holder.rb_option1);
                        } else if (i == 1) {
                            selectedWrong(holder.rb_option2);
                        } else if (i == 2) {
                            selectedWrong(holder.rb_option3);
                        } else if (i == 3) {
                            selectedWrong(holder.rb_option4);
                        }
                    }
                }
            }


            // Only the first option flagged "1" is coloured: if options 2 and 4 are both "1", only
            // option 2 gets the right colour.
            if (questionAnswer.getAnswer_arr().get(0).getVar_correct().equalsIgnoreCase("1")) {
                setSelectedView(holder.rb_option1);
            } else if (questionAnswer.getAnswer_arr().get(1).getVar_correct().equalsIgnoreCase("1")) {
                setSelectedView(holder.rb_option2);
            } else if (questionAnswer.getAnswer_arr().get(2).getVar_correct().equalsIgnoreCase("1")) {
                setSelectedView(holder.rb_option3);
            } else if (questionAnswer.getAnswer_arr().get(3).getVar_correct().equalsIgnoreCase("1")) {
                setSelectedView(holder.rb_option4);
            }
            holder.ll_description.setVisibility(View.VISIBLE);
            holder.tv_description.setText(questionAnswer.getTxt_description());
        } else {
            holder.ll_description.setVisibility(View.GONE);
            // The answer already picked for this question is checked again.
            for (int i = 0; i < holder.radio_group.getChildCount(); i++) {
                // The loop runs once per button in the group, so answer_arr needs at least that
                // many entries. A stored value that matches no glcode leaves every button
                // unchecked.
                if (questionAnswer.getAnswer_arr().get(i).getInt_glcode().equals(answerArray.get(position))) {
                    ((RadioButton) holder.radio_group.getChildAt(i)).setChecked(true);
                }
            }
        }


        SelectedQuestionId = "0";

        // Attached only after the state is restored, so the checks made in code above write
        // nothing to answerArray.
        holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's child index picks the answer: tapping the third button
                // gives index 2, and answer_arr[2]'s glcode is stored at this question's position.
                int checkedIndex = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
                answerArray.set(position, questionAnswer.getAnswer_arr().get(checkedIndex).getInt_glcode());
            }
        });

        holder.tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booleans give the direction: false, true for next here and true, false for
                // previous below.
                questionitemclick.onClick(position, false, true, SelectedQuestionId);
            }
        });

        holder.tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionitemclick.onClick(position, true, false, SelectedQuestionId);
            }
        });


    }


    private void selectedWrong(RadioButton radioButton) {
        // Setting a background colour replaces the button's background drawable, so binding clears
        // all backgrounds first to remove the colours of the previous question.
        radioButton.setBackgroundColor(context.getResources().getColor(R.color.ColorWrongQuesion));
        radioButton.setTextColor(context.getResources().getColor(R.color.black));
    }

    @Override
    public int getItemCount() {
        return questionAnswers.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        private TextView tv_question, tv_previous, tv_next, tv_description;
        private RadioGroup radio_group;
        private RadioButton rb_option1, rb_option2, rb_option3, rb_option4;
        LinearLayout ll_description;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_previous = itemView.findViewById(R.id.tv_previous);
            tv_next = itemView.findViewById(R.id.tv_next);
            tv_description = itemView.findViewById(R.id.tv_description);
            radio_group = itemView.findViewById(R.id.radio_group);
            rb_option1 = itemView.findViewById(R.id.rb_option1);
            rb_option2 = itemView.findViewById(R.id.rb_option2);
            rb_option3 = itemView.findViewById(R.id.rb_option3);
            rb_option4 = itemView.findViewById(R.id.rb_option4);
            ll_description = itemView.findViewById(R.id.ll_description);
        }
    }


    /**
     * Same as selectedWrong but with the right-answer colour; the text is set to black in both
     * cases.
     */
    private void setSelectedView(RadioButton radioButton) {

        radioButton.setBackgroundColor(context.getResources().getColor(R.color.ColorRightQuestion));
        radioButton.setTextColor(context.getResources().getColor(R.color.black));
    }

}
