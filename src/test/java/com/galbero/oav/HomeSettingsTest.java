package com.galbero.oav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeSettingsTest extends AppTest {
    private ActivityHome home;

    @Before
    public void setUp() {
        loadDocument();
        home = launch(ActivityHome.class);
        // the push permission request
        shadowOf(home).clearNextStartedActivities();
    }

    private Intent drawer(int id) {
        ((NavigationView) home.findViewById(R.id.itemNavigation)).getMenu().performIdentifierAction(id, 0);
        idleFor(200);
        return nextStarted(home);
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void drawerEntriesStartTheirScreensAndIntents() {
        assertEquals(ActivityLibrary.class.getName(), target(drawer(R.id.itemLibrary)));
        assertEquals(ActivityTranslation.class.getName(), target(drawer(R.id.itemTranslation)));
        assertEquals(ActivityNotification.class.getName(), target(drawer(R.id.itemNotification)));
        assertEquals(ActivitySettings.class.getName(), target(drawer(R.id.itemNavigationSettings)));
        assertEquals("market://details?id=com.galbero.ignou", drawer(R.id.itemInstall_ignou).getDataString());
        assertEquals("market://details?id=com.galbero.chse", drawer(R.id.itemInstall_chse).getDataString());
        assertEquals("market://details?id=com.galbero.allbooks", drawer(R.id.itemInstall_all).getDataString());
        assertEquals("market://details?id=com.galbero.oav", drawer(R.id.itemNavigationRate).getDataString());

        Intent feedback = drawer(R.id.itemNavigationFeedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        assertEquals(Uri.parse("mailto:"), feedback.getSelector().getData());
        assertArrayEquals(new String[]{ActivityConfig.SUPPORT_EMAIL}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Intent share = drawer(R.id.itemNavigationShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.galbero.oav", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storeEntryFallsBackToTheWebPage() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.galbero.chse";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, drawer(R.id.itemInstall_chse).getDataString());
    }

    @Test
    public void cardsOpenWhatsAppAndNotifications() {
        home.findViewById(R.id.itemCardWhatsApp).performClick();
        assertEquals("WhatsApp not installed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(home.getPackageManager()).installPackage(whatsApp);
        home.findViewById(R.id.itemCardWhatsApp).performClick();
        Intent chat = nextStarted(home);
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=+10000000000&text=NCERT+Books%3A-", chat.getDataString());

        home.findViewById(R.id.itemCardNotification).performClick();
        assertEquals(ActivityNotification.class.getName(), target(nextStarted(home)));
    }

    @Test
    public void homeAsksForPushPermissionOnlyWhenNotGranted() {
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityHome again = launch(ActivityHome.class);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void settingsSwitchPushAndNightModeAndShowDialogs() {
        ActivitySettings settings = launch(ActivitySettings.class);
        assertTrue(OneSignal.getUser().getPushSubscription().getOptedIn());
        settings.findViewById(R.id.itemNotification).performClick();
        assertFalse(OneSignal.getUser().getPushSubscription().getOptedIn());
        settings.findViewById(R.id.itemNotification).performClick();
        assertTrue(OneSignal.getUser().getPushSubscription().getOptedIn());

        settings.findViewById(R.id.itemPrivacyPolicy).performClick();
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.privacy_description), ((TextView) privacy.findViewById(android.R.id.message)).getText().toString());
        assertEquals(settings.getString(R.string.privacy_title), ((TextView) privacy.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        settings.findViewById(R.id.itemTermsConditions).performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.term_title), ((TextView) terms.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(settings.getString(R.string.term_description), ((TextView) terms.findViewById(android.R.id.message)).getText().toString());

        settings.findViewById(R.id.itemTheme).performClick();
        Intent restart = nextStarted(settings);
        assertEquals(ActivitySplash.class.getName(), target(restart));
        assertTrue(settings.isFinishing());
        launch(ActivitySplash.class, restart);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(ActivityConfig.DARK_MODE);
    }
}
