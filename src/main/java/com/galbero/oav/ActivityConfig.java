/*
 * Global settings read statically across the app: ad unit ID lists and interstitial pacing, hosted
 * content and translation endpoints, offline and dark-mode flags, and the downloads folder name.
 * It also holds an app ID, contact details, policy links and ad counters. All fields are mutable
 * statics, so any class can change them at runtime and every later reader sees the new value.
 */
package com.galbero.oav;

import com.galbero.oav.model.ModelApp;

public class ActivityConfig {
    public static ModelApp modelApp;
    public static String[] ADMOB_BANNER = {"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"};
    public static String[] ADMOB_INTERSTITIAL = {"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"};
    public static int AD_INTERSTITIAL_INTERVAL = 1;

    // URL of the hosted JSON file
    public static String URL_HOST = "https://content.example/app_json/ncert.json";
    // Address of the translation service that Translator asks
    public static String URL_TRANSLATE = "https://translate.example/api/translate";
    public static boolean OFFLINE_MODE = false;
    /**
     * Subfolder name that ActivityBase.getAppFolderForDownloads passes to getExternalFilesDir.
     */
    public static String APP_FOLDER = "NCERT books";
    /**
     * When true, ActivityDownloader clears all system UI visibility flags on its window.
     */
    public static boolean DARK_MODE = false;

    public static String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    public static String WHATSAPP_NUMBER = "+10000000000";
    public static String SUPPORT_EMAIL = "support@mail.example";
    public static String PRIVACY_POLICY = "https://stackoverflow.com/";
    public static String TERMS_CONDITIONS = "https://stackoverflow.com/";
    public static String REFUND_POLICY = "https://stackoverflow.com/";

    public static int AD_INTERSTITIAL_COUNT = 0;
    public static int AD_BANNER_ADAPTIVE_COUNT = 0;


    public static String WHATSAPP_MESSAGE = "NCERT Books:-";
}
