/*
 * Entry screen that applies the saved night mode, then fetches app information from the server,
 * publishes it in ActivityConfig.modelApp and opens ActivityHome. On a fetch error it shows a
 * toast and closes the whole task. When the user comes back to this screen after Home has opened,
 * it shows a closing message and ends the task.
 */
package com.galbero.oav;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.galbero.oav.helper.HelperDB;
import com.galbero.oav.helper.HelperServer;
import com.galbero.oav.listener.ListenerApp;
import com.galbero.oav.model.ModelApp;

public class ActivitySplash extends ActivityBase {

    TextView itemClosingApp;

    HelperServer helperServer;
    HelperDB helperDB;
    /**
     * Set only after a successful fetch; onPostResume uses it to tell a return from Home apart
     * from the first resume.
     */
    boolean canAutoClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode is chosen only on a fresh start and before super.onCreate, so this activity
        // and later ones inflate with the matching AppCompat mode. The static DARK_MODE flag set
        // here is what the other screens' setupAppTheme reads.
        if (savedInstanceState == null) {
            helperDB = new HelperDB(this);
            if (helperDB.getBoolean("app_night_mode", false)) {
                ActivityConfig.DARK_MODE = true;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                ActivityConfig.DARK_MODE = false;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        helperServer = new HelperServer(this);

        setupAppTheme();
        setupViewAnimation();
        setupAppServer();
    }

    private void setupAppTheme() {
        if (ActivityConfig.DARK_MODE) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void setupViewAnimation() {
        itemClosingApp = findViewById(R.id.itemClosingApp);
    }

    private void setupAppServer() {
        Log.d("logHomeData", "setupAppServer");
        // The server request is made 800 ms after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                helperServer.getAppInfo(new ListenerApp() {
                    @Override
                    public void onResponse(ModelApp modelApp) {
                        canAutoClose = true;
                        // Published through the static ActivityConfig.modelApp before Home starts.
                        ActivityConfig.modelApp = modelApp;

                        Intent intent = new Intent(ActivitySplash.this, ActivityHome.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(ActivitySplash.this, "Failed to connect with app server!", Toast.LENGTH_LONG).show();
                        finishAffinity();
                    }
                });
            }
        }, 800);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This is true only after Home was launched, so the branch runs when the user backs out of
        // Home to the splash; the first resume passes straight through.
        if (canAutoClose) {
            if (!isDestroyed()) {
                itemClosingApp.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 600 ms pause showing the closing text, the whole task is
                        // finished.
                        finishAffinity();
                    }
                }, 600);
            }
        }
    }
}
