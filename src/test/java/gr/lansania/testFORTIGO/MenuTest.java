/*
 * Checks the starting screen's navigation under Robolectric. Each of six buttons starts its own
 * screen, the web button starts a view intent for a fixed address, and every section screen's back
 * button starts the starting screen.
 */
package gr.lansania.testFORTIGO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call returns what
     * the click just started rather than an earlier start.
     */
    private static String clickAndGetStarted(Activity activity, int buttonId) {
        activity.findViewById( buttonId ).performClick();
        return shadowOf( activity ).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        Activity menu = Robolectric.setupActivity( StartingScreenActivity.class );
        // buttons and screens are paired by index: the button at position i must open the class at
        // position i.
        int[] buttons = { R.id.button_kefalaio_quiz, R.id.button_test_quiz, R.id.button_odigies_quiz,
                R.id.button_periptosis, R.id.button_elegxos_moto, R.id.button_alleskatigories_quiz };
        Class<?>[] screens = { KefalaioActivity.class, TestActivity.class, OdigiesActivity.class,
                PeriptosisActivity.class, DiadikasiaeksetaseonActivity.class, AllesKatigoriesActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            assertEquals( screens[i].getName(), clickAndGetStarted( menu, buttons[i] ) );
        }

        // This click starts an intent with an action and data rather than a component, so it is
        // checked by action and address instead of class name.
        menu.findViewById( R.id.web_page ).performClick();
        Intent web = shadowOf( menu ).getNextStartedActivity();
        assertEquals( Intent.ACTION_VIEW, web.getAction() );
        assertEquals( "http://www.quizpublisher.example/app.html", web.getDataString() );
    }

    @Test
    public void sectionBackButtonOpensStartingScreen() {
        // Each section gets a freshly set-up activity, so one back click cannot affect the next.
        for (Class<? extends Activity> section : List.of( PeriptosisActivity.class, KefalaioActivity.class,
                OdigiesActivity.class, DiadikasiaeksetaseonActivity.class, AllesKatigoriesActivity.class )) {
            assertEquals( StartingScreenActivity.class.getName(),
                    clickAndGetStarted( Robolectric.setupActivity( section ), R.id.back_button ) );
        }
    }
}
