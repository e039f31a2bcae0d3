// Stand-in for the ad SDK's initialisation entry point (obfuscated names): there is no SDK to
// start.
package z0;

import android.content.Context;

public class m_2 {
    public static void a(Context context, String appId) {
    }
}
