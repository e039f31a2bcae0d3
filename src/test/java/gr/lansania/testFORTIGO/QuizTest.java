/*
 * Drives TestQuizActivity and TestActivity under Robolectric to check scoring, answer checks, the
 * countdown, back handling and state kept across re-creation. startQuiz first reads the category's
 * questions from QuestionRepository and records each question text's correct answer in answers.
 * answer can then tap a right or wrong option for whatever question the screen shows, in whatever
 * order it shows them. The main looper is advanced with idleFor to move the countdown.
 */
package gr.lansania.testFORTIGO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.quiz.Question;
import app.quiz.QuestionRepository;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private static final int[] OPTIONS = { R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4 };
    /**
     * Keyed by question text, so two questions with the same text would share one entry.
     */
    private final Map<String, Integer> answers = new HashMap<>();

    private static TextView view(Activity activity, int id) {
        return activity.findViewById( id );
    }

    private static String text(Activity activity, int id) {
        return view( activity, id ).getText().toString();
    }

    /** Taps the correct option, or a wrong one of the first two, which every question shows. */
    private void answer(Activity quiz, boolean correct) {
        int right = answers.get( text( quiz, R.id.text_view_question ) );
        // right % 2 + 1 turns 1 into 2, 2 into 1, 3 into 2 and 4 into 1, so a wrong tap always
        // hits option 1 or 2 and never the right one. Subtracting 1 turns the option number into
        // an OPTIONS index.
        quiz.findViewById( OPTIONS[(correct ? right : right % 2 + 1) - 1] ).performClick();
    }

    private ActivityController<TestQuizActivity> startQuiz(Intent intent) {
        int categoryID = intent.getIntExtra( TestQuizActivity.extraCategoryID, 0 );
        for (Question q : QuestionRepository.getInstance( RuntimeEnvironment.getApplication() ).getQuestions( categoryID )) {
            answers.put( q.getQuestion(), q.getAnswerIndex() );
        }
        // setup runs the activity through create, start and resume, so its views and first
        // question are in place.
        return Robolectric.buildActivity( TestQuizActivity.class, intent ).setup();
    }

    /** The second category's quiz, 4 questions. */
    private ActivityController<TestQuizActivity> startQuiz() {
        // Categories are inserted in file order into a fresh AUTOINCREMENT table, so ID 2 is the
        // second category.
        return startQuiz( new Intent().putExtra( TestQuizActivity.extraCategoryID, 2 ) );
    }

    /** Plays the test screen's 10-question quiz with that many correct; returns the last verdict and its colour. */
    private String play(TestActivity test, int correct) {
        test.findViewById( R.id.button_start_quiz ).performClick();
        // The test screen's started intent is passed on to the quiz, so the quiz gets the category
        // extra the test screen put in it.
        IntentForResult started = shadowOf( test ).getNextStartedActivityForResult();
        Activity quiz = startQuiz( started.intent ).get();
        assertEquals( "No: Κατηγορία C: βασικό τεστ", text( quiz, R.id.text_view_category ) );
        for (int i = 1; i <= 10; i++) {
            assertEquals( "Ερώτηση: " + i + "/10", text( quiz, R.id.text_view_question_count ) );
            // The first correct questions are answered right and the rest wrong. For example,
            // play(test, 9) gets questions 1 to 9 right and question 10 wrong.
            answer( quiz, i <= correct );
            if (i < 10) {
                assertEquals( "ΕΠΟΜΕΝΗ ΕΡΩΤΗΣΗ", text( quiz, R.id.button_confirm_next ) );
                quiz.findViewById( R.id.button_confirm_next ).performClick();
            }
        }
        TextView verdict = view( quiz, R.id.button_confirm_next );
        // Joins the label and the background colour into one string, so a single assertEquals
        // checks both.
        String shown = verdict.getText() + " " + ((ColorDrawable) verdict.getBackground()).getColor();
        verdict.performClick();
        // Robolectric does not deliver the result by itself. receiveResult hands the quiz's result
        // code and intent to the test screen, and that is what updates its score text.
        shadowOf( test ).receiveResult( started.intent, shadowOf( quiz ).getResultCode(), shadowOf( quiz ).getResultIntent() );
        return shown;
    }

    @Test
    public void quizFromTestScreenStoresTheLastScore() {
        TestActivity test = Robolectric.setupActivity( TestActivity.class );
        assertEquals( "Σωστές: 0", text( test, R.id.text_view_highscore ) );
        assertEquals( "ΜΠΡΑΒΟ! ΠΕΤΥΧΕΣ " + Color.GREEN, play( test, 9 ) );
        assertEquals( "Σωστές: 9", text( test, R.id.text_view_highscore ) );
        assertEquals( "ΠΡΟΣΠΑΘΗΣΕ ΞΑΝΑ " + Color.RED, play( test, 8 ) );
        // A newly created test screen shows 8 after the run with 9, so the stored value is the
        // last score, not the highest.
        assertEquals( "Σωστές: 8", text( Robolectric.setupActivity( TestActivity.class ), R.id.text_view_highscore ) );
    }

    @Test
    public void unansweredConfirmAndSecondTapAreRefused() {
        Activity quiz = startQuiz().get();
        // Confirming with nothing selected only shows a toast and leaves the quiz on the first
        // question.
        quiz.findViewById( R.id.button_confirm_next ).performClick();
        assertEquals( "Επέλεξε μια απάντηση", ShadowToast.getTextOfLatestToast() );
        assertEquals( "Ερώτηση: 1/4", text( quiz, R.id.text_view_question_count ) );

        answer( quiz, false );
        int right = answers.get( text( quiz, R.id.text_view_question ) );
        // After a wrong pick, every option button turns red except the correct one, which turns
        // green.
        for (int i = 1; i <= 4; i++) {
            assertEquals( i == right ? Color.GREEN : Color.RED, view( quiz, OPTIONS[i - 1] ).getCurrentTextColor() );
        }
        // A second tap on an answered question is refused with a toast, and the earlier wrong
        // answer leaves the score at 0.
        answer( quiz, true );
        assertEquals( "Πάτησε Επόμενη Ερώτηση", ShadowToast.getTextOfLatestToast() );
        assertEquals( "Σωστές: 0", text( quiz, R.id.text_view_score ) );
    }

    @Test
    public void runningOutOfTimeMarksTheQuestionAndEndsTheQuiz() {
        Activity quiz = startQuiz().get();
        TextView countdown = view( quiz, R.id.text_view_countdown );
        int colour = countdown.getCurrentTextColor();
        // Pins the colour threshold: the clock reads 00:30 in its original colour, then turns red
        // two seconds later.
        shadowOf( getMainLooper() ).idleFor( Duration.ofSeconds( 869 ) );
        assertEquals( "00:30 " + colour, countdown.getText() + " " + countdown.getCurrentTextColor() );
        shadowOf( getMainLooper() ).idleFor( Duration.ofSeconds( 2 ) );
        assertEquals( Color.RED, countdown.getCurrentTextColor() );

        shadowOf( getMainLooper() ).idleFor( Duration.ofSeconds( 30 ) );
        assertEquals( "00:00", countdown.getText().toString() );
        int right = answers.get( text( quiz, R.id.text_view_question ) );
        // When time runs out, the correct option is revealed in green, and the next confirm ends
        // the quiz with RESULT_OK.
        assertEquals( Color.GREEN, view( quiz, OPTIONS[right - 1] ).getCurrentTextColor() );
        quiz.findViewById( R.id.button_confirm_next ).performClick();
        assertEquals( Activity.RESULT_OK, shadowOf( quiz ).getResultCode() );
    }

    @Test
    public void backTwiceEndsTheQuizWithTheScore() {
        Activity quiz = startQuiz().get();
        answer( quiz, true );
        // The first back press only warns. The second finishes the quiz and reports the one
        // correct answer in extraScore.
        quiz.onBackPressed();
        assertEquals( "Πάτησε Πίσω ξανά.", ShadowToast.getTextOfLatestToast() );
        assertFalse( quiz.isFinishing() );
        quiz.onBackPressed();
        assertEquals( 1, shadowOf( quiz ).getResultIntent().getIntExtra( TestQuizActivity.extraScore, -1 ) );
    }

    @Test
    public void recreationKeepsOrderQuestionScoreTimeShownOptionsAndColours() {
        ActivityController<TestQuizActivity> controller = startQuiz();
        answer( controller.get(), true );
        shadowOf( getMainLooper() ).idleFor( Duration.ofSeconds( 60 ) );
        Bundle state = new Bundle();
        controller.saveInstanceState( state );
        // Captures the question order saved under this key, so the re-created quiz can be checked
        // against the same order.
        List<Question> order = state.getParcelableArrayList( "keyQuestionList" );
        String countdown = text( controller.get(), R.id.text_view_countdown );

        // recreate saves state, destroys the activity and builds a new one from that state.
        Activity quiz = controller.recreate().get();
        assertEquals( "Ερώτηση: 1/4 Σωστές: 1 " + countdown, text( quiz, R.id.text_view_question_count ) + " "
                + text( quiz, R.id.text_view_score ) + " " + text( quiz, R.id.text_view_countdown ) );
        int right = answers.get( text( quiz, R.id.text_view_question ) );
        assertEquals( Color.GREEN, view( quiz, OPTIONS[right - 1] ).getCurrentTextColor() );
        shadowOf( getMainLooper() ).idleFor( Duration.ofSeconds( 60 ) );
        // Sixty more seconds later, the minutes read 12 and the seconds match the saved reading.
        // The clock therefore resumes from the saved time instead of restarting.
        assertEquals( "12:" + countdown.substring( 3 ), text( quiz, R.id.text_view_countdown ) );
        for (int i = 0; i < 4; i++) {
            assertEquals( order.get( i ).getQuestion(), text( quiz, R.id.text_view_question ) );
            // The number of visible option buttons must equal the question's stored option count.
            assertEquals( order.get( i ).getOptionCount(),
                    Arrays.stream( OPTIONS ).filter( id -> quiz.findViewById( id ).getVisibility() == View.VISIBLE ).count() );
            answer( quiz, true );
            quiz.findViewById( R.id.button_confirm_next ).performClick();
        }
    }
}
