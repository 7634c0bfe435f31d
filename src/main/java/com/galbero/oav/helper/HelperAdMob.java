package com.galbero.oav.helper;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.galbero.oav.ActivityConfig;
import com.galbero.oav.listener.ListenerAdMob;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Banners of three sizes and the interstitial, shown on every AD_INTERSTITIAL_INTERVAL-th call of
 * showFullscreenAd across the app.
 */
public class HelperAdMob {
    Activity activity;
    InterstitialAd interstitialAd;

    public HelperAdMob(Activity activity) {
        this.activity = activity;
    }

    /**
     * The adaptive banners take the banner ids in turn.
     */
    public void loadBannerAdaptive(LinearLayout layout) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        String adUnitId = ActivityConfig.ADMOB_BANNER[ActivityConfig.AD_BANNER_ADAPTIVE_COUNT++ % ActivityConfig.ADMOB_BANNER.length];
        loadBanner(layout, AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp), adUnitId);
    }

    public void loadBannerRectangle(View layout) {
        loadBanner((ViewGroup) layout, AdSize.MEDIUM_RECTANGLE, ActivityConfig.ADMOB_BANNER[0]);
    }

    public void loadBannerBar(LinearLayout layout) {
        loadBanner(layout, AdSize.BANNER, ActivityConfig.ADMOB_BANNER[0]);
    }

    private void loadBanner(ViewGroup layout, AdSize adSize, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadFullscreenAd(ListenerAdMob listener) {
        String adUnitId = ActivityConfig.ADMOB_INTERSTITIAL[ActivityConfig.AD_INTERSTITIAL_COUNT % ActivityConfig.ADMOB_INTERSTITIAL.length];
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                interstitialAd = null;
                if (listener != null) listener.onAdFailed();
            }
        });
    }

    /**
     * Counts every call; a loaded ad is shown on each AD_INTERSTITIAL_INTERVAL-th one and the
     * next ad is loaded.
     */
    public void showFullscreenAd(Activity activity) {
        ActivityConfig.AD_INTERSTITIAL_COUNT++;
        if (interstitialAd != null && ActivityConfig.AD_INTERSTITIAL_COUNT % ActivityConfig.AD_INTERSTITIAL_INTERVAL == 0) {
            interstitialAd.show(activity);
            interstitialAd = null;
            loadFullscreenAd(null);
        }
    }
}
