// Stand-in for the app's base activity from an obfuscated support library: every member the
// activities call on it is android.app.Activity's, so it adds nothing.
package d;

import android.app.Activity;

public class b_2 extends Activity {
}
