package com.galbero.oav.translation;

import android.os.Handler;
import android.os.Looper;

import com.galbero.oav.ActivityConfig;
import com.galbero.oav.helper.HelperCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the translation service at ActivityConfig.URL_TRANSLATE for one text. Setting the listener
 * sends the request; the answer comes on the main thread.
 */
public class Translator {
    String from, to, text;

    public interface TranslateListener {
        void onSuccess(String translatedText);

        void onFailure(String errorText);
    }

    public Translator(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public void setTranslateListener(TranslateListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String url = ActivityConfig.URL_TRANSLATE + "?sl=" + from + "&tl=" + to + "&q=" + HelperCode.convertToUrlFormat(text);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
                String translated = ok ? new JSONObject(body).getString("text") : null;
                main.post(() -> {
                    if (ok) listener.onSuccess(translated);
                    else listener.onFailure("Translation failed: " + body);
                });
            } catch (IOException | JSONException e) {
                main.post(() -> listener.onFailure("Translation failed: " + e.getMessage()));
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        return in == null ? "" : new String(HelperCode.readBytes(in), StandardCharsets.UTF_8);
    }
}
