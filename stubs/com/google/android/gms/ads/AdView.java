// Stand-in for the ad SDK's banner view: a plain view that the layouts inflate and that shows no
// ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request; the stand-in has none to load. */
    public void loadAd(AdRequest request) {
    }
}
