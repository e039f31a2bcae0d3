/*
 * Shows a fixed screen with a banner ad and a back button. The back button starts a new
 * StartingScreenActivity instead of finishing this one, so each round trip adds another entry to
 * the back stack.
 */
package gr.lansania.testFORTIGO;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

public class PeriptosisActivity extends AppCompatActivity {
    public void openStartingScreen() {
        Intent intentStartingScreen = new Intent( this, StartingScreenActivity.class );
        startActivity( intentStartingScreen );
    }

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {




        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_periptosis);

        // The layout must contain a view with id adView, and the ad request is made only after the
        // content view is set.
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Button bBack = findViewById( R.id.back_button );
        bBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStartingScreen();
            }
        } );
    }
}
