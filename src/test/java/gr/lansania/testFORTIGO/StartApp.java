/*
 * Runs the app under Robolectric as a text walk-through. It opens the launcher activity, prints
 * its view tree, then applies each step of the tap property and prints the result. screens is a
 * stack of activity controllers whose top is the screen each step acts on. Activities started with
 * a component are pushed, and finishing ones are popped, destroyed and their result handed to the
 * screen below. Intents without a component, such as the web link, are only printed.
 */
package gr.lansania.testFORTIGO;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as its host: opens the launcher activity that the manifest
 * names and prints what the screen shows. -Dtap=step,step,... goes on from there, one step at a
 * time: a view's id name clicks that view (name=N selects item N of a list), "back" presses
 * back, "rotate" re-creates the screen and "wait=S" lets S seconds pass. Surefire's default
 * includes leave it out of the tests: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Stack of open screens; peek returns the one currently shown.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        open( context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() ) );
        show( screens.peek().get().getWindow().getDecorView() );
        String taps = System.getProperty( "tap", "" );
        // "".split(",") would yield one empty step, so an empty property is turned into no steps.
        for (String step : taps.isEmpty() ? new String[0] : taps.split( "," )) {
            System.out.println( "> " + step );
            // "name=N" and "wait=S" carry their number in words[1]; the other steps have a single
            // word.
            String[] words = step.split( "=" );
            Activity top = screens.peek().get();
            // The toast count taken before the step lets only toasts shown by this step be
            // printed.
            int toasts = ShadowToast.shownToastCount();
            if (words[0].equals( "back" )) {
                top.onBackPressed();
            } else if (words[0].equals( "rotate" )) {
                // recreate replaces the activity inside the same controller, so the stack entry
                // stays in place.
                screens.peek().recreate();
            } else if (words[0].equals( "wait" )) {
                shadowOf( getMainLooper() ).idleFor( Duration.ofSeconds( Long.parseLong( words[1] ) ) );
            } else {
                // The id name is turned into a resource ID at run time, so any view with an id can
                // be addressed without code changes.
                View view = top.findViewById( top.getResources().getIdentifier( words[0], "id", top.getPackageName() ) );
                if (words.length > 1) {
                    ((AdapterView<?>) view).setSelection( Integer.parseInt( words[1] ) );
                } else {
                    view.performClick();
                }
            }
            // Runs the messages the step posted, so its effects land before anything is printed.
            shadowOf( getMainLooper() ).idle();
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println( "Toast: " + ShadowToast.getTextOfLatestToast() );
            }
            // A finishing screen is taken off the stack and driven to destroyed; if it was the
            // last one, the walk ends.
            if (top.isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (screens.isEmpty()) {
                    return;
                }
                // Delivers the finished screen's result code and intent to the screen below, as
                // onActivityResult would.
                shadowOf( screens.peek().get() ).receiveResult( top.getIntent(), shadowOf( top ).getResultCode(),
                        shadowOf( top ).getResultIntent() );
                System.out.println( "== " + screens.peek().get().getLocalClassName() );
            }
            // Started activities are read from the screen that acted in this step, not from the
            // new top.
            IntentForResult next = shadowOf( top ).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                System.out.println( "Started: " + next.intent.getAction() + " " + next.intent.getData() );
            } else if (next != null) {
                open( next.intent );
            }
            show( screens.peek().get().getWindow().getDecorView() );
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component; asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> screen = Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class );
        screens.push( Robolectric.buildActivity( screen, intent ).setup() );
        System.out.println( "== " + screens.peek().get().getLocalClassName() );
    }

    /** Prints each shown view's text in order, with its check mark and a red or green colour. */
    private static void show(View view) {
        // A hidden view's subtree is skipped entirely.
        if (!view.isShown()) {
            return;
        }
        // Only text views with non-empty text are printed, with their text colour and any flat
        // background colour.
        if (view instanceof TextView text && text.length() > 0) {
            boolean checked = view instanceof Checkable box && box.isChecked();
            Drawable background = view.getBackground();
            System.out.println( (checked ? "(x) " : "") + text.getText() + colour( text.getCurrentTextColor() )
                    + (background instanceof ColorDrawable fill ? colour( fill.getColor() ) : "") );
        }
        if (view instanceof ImageView image && image.getDrawable() != null) {
            // The shadow records which resource the drawable was loaded from, so the image prints
            // as its resource name.
            System.out.println( "[" + view.getResources().getResourceEntryName(
                    shadowOf( image.getDrawable() ).getCreatedFromResId() ) + "]" );
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                show( group.getChildAt( i ) );
            }
        }
    }

    /**
     * Only exact red and exact green are named; every other colour adds nothing.
     */
    private static String colour(int colour) {
        return colour == Color.RED ? " (red)" : colour == Color.GREEN ? " (green)" : "";
    }
}
