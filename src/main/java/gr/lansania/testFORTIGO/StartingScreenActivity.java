/*
 * Main menu of the app. It loads a banner ad, switches the window to fullscreen and wires six
 * buttons, each calling one open method that starts a different activity with an explicit Intent.
 * None of the started activities finish this one, so the system back key from them returns here.
 * No state is kept besides the ad view, and every click builds a fresh Intent.
 */
package gr.lansania.testFORTIGO;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

public class StartingScreenActivity extends AppCompatActivity {
    private AdView adView;


    /**
     * Each open method starts its target on top of this activity with default launch flags, so
     * repeated taps can stack several instances.
     */
    public void openChapters() {
                Intent intentChapter = new Intent( this, KefalaioActivity.class );
        startActivity( intentChapter );
    }

    public void openTest() {
        Intent intentTest = new Intent( this, TestActivity.class );
        startActivity( intentTest );
    }

    public void openGuides() {
        Intent intentGuides = new Intent( this, OdigiesActivity.class );
        startActivity( intentGuides );

    }

    public void openIncidents() {
        Intent intentIncidents = new Intent( this, PeriptosisActivity.class );
        startActivity( intentIncidents );
    }

    public void openExaminationProcedure() {
        Intent intentExaminationProcedure = new Intent( this, DiadikasiaeksetaseonActivity.class );
        startActivity( intentExaminationProcedure );
    }

    public void openAllCategories() {
        Intent intentAllCategories = new Intent( this, AllesKatigoriesActivity.class );
        startActivity( intentAllCategories );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting_screen);

        // The Mobile Ads SDK is initialized before this screen's first ad request; TestActivity
        // and TestQuizActivity repeat the call in their own onCreate.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");


        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // FLAG_FULLSCREEN is passed as both value and mask, which sets only that flag and leaves
        // the other window flags as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // All button ids must exist in activity_starting_screen; findViewById returns null for an
        // absent id, and setting the listener would then throw.
        Button bChapter = findViewById( R.id.button_kefalaio_quiz );
        bChapter.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChapters();
            }
        } );

        Button bTest = findViewById( R.id.button_test_quiz );
        bTest.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTest();
            }
        } );

        Button bGuides = findViewById( R.id.button_odigies_quiz );
        bGuides.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuides();
            }
        } );

        Button bIncidents = findViewById( R.id.button_periptosis );
        bIncidents.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIncidents();
            }
        } );

        Button bExaminationProcedure = findViewById( R.id.button_elegxos_moto );
        bExaminationProcedure.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExaminationProcedure();
            }
        } );

        Button bAllCategories = findViewById( R.id.button_alleskatigories_quiz );
        bAllCategories.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAllCategories();
            }
        } );

    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs. It
     * hands the fixed URL to whatever app handles ACTION_VIEW, and startActivity throws
     * ActivityNotFoundException if none is installed.
     */
    public void open(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.quizpublisher.example/app.html"));
        startActivity(browserIntent);
    }
}
