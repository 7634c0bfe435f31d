package com.galbero.oav;

import android.app.Application;

import com.onesignal.OneSignal;

public class ApplicationMain extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.initWithContext(this, ActivityConfig.ONESIGNAL_APP_ID);
    }
}
