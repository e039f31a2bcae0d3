/*
 * Lets the user pick a question category, start a quiz on it, and keep the last returned score.
 * Categories from QuestionRepository fill a spinner, and startQuiz sends the chosen category's
 * position and text to TestQuizActivity with startActivityForResult. onActivityResult then writes
 * the returned score to SharedPreferences and the score label. loadHighscore reads the same file
 * name and key at startup, so both places must stay in step.
 */
package gr.lansania.testFORTIGO;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.quiz.Option;
import app.quiz.QuestionRepository;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {
    private AdView adView;

    private TextView highscoreView;


    private Spinner categorySpinner;

    /**
     * Mirrors the value stored under keyHighscore in the sharedPrefs file, and is 0 when nothing
     * has been saved yet.
     */
    private int highscore;

    private void loadCategories() {
        QuestionRepository dbHelper = QuestionRepository.getInstance( TestActivity.this );
        List<Option> categories = dbHelper.getCategories();

        // ArrayAdapter with simple_spinner_item shows each Option through its toString.
        ArrayAdapter<Option> adapterCategories = new ArrayAdapter<>( TestActivity.this,
                android.R.layout.simple_spinner_item, categories );
        adapterCategories.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        categorySpinner.setAdapter( adapterCategories );
    }



    private void loadHighscore() {
        SharedPreferences prefs = getSharedPreferences( "sharedPrefs", MODE_PRIVATE );
        highscore = prefs.getInt( "keyHighscore", 0 );
        highscoreView.setText( "Σωστές: " + highscore );
    }

    private void startQuiz() {
        // Assumes at least one category is loaded, since getSelectedItem returns null on an empty
        // spinner.
        Option selectedCategory = (Option) categorySpinner.getSelectedItem();
        // The Option's position is what TestQuizActivity receives as the category ID and passes to
        // getQuestions.
        int categoryID = selectedCategory.getPosition();
        String categoryName = selectedCategory.getText();

        Intent intent = new Intent( TestActivity.this, TestQuizActivity.class );
        intent.putExtra( TestQuizActivity.extraCategoryID, categoryID );
        intent.putExtra( TestQuizActivity.extraCategoryName, categoryName );

        // REQUEST_CODE_QUIZ identifies the reply in onActivityResult, which ignores any other
        // request code.
        startActivityForResult( intent, REQUEST_CODE_QUIZ );
    }

    private static final int REQUEST_CODE_QUIZ = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );

        if (requestCode == REQUEST_CODE_QUIZ) {
            // data is read only when the quiz reported RESULT_OK, which finishQuiz always sends
            // together with the score extra. A missing extra would read as 0.
            if (resultCode == RESULT_OK) {
                int score = data.getIntExtra( TestQuizActivity.extraScore, 0 );
                updateHighscore( score );
            }

        }
    }

    private void updateHighscore(int highscoreNew) {
        // The given score is stored as is, without comparing it to the saved value, so the label
        // and preference always show the most recent quiz result.
        highscore = highscoreNew;

        highscoreView.setText( "Σωστές: " + highscore );

        SharedPreferences prefs = getSharedPreferences( "sharedPrefs", MODE_PRIVATE );
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt( "keyHighscore", highscore );
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later loadHighscore already sees the new value.
        editor.apply();
    }


    public void openStartingScreen() {
        Intent intentStartingScreen = new Intent( this, StartingScreenActivity.class );
        startActivity( intentStartingScreen );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_test );

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");


        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        highscoreView = findViewById( R.id.text_view_highscore );
        categorySpinner = findViewById( R.id.spinner_category );

        // Both views must be found before these calls, since loadCategories fills categorySpinner
        // and loadHighscore writes to highscoreView.
        loadCategories();
        loadHighscore();

        Button buttonStartQuiz = findViewById( R.id.button_start_quiz );
        buttonStartQuiz.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuiz();
            }
        } );

        Button bBack = findViewById( R.id.back_button );
        bBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStartingScreen();
            }
        } );
    }
}
