// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no ad is requested or shown.
// The screen that an interstitial opens; it shows nothing.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
