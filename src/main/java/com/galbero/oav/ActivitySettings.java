/*
 * Builds the settings screen: a push notification switch tied to OneSignal's subscription state, a
 * night mode switch stored in HelperDB, two dialogs with fixed string resources, a feedback email
 * and a store link. Tapping a switch row toggles its switch, so the row and the switch change
 * state through the same listener. Each switch gets its saved value before its listener is
 * attached, so opening the screen triggers neither a subscription change nor an app restart.
 */
package com.galbero.oav;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.onesignal.OneSignal;
import com.galbero.oav.helper.HelperDB;

public class ActivitySettings extends ActivityBase {

    LinearLayout itemNotification;
    SwitchMaterial itemNotificationSwitch;

    LinearLayout itemTheme;
    SwitchMaterial itemThemeSwitch;

    LinearLayout itemPrivacyPolicy;
    LinearLayout itemTermsConditions;
    LinearLayout itemFeedback;
    LinearLayout itemRateApp;

    HelperDB helperDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupTitle("App Settings");
        setupAppTheme();

        helperDB = new HelperDB(this);

        itemNotification = findViewById(R.id.itemNotification);
        itemNotificationSwitch = findViewById(R.id.itemNotificationSwitch);

        itemTheme = findViewById(R.id.itemTheme);
        itemThemeSwitch = findViewById(R.id.itemThemeSwitch);

        itemPrivacyPolicy = findViewById(R.id.itemPrivacyPolicy);
        itemTermsConditions = findViewById(R.id.itemTermsConditions);
        itemFeedback = findViewById(R.id.itemFeedback);
        itemRateApp = findViewById(R.id.itemRateApp);

        // Setup notifications
        boolean notificationEnabled = OneSignal.getUser().getPushSubscription().getOptedIn();
        // Set before the change listener exists, so the initial state is not pushed back to
        // OneSignal.
        itemNotificationSwitch.setChecked(notificationEnabled);
        itemNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the switch fires its change listener, so a row tap opts in or out
                // exactly as tapping the switch does.
                itemNotificationSwitch.toggle();
            }
        });
        itemNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    OneSignal.getUser().getPushSubscription().optIn();
                } else {
                    OneSignal.getUser().getPushSubscription().optOut();
                }
            }
        });

        // Setup theme
        itemThemeSwitch.setChecked(helperDB.getBoolean("app_night_mode"));
        itemTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemThemeSwitch.toggle();
            }
        });
        itemThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only the preference is saved here; ActivitySplash applies the theme when it
                    // reads app_night_mode on a fresh start.
                    helperDB.putBoolean("app_night_mode", true);
                } else {
                    helperDB.putBoolean("app_night_mode", false);
                }
                // Restarting at the splash and finishing the activities of this task makes the
                // screens recreate under the new night mode.
                startActivity(new Intent(ActivitySettings.this, ActivitySplash.class));
                finishAffinity();
            }
        });

        itemPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(ActivitySettings.this);
                alertDialogBuilder.setTitle(R.string.privacy_title);
                alertDialogBuilder.setMessage(R.string.privacy_description);
                // A null listener on Okay just dismisses the dialog.
                alertDialogBuilder.setPositiveButton("Okay", null);
                alertDialogBuilder.create().show();
            }
        });

        itemTermsConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(ActivitySettings.this);
                alertDialogBuilder.setTitle(R.string.term_title);
                alertDialogBuilder.setMessage(R.string.term_description);
                alertDialogBuilder.setPositiveButton("Okay", null);
                alertDialogBuilder.create().show();
            }
        });

        itemFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                selectorIntent.setData(Uri.parse("mailto:"));
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ActivityConfig.SUPPORT_EMAIL});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Regarding the " + getString(R.string.app_name) + " app");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello! I am here to talk about the...");
                // The ACTION_SENDTO selector with a bare mailto: limits the apps that can resolve
                // the intent to email clients, while the ACTION_SEND intent carries the recipient,
                // subject and body.
                emailIntent.setSelector(selectorIntent);
                startActivity(Intent.createChooser(emailIntent, "Send feedback..."));
            }
        });

        itemRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    private void setupAppTheme() {
        if (ActivityConfig.DARK_MODE) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }
}
