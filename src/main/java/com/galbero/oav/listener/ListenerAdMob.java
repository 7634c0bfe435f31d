/*
 * Callback pair reporting whether an ad finished loading or failed.
 */
package com.galbero.oav.listener;

public interface ListenerAdMob {
    void onAdLoaded();
    void onAdFailed();
}
