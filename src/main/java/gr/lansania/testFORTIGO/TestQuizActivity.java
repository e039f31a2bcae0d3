/*
 * Runs one timed quiz over a category's questions and returns the number of correct answers.
 * onCreate either loads, shuffles and starts a fresh countdown, or rebuilds position, score, time
 * and answered state from the saved Bundle. As the user answers and confirms, showNextQuestion,
 * checkAnswer and showAnswerFeedback take turns, sharing questionIndex, score, answered and
 * millisLeft. The quiz ends in finishQuiz, which is reached after the last question, on confirm
 * after time-out, or on a double back press, and it hands the score back through setResult.
 */
package gr.lansania.testFORTIGO;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.quiz.Question;
import app.quiz.QuestionRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

public class TestQuizActivity extends AppCompatActivity {

    private TextView textViewQuestion;
    private TextView countdownText;
    private TextView scoreText;
    private TextView questionCountText;
    private TextView categoryText;


    private ImageView questionImage;


    private RadioGroup answerGroup;
    private RadioButton answerButton1;
    private RadioButton answerButton2;
    private RadioButton answerButton3;
    private RadioButton answerButton4;

    private Button confirmButton;

    /**
     * For this value, 2 hides buttons 3 and 4, 3 hides button 4, and any other value keeps all
     * four buttons shown.
     */
    private int optionCount;
    /**
     * Captured from the layout before any recolouring, so answer and timer texts can be reset
     * after being set red or green.
     */
    private ColorStateList defaultTextColors;
    private ColorStateList timerTextColors;
    private ArrayList<Question> questionList;

    /**
     * Index of the next question to show. showNextQuestion increments it after displaying a
     * question, so the question on screen is at questionIndex - 1.
     */
    private int questionIndex;
    private int questionCount;
    private Question currentQuestion;

    private int score;
    /**
     * True from checkAnswer until the next question is shown. It blocks a second answer and lets
     * the confirm button advance.
     */
    private boolean answered;

    /**
     * Remaining time in ms, updated on each tick and set to 0 on finish. A value of 0 makes the
     * next confirm end the quiz.
     */
    private long millisLeft;
    private CountDownTimer countDownTimer;

    public static final String extraScore = "extraScore";
    public static final String extraCategoryID = "extraCategoryID";
    public static final String extraCategoryName = "extraCategoryName";


