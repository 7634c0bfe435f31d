package com.galbero.oav.helper;

import com.galbero.oav.ActivityConfig;

/**
 * Wraps a post's HTML in a page with a small style sheet that follows the app's night mode.
 */
public class HelperCss {
    public static String website = "https://content.example/";

    public static String stylishArticleDescription(String html) {
        String text = ActivityConfig.DARK_MODE ? "#EEEEEE" : "#212121";
        String link = ActivityConfig.DARK_MODE ? "#82B1FF" : "#1565C0";
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:0 4px;color:" + text + ";background:transparent;"
                + "font-family:sans-serif;font-size:16px;line-height:1.6;word-wrap:break-word}"
                + "a{color:" + link + "}img{max-width:100%;height:auto}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
    }
}
