package com.dorvatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A small stand-in for the app's backend, which can't be had here.
 *
 * The quiz paths under api/education/: a course's quiz (courses[].quizzes[] in the seed) with its
 * questions, each holding four options of which the one with var_correct "1" is right. The answers
 * a user sends are kept per user and quiz, the last sending replacing the one before.
 */
final class QuizApi {

    private final Store store;
    /** "user id/quiz id" → question id → the chosen answer id, "0" for none. */
    private final Map<String, Map<String, String>> answers = new HashMap<>();

    QuizApi(Store store) {
        this.store = store;
    }

    /**
     * QuestionList: user_id, auth_token, quiz_id → questionListArraylist: the questions with
     * their options, without the answer key.
     */
    JsonObject questionList(Request request, JsonObject user) {
        JsonObject quiz = store.quiz(request.param("quiz_id"));
        if (quiz == null) {
            return Handler.fail("Quiz not found");
        }
        JsonArray questions = new JsonArray();
        for (JsonElement element : quiz.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonObject item = Store.idAndTitle(question);
            JsonArray options = new JsonArray();
            for (JsonElement answer : question.getAsJsonArray("answer_arr")) {
                JsonObject option = new JsonObject();
                option.addProperty("int_glcode", Store.str(answer.getAsJsonObject(), "int_glcode"));
                option.addProperty("var_answer", Store.str(answer.getAsJsonObject(), "var_answer"));
                options.add(option);
            }
            item.add("answer_arr", options);
            questions.add(item);
        }
        JsonObject answer = Handler.ok("Question list");
        answer.add("questionListArraylist", questions);
        return answer;
    }

    /**
     * InsertQuizResult: user_id, auth_token, quiz_id, question_id and answer_id, the last two
     * comma-separated and index-aligned, "0" for a question left unanswered → stores the answers
     * and gives result: {count, attempt, correct, incorrect} from the quiz's answer key.
     */
    JsonObject insertResult(Request request, JsonObject user) {
        JsonObject quiz = store.quiz(request.param("quiz_id"));
        if (quiz == null) {
            return Handler.fail("Quiz not found");
        }
        String[] questionIds = request.param("question_id").split(",");
        String[] answerIds = request.param("answer_id").split(",");
        Map<String, String> chosen = new HashMap<>();
        for (int i = 0; i < questionIds.length && i < answerIds.length; i++) {
            chosen.put(questionIds[i], answerIds[i]);
        }
        answers.put(answersKey(user, quiz), chosen);
        int count = 0, attempt = 0, correct = 0;
        for (JsonElement element : quiz.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            String choice = chosen.getOrDefault(Store.str(question, "int_glcode"), "0");
            count++;
            if (!choice.equals("0")) {
                attempt++;
            }
            if (choice.equals(rightAnswer(question))) {
                correct++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", String.valueOf(count));
        result.addProperty("attempt", String.valueOf(attempt));
        result.addProperty("correct", String.valueOf(correct));
        result.addProperty("incorrect", String.valueOf(attempt - correct));
        JsonObject answer = Handler.ok("Quiz result saved");
        answer.add("result", result);
        return answer;
    }

    /**
     * QuizReview: user_id, auth_token, quiz_id → questionListArraylist: the questions with their
     * options and answer key, txt_description, and the user's stored answer as selected_answer
     * ("0" for none). Fails when the user has sent no answers for the quiz.
     */
    JsonObject review(Request request, JsonObject user) {
        JsonObject quiz = store.quiz(request.param("quiz_id"));
        if (quiz == null) {
            return Handler.fail("Quiz not found");
        }
        Map<String, String> chosen = answers.get(answersKey(user, quiz));
        if (chosen == null) {
            return Handler.fail("You have not taken this quiz yet");
        }
        JsonArray questions = new JsonArray();
        for (JsonElement element : quiz.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            question.addProperty("selected_answer", chosen.getOrDefault(Store.str(question, "int_glcode"), "0"));
            questions.add(question);
        }
        JsonObject answer = Handler.ok("Quiz review");
        answer.add("questionListArraylist", questions);
        return answer;
    }

    /** The key of this user's answers to this quiz in answers. */
    private static String answersKey(JsonObject user, JsonObject quiz) {
        return Store.str(user, "int_glcode") + "/" + Store.str(quiz, "int_glcode");
    }

    private static String rightAnswer(JsonObject question) {
        for (JsonElement answer : question.getAsJsonArray("answer_arr")) {
            if (Store.str(answer.getAsJsonObject(), "var_correct").equals("1")) {
                return Store.str(answer.getAsJsonObject(), "int_glcode");
            }
        }
        return null;
    }
}
