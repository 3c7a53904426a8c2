/*
 * Runs the seed quiz from its start screen through answering, the result counts and the review
 * screen. Answer ids seem to number four options per question, so option n of question q is id
 * 4*(q-1)+n: picks 2, 1, 4 send "2,5,12", which against the key 2, 7, 12 is two right and one
 * wrong. quizStart opens the start screen the way the video page does, startQuiz taps Start, and
 * answer picks one option per question and presses Next, returning the result screen.
 * QuizActivity.current_position is a static field the tests read to see which question is current.
 */
package com.dorvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.fragment.QuizStartFragment;
import com.dorvatec.host.AppStart;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The seed's quiz 1 has three questions; the right answers are 2, 7 and 12. */
public class QuizActivityTest extends BackendTestCase {

    /**
     * Option n (1-4) maps to OPTIONS[n - 1].
     */
    private static final int[] OPTIONS = {R.id.rb_option1, R.id.rb_option2, R.id.rb_option3, R.id.rb_option4};

    /** Signs in and opens the quiz's start screen as the video page's quiz row does. */
    private MainNewActivity quizStart() {
        // Signs in first, then builds a second main screen carrying the quiz's id, title and
        // description, which shows the quiz start fragment.
        signedIn(MainNewActivity.class);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class)
                        .putExtra("id", "1").putExtra("title", "Java Basics Quiz")
                        .putExtra("description", "Three questions on Java Basics.")).setup().get();
        settle();
        return main;
    }

    private QuizActivity startQuiz() {
        // Start opens the quiz screen, taken from AppStart.next() and settled before use.
        quizStart().getSupportFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(R.id.tv_startquiz).performClick();
        QuizActivity quiz = (QuizActivity) AppStart.next();
        settle();
        return quiz;
    }

    private static View item(Activity screen, int list, int position) {
        // Needs the row at that position to be laid out, or the view holder is null.
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks option n (1-4) of each question in turn, pressing Next after each. */
    private TestResultActivity answer(QuizActivity quiz, int... picks) {
        for (int i = 0; i < picks.length; i++) {
            // Question i's row is used for pick i, so the picks must follow question order from
            // the first.
            item(quiz, R.id.rv_question, i).findViewById(OPTIONS[picks[i] - 1]).performClick();
            item(quiz, R.id.rv_question, i).findViewById(R.id.tv_next).performClick();
            settle();
        }
        // The last Next, labelled Complete, opens the result screen.
        TestResultActivity result = (TestResultActivity) AppStart.next();
        settle();
        return result;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void quizRowOpensRulesAndStartOpensTheQuiz() {
        MainNewActivity main = quizStart();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof QuizStartFragment);
        View start = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("Three questions on Java Basics.", text(main, R.id.tv_regulation));
        start.findViewById(R.id.tv_startquiz).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
        // The start screen opens the quiz as an exam, with its id and title.
        assertTrue(started.getBooleanExtra("isExam", false));
        assertEquals("1", started.getStringExtra("id"));
        assertEquals("Java Basics Quiz", started.getStringExtra("title"));
    }

    @Test
    public void quizShowsOneQuestionAtATimeAndHandsOnTheAnswers() {
        QuizActivity quiz = startQuiz();
        assertEquals("Java Basics Quiz", text(quiz, R.id.tv_qustiontitle));
        assertEquals(3, ((RecyclerView) quiz.findViewById(R.id.rv_questionnumber)).getAdapter().getItemCount());
        assertEquals("1.  Java Basics question 1", ((TextView) item(quiz, R.id.rv_question, 0).findViewById(R.id.tv_question)).getText().toString());
        // The explanation stays hidden while the quiz runs; the review screen shows it.
        assertEquals(View.GONE, item(quiz, R.id.rv_question, 0).findViewById(R.id.ll_description).getVisibility());

        item(quiz, R.id.rv_question, 0).findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals(1, QuizActivity.current_position);
        // The new current question's number is drawn in white.
        assertEquals(quiz.getResources().getColor(R.color.ColorWhite), ((TextView) item(quiz, R.id.rv_questionnumber, 1).findViewById(R.id.tv_number)).getCurrentTextColor());
        item(quiz, R.id.rv_question, 1).findViewById(R.id.tv_previous).performClick();
        settle();
        assertEquals(0, QuizActivity.current_position);
        item(quiz, R.id.rv_questionnumber, 2).performClick();
        settle();
        assertEquals(2, QuizActivity.current_position);
        // On the last question the Next button reads Complete.
        assertEquals("Complete", ((TextView) item(quiz, R.id.rv_question, 2).findViewById(R.id.tv_next)).getText().toString());
        // Returns to the first question, since answer starts picking from position 0.
        item(quiz, R.id.rv_questionnumber, 0).performClick();
        settle();

        Intent sent = answer(quiz, 2, 1, 4).getIntent();
        assertTrue(quiz.isFinishing());
        assertEquals("1", sent.getStringExtra("QuizId"));
        assertEquals("Java Basics Quiz", sent.getStringExtra("QuizTitle"));
        assertEquals("1,2,3", sent.getStringExtra("QuestionIdList"));
        // Picks 2, 1, 4 become ids 2, 5, 12: 2 on question 1, 4+1 on question 2, 8+4 on question
        // 3.
        assertEquals("2,5,12", sent.getStringExtra("AnswerIdList"));
    }

    @Test
    public void resultCountsTheAnswersAgainstTheKey() {
        TestResultActivity result = answer(startQuiz(), 2, 1, 4);
        assertEquals("Java Basics Quiz", text(result, R.id.tv_testname));
        assertEquals("3", text(result, R.id.tv_totalquestion));
        assertEquals("3", text(result, R.id.tv_attemptanswno));
        // Ids 2 and 12 match the key, 5 does not (the key has 7), giving two right and one wrong.
        assertEquals("2", text(result, R.id.tv_correctanswerno));
        assertEquals("1", text(result, R.id.tv_wronganswerno));
    }

    @Test
    public void reviewMarksTheRightAndTheChosenAnswer() {
        TestResultActivity result = answer(startQuiz(), 2, 1, 4);
        result.findViewById(R.id.tv_review).performClick();
        ReviewTestActivity review = (ReviewTestActivity) AppStart.next();
        settle();
        assertEquals("Java Basics Quiz", text(review, R.id.tv_qustiontitle));
        item(review, R.id.rv_question, 0).findViewById(R.id.tv_next).performClick();
        settle();
        View second = item(review, R.id.rv_question, 1);
        RadioButton chosen = second.findViewById(R.id.rb_option1);
        RadioButton right = second.findViewById(R.id.rb_option3);
        // Question 2's chosen option 1 (id 5) is checked and coloured wrong; the key's option 3
        // (id 7) is coloured right but left unchecked.
        assertTrue(chosen.isChecked());
        assertFalse(right.isChecked());
        assertEquals(review.getResources().getColor(R.color.ColorWrongQuesion), ((ColorDrawable) chosen.getBackground()).getColor());
        assertEquals(review.getResources().getColor(R.color.ColorRightQuestion), ((ColorDrawable) right.getBackground()).getColor());
        assertEquals("Pick the right option for question 2.", ((TextView) second.findViewById(R.id.tv_description)).getText().toString());
    }

    @Test
    public void completingEarlyCountsTheRestAsUnanswered() {
        QuizActivity quiz = startQuiz();
        item(quiz, R.id.rv_question, 0).findViewById(R.id.rb_option2).performClick();
        quiz.findViewById(R.id.tv_complete).performClick();
        TestResultActivity result = (TestResultActivity) AppStart.next();
        settle();
        // Unanswered questions are sent as 0.
        assertEquals("2,0,0", result.getIntent().getStringExtra("AnswerIdList"));
        assertEquals("3", text(result, R.id.tv_totalquestion));
        assertEquals("1", text(result, R.id.tv_attemptanswno));
        assertEquals("1", text(result, R.id.tv_correctanswerno));
        // The two skipped questions count as unattempted, not as wrong.
        assertEquals("0", text(result, R.id.tv_wronganswerno));

        result.findViewById(R.id.tv_review).performClick();
        ReviewTestActivity review = (ReviewTestActivity) AppStart.next();
        settle();
        item(review, R.id.rv_question, 0).findViewById(R.id.tv_next).performClick();
        settle();
        View second = item(review, R.id.rv_question, 1);
        // A skipped question shows no option checked in review.
        for (int option : OPTIONS) {
            assertFalse(((RadioButton) second.findViewById(option)).isChecked());
        }
    }

    @Test
    public void aRecycledQuestionPageShowsOnlyItsOwnQuestionsAnswer() {
        QuizActivity quiz = startQuiz();
        View questions = quiz.findViewById(android.R.id.content);
        item(quiz, R.id.rv_question, 0).findViewById(R.id.rb_option2).performClick();
        // The first question's row view is shown again for question 2; the pick made on question 1
        // must not carry over to it.
        View page = rebound(questions, R.id.rv_question, 0, 1);
        assertFalse(((RadioButton) page.findViewById(R.id.rb_option2)).isChecked());
        page.findViewById(R.id.rb_option2).performClick();
        // Shown again for question 1, the row still has that question's own pick.
        assertTrue(((RadioButton) rebound(questions, R.id.rv_question, 0, 0).findViewById(R.id.rb_option2)).isChecked());
        quiz.findViewById(R.id.tv_complete).performClick();
        TestResultActivity result = (TestResultActivity) AppStart.next();
        settle();
        // Option 2 on question 2 is id 4+2 = 6; question 3 stays 0.
        assertEquals("2,6,0", result.getIntent().getStringExtra("AnswerIdList"));

        result.findViewById(R.id.tv_review).performClick();
        ReviewTestActivity review = (ReviewTestActivity) AppStart.next();
        settle();
        View unanswered = rebound(review.findViewById(android.R.id.content), R.id.rv_question, 0, 2);
        assertFalse(((RadioButton) unanswered.findViewById(R.id.rb_option2)).isChecked());
        // An unanswered question's option gets neither a check nor a right or wrong colour in
        // review.
        assertNull(unanswered.findViewById(R.id.rb_option2).getBackground());
    }
}
