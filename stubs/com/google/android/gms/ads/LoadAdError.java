// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no ad is requested or shown.
package com.google.android.gms.ads;

// The stand-in never fails to load, so no error is made.
public class LoadAdError {
    private LoadAdError() {
    }
}
