package com.galbero.oav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    private static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static void networkDown() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private ActivitySplash splash() {
        ActivitySplash splash = launch(ActivitySplash.class, launcher());
        idleFor(800);
        return splash;
    }

    @Test
    public void splashOpensHomeWithTheServerDocumentAndClosesOnReturn() {
        ActivityController<ActivitySplash> controller = controller(ActivitySplash.class, launcher());
        idleFor(800);
        Intent next = nextStarted(controller.get());
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());

        ActivityHome home = launch(ActivityHome.class, next);
        RecyclerView list = home.findViewById(R.id.itemList);
        assertEquals(2, list.getAdapter().getItemCount());
        SliderView slider = home.findViewById(R.id.itemSlider);
        assertEquals("New books for the 2026 session", ((TextView) slider.findViewById(R.id.itemTitle)).getText().toString());
        // the UTF-8 text that Volley read as ISO-8859-1 comes out right
        assertEquals("Hindi grammar - हिंदी व्याकरण", ActivityConfig.modelApp.getModelSliderList().get(1).getTitle());

        controller.pause().resume();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.itemClosingApp).getVisibility());
        idleFor(600);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void offlineUsesTheCachedDocument() {
        nextStarted(splash());
        host.stop();
        ActivityConfig.modelApp = null;
        networkDown();
        Intent next = nextStarted(splash());
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ActivityConfig.modelApp.getModelNotificationList().size());
    }

    @Test
    public void noServerAndNoCacheClosesWithAToast() {
        host.stop();
        ActivitySplash splash = splash();
        waitUntil(splash::isFinishing);
        assertEquals("Failed to connect with app server!", ShadowToast.getTextOfLatestToast());

        networkDown();
        ActivitySplash offline = splash();
        assertTrue(offline.isFinishing());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void offlineModeReadsTheBundledDocument() {
        host.stop();
        networkDown();
        ActivityConfig.OFFLINE_MODE = true;
        Intent next = nextStarted(splash());
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertEquals("नया पाठ्यक्रम - the new syllabus", ActivityConfig.modelApp.getModelNotificationList().get(1).getTitle());
        assertEquals(3, ActivityConfig.modelApp.getModelListList().get(0).getFiles().size());
    }
}