    /**
     * Starts at 0, so the first back press always falls outside the 2 second window.
     */
    private long lastBackPressTime;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_testquiz );

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        textViewQuestion = findViewById( R.id.text_view_question );
        scoreText = findViewById( R.id.text_view_score );
        questionCountText = findViewById( R.id.text_view_question_count );
        categoryText = findViewById( R.id.text_view_category );
        countdownText = findViewById( R.id.text_view_countdown );
        answerGroup = findViewById( R.id.radio_group );
        answerButton1 = findViewById( R.id.radio_button1 );
        answerButton2 = findViewById( R.id.radio_button2 );
        answerButton3 = findViewById( R.id.radio_button3 );
        answerButton4 = findViewById( R.id.radio_button4 );
        confirmButton = findViewById( R.id.button_confirm_next );
        questionImage = findViewById( R.id.imageView1 );

        defaultTextColors = answerButton1.getTextColors();
        timerTextColors = countdownText.getTextColors();

        Intent intent = getIntent();
        // The ID defaults to category 0 when the extra is missing. A missing name is null and
        // shows as "null" in the label.
        int categoryID = intent.getIntExtra(extraCategoryID, 0);
        String categoryName = intent.getStringExtra(extraCategoryName);
        categoryText.setText( "No: " + categoryName );

        // A null Bundle means a fresh start. Otherwise the activity is being recreated, for
        // example after rotation, and the state from onSaveInstanceState is used.
        if (savedInstanceState == null) {
            QuestionRepository dbHelper = QuestionRepository.getInstance( this );
            questionList = dbHelper.getQuestions(categoryID);
            questionCount = questionList.size();
            Collections.shuffle(questionList);

            // A 60-question set gets 600000*15 = 9,000,000 ms, which is 150 minutes. Any other
            // count gets 900,000 ms, which is 15 minutes.
            if(questionCount==60)
            {millisLeft = 600000*15;}
            else
            {millisLeft = 900000;}

            // The timer starts before the first question is shown. showNextQuestion with
            // questionIndex 0 shows list element 0, or finishes at once if the category returned
            // no questions.
            startTimer();
            showNextQuestion();
        } else {
            questionList = savedInstanceState.getParcelableArrayList("keyQuestionList");
            questionCount = questionList.size();

            // The saved value is questionIndex, already advanced past the question on screen,
            // hence the minus one on the next line. For example, a saved 3 restores list element
            // 2.
            questionIndex = savedInstanceState.getInt("keyQuestionCount");
            currentQuestion = questionList.get(questionIndex - 1);

            score = savedInstanceState.getInt("keyScore");
            millisLeft = savedInstanceState.getLong("keyMillisLeft");
            answered = savedInstanceState.getBoolean("keyAnswered");


            // Image, button visibility and an answered question's colours are reapplied; texts
            // rely on the views restoring their own state.
            questionImage.setImageResource( currentQuestion.getImageRes() );

            optionCount = currentQuestion.getOptionCount();

            switch (optionCount) {
                case 2:
                    answerButton3.setVisibility(View.GONE);
                    answerButton4.setVisibility(View.GONE);
                    break;
                case 3:
                    answerButton4.setVisibility(View.GONE);
                    break;
            }

            if (answered) {
                showAnswerFeedback();
            }

            // A new timer continues from the saved millisLeft, because the previous instance's
            // timer was cancelled in onDestroy.
            startTimer();
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a choice is made, confirm only shows a hint. After that it advances, or
                // ends the quiz when the last question is done or time is up.
                if (!answered) {
                    Toast.makeText(TestQuizActivity.this, "Επέλεξε μια απάντηση", Toast.LENGTH_SHORT).show();

                } else {
                    showNextQuestion();
                }
            }
        });


        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selection of each question is scored; any later tap just shows
                // the hint to move on.
                if (!answered && answerButton1.isChecked()) {
                    checkAnswer();
                } else {
                    Toast.makeText(TestQuizActivity.this, "Πάτησε Επόμενη Ερώτηση", Toast.LENGTH_SHORT).show();
                }
            }
        });
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!answered && answerButton2.isChecked()) {
                    checkAnswer();
                } else {
                    Toast.makeText(TestQuizActivity.this, "Πάτησε Επόμενη Ερώτηση", Toast.LENGTH_SHORT).show();
                }
            }
        });

        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!answered && answerButton3.isChecked()) {
                    checkAnswer();
                } else {
                    Toast.makeText(TestQuizActivity.this, "Πάτησε Επόμενη Ερώτηση", Toast.LENGTH_SHORT).show();
                }
            }
        });


        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!answered && answerButton4.isChecked()) {
                    checkAnswer();
                } else {
                    Toast.makeText(TestQuizActivity.this, "Πάτησε Επόμενη Ερώτηση", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showNextQuestion() {
        // Ends the quiz when time is up or every question has been shown. For example, with 10
        // questions, the confirm after question 10 sees questionIndex 10 and finishes.
        if (millisLeft == 0 || questionIndex >= questionCount) {
            finishQuiz();
        } else {

                currentQuestion = questionList.get(questionIndex);



            // Colours and visibility left by the previous question's feedback are reset before the
            // new texts are set.
            answerButton1.setTextColor(defaultTextColors);
            answerButton2.setTextColor(defaultTextColors);
            answerButton3.setTextColor(defaultTextColors);
            answerButton3.setVisibility(View.VISIBLE);
            answerButton4.setTextColor(defaultTextColors);
            answerButton4.setVisibility(View.VISIBLE);

            answerGroup.clearCheck();

            textViewQuestion.setText(currentQuestion.getQuestion());
            questionImage.setImageResource(currentQuestion.getImageRes());
            answerButton1.setText(currentQuestion.getOption1());
            answerButton2.setText(currentQuestion.getOption2());
            answerButton3.setText(currentQuestion.getOption3());
            answerButton4.setText(currentQuestion.getOption4());

            optionCount = currentQuestion.getOptionCount();

            switch (optionCount) {
                case 2:
                    answerButton3.setVisibility(View.GONE);
                    answerButton4.setVisibility(View.GONE);
                    break;
                case 3:
                    answerButton4.setVisibility(View.GONE);
                    break;
            }

            // Incremented after display so the counter reads from 1, for example "Ερώτηση: 1/10"
            // for list element 0.
            questionIndex++;
            questionCountText.setText("Ερώτηση: " + questionIndex + "/" + questionCount);

            answered = false;
            confirmButton.setText("ΕΠΕΛΕΞΕ ΤΟ ΣΩΣΤΟ");
        }
    }

    private void checkAnswer() {
        answered = true;

        // With no button checked, as when the timer ends first, the id is -1 and no view is found.
        // indexOfChild then returns -1, so answerNumber is 0 and no point is scored.
        RadioButton rbSelected = findViewById(answerGroup.getCheckedRadioButtonId());

        // Position in the RadioGroup plus one gives 1 to 4, the numbering getAnswerIndex is
        // compared with. This relies on the four buttons being the group's children in order.
        int answerNumber = answerGroup.indexOfChild(rbSelected) + 1;

        if (answerNumber == currentQuestion.getAnswerIndex()) {
            score++;
            scoreText.setText("Σωστές: " + score);
        }
        showAnswerFeedback();
    }

    private void showAnswerFeedback() {

        // All four options turn red and then the correct one turns green, so a wrong pick stays
        // red next to the highlighted answer.
        answerButton1.setTextColor(Color.RED);
        answerButton2.setTextColor(Color.RED);
        answerButton3.setTextColor(Color.RED);
        answerButton4.setTextColor(Color.RED);

        switch (currentQuestion.getAnswerIndex()) {
            case 1:
                answerButton1.setTextColor(Color.GREEN);
                break;
            case 2:
                answerButton2.setTextColor(Color.GREEN);
                break;
            case 3:
                answerButton3.setTextColor(Color.GREEN);
                break;
            case 4:
                answerButton4.setTextColor(Color.GREEN);
                break;

        }

        // When the time is up the button text is left unchanged
        if (millisLeft != 0) {
            // questionIndex already points past the shown question, so reaching questionCount
            // means this was the last one.
            if (questionIndex >= questionCount) {

                // Pass marks are 9 or more correct for a 10-question test and 36 or more for a
                // 60-question test. Other counts get no verdict and keep the previous button text.
                if (questionCount==10)
                {
                    if (score <= 8) {
                        confirmButton.setText("ΠΡΟΣΠΑΘΗΣΕ ΞΑΝΑ");
                        confirmButton.setBackgroundColor(Color.RED);
                    } else {
                        confirmButton.setText("ΜΠΡΑΒΟ! ΠΕΤΥΧΕΣ");
                        confirmButton.setBackgroundColor(Color.GREEN);
                    }

                }
                if (questionCount==60)
                {
                    if (score <= 35) {
                        confirmButton.setText("ΠΡΟΣΠΑΘΗΣΕ ΞΑΝΑ");
                        confirmButton.setBackgroundColor(Color.RED);
                    } else {
                        confirmButton.setText("ΜΠΡΑΒΟ! ΠΕΤΥΧΕΣ");
                        confirmButton.setBackgroundColor(Color.GREEN);
                    }


                }
            } else {
                confirmButton.setText("ΕΠΟΜΕΝΗ ΕΡΩΤΗΣΗ");
            }
        }
    }

    private void startTimer() {
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                millisLeft = 0;
                updateTimerText();
                // On time-out an unanswered question is scored as checkAnswer finds it and its
                // feedback is shown. The next confirm then ends the quiz, since millisLeft is 0.
                if (!answered) {
                    checkAnswer();
                }
            }
        }.start();
    }

    private void updateTimerText() {
        // For example, 754321 ms gives 754 s, which is 12 minutes and 34 seconds, shown as
        // "12:34".
        int minutes = (int) (millisLeft / 1000) / 60;
        int seconds = (int) (millisLeft / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        countdownText.setText(timeFormatted);

        if (millisLeft < 30000) {
            countdownText.setTextColor(Color.RED);
        } else {
            countdownText.setTextColor(timerTextColors);
        }
    }

    private void finishQuiz() {
        // The score travels back under extraScore with RESULT_OK, which TestActivity requires
        // before reading it.
        Intent resultIntent = new Intent();
        resultIntent.putExtra(extraScore, score);
        setResult( Activity.RESULT_OK, resultIntent );
        finish();
    }

    @Override
    public void onBackPressed() {

        //Το τεστ τερματίζεται σε περίπτωση που το κουμπί back πατηθεί ξανά μέσα σε διάστημα 2 δευτερολέπτων.

        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finishQuiz();
        } else {
            Toast.makeText( this, "Πάτησε Πίσω ξανά.", Toast.LENGTH_SHORT ).show();
        }
        // Stored after every press, including one that ends the quiz, so each press opens a new
        // 2000 ms window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks and onFinish from updating this instance's views after it
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("keyScore", score);
        outState.putInt("keyQuestionCount", questionIndex);
        outState.putLong("keyMillisLeft", millisLeft);
        outState.putBoolean("keyAnswered", answered);
        // Questions are saved as Parcelables in their shuffled order. The keys must match those
        // read in onCreate's restore branch, and keyQuestionCount holds questionIndex, not the
        // total.
        outState.putParcelableArrayList("keyQuestionList", questionList);
    }
}
