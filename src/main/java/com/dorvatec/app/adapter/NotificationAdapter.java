/*
 * Lists notifications with their message and creation date and, on a tap, opens the screen the
 * notification points to. The target is chosen by checking ids in a fixed order: a quiz id other
 * than "0" wins, then an institute id, then a course id. When all three are "0" the tap does
 * nothing. The chosen fragment is shown through Constant.loadFragment, using the context saved
 * when the rows were created.
 */
package com.dorvatec.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.fragment.CourseDetailFragment;
import com.dorvatec.app.fragment.InstituteDetailFragment;
import com.dorvatec.app.fragment.QuizStartFragment;
import com.dorvatec.app.model.NotificationModel;
import com.dorvatec.app.util.Constant;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    ArrayList<NotificationModel> notificationList;
    Activity activity;
    Context context;

    public NotificationAdapter(Activity activity, ArrayList<NotificationModel> notificationModels) {
        this.notificationList = notificationModels;
        this.activity = activity;
    }

    public NotificationAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for the click handler, which casts it to Activity when it opens a fragment.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_notification_layout, parent, false);
        return new NotificationAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.Holder holder, int position) {
        holder.tvTitle.setText(notificationList.get(position).getVar_message());
        holder.tvDate.setText(notificationList.get(position).getDt_createddate());

        holder.rvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: a notification with quiz id "5" and course id "9" opens only the
                // quiz start screen, which gets the quiz id, quiz title and rules text.
                if (!notificationList.get(position).getFk_quiz().equalsIgnoreCase("0")) {
                    Constant.loadFragment(QuizStartFragment.newInstance(notificationList.get(position).getFk_quiz(), notificationList.get(position).getQuiz_title(), notificationList.get(position).getTxt_rules_regulation()), (Activity) context);
                } else if (!notificationList.get(position).getFk_institute().equalsIgnoreCase("0")) {
                    // Reached only when the quiz id is "0"; the institute screen gets the
                    // institute id and title.
                    Constant.loadFragment(InstituteDetailFragment.newInstance(notificationList.get(position).getFk_institute(), notificationList.get(position).getInstitute_title()), (Activity) context);
                } else if (!notificationList.get(position).getFk_course().equalsIgnoreCase("0")) {
                    // Reached only when both the quiz and institute ids are "0"; the course screen
                    // gets the course id, a single space and false.
                    Constant.loadFragment(CourseDetailFragment.newInstance(notificationList.get(position).getFk_course(), " ", false), (Activity) context);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDate;
        RelativeLayout rvMain;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            rvMain = itemView.findViewById(R.id.rv_main);
        }
    }

}
