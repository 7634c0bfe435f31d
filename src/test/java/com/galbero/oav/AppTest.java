package com.galbero.oav;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.galbero.oav.helper.HelperServer;
import com.galbero.oav.listener.ListenerApp;
import com.galbero.oav.model.ModelApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ContentHost;

/**
 * Runs each test against the content host stand-in on 127.0.0.1, with the app's settings reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ContentHost host;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        host = new ContentHost();
        ActivityConfig.URL_HOST = host.documentUrl();
        ActivityConfig.OFFLINE_MODE = false;
        ActivityConfig.DARK_MODE = false;
        ActivityConfig.modelApp = null;
        ActivityConfig.AD_INTERSTITIAL_COUNT = 0;
        ActivityConfig.AD_BANNER_ADAPTIVE_COUNT = 0;
        ActivityConfig.AD_INTERSTITIAL_INTERVAL = 1;
        // FileProvider keeps the roots of the first test's files folder in a static cache
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopAll() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        host.stop();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Loads the app document from the host through the app's own HelperServer. */
    protected ModelApp loadDocument() {
        ModelApp[] loaded = new ModelApp[1];
        new HelperServer(RuntimeEnvironment.getApplication()).getAppInfo(new ListenerApp() {
            @Override
            public void onResponse(ModelApp modelApp) {
                loaded[0] = modelApp;
            }

            @Override
            public void onError(String error) {
                fail(error);
            }
        });
        waitUntil(() -> loaded[0] != null);
        ActivityConfig.modelApp = loaded[0];
        return loaded[0];
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper 20 ms at a time, letting worker threads post to it, until done holds. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idleFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The row view at a position of the activity's itemList. */
    protected static View row(Activity activity, int position) {
        idleFor(10);
        RecyclerView list = activity.findViewById(R.id.itemList);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
    }

    protected static Intent nextStarted(Activity activity) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }
}
