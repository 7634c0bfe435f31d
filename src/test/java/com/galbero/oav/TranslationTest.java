package com.galbero.oav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import server.TranslationService;

public class TranslationTest extends AppTest {
    private TranslationService service;
    private ActivityTranslation activity;

    @Before
    public void setUp() throws Exception {
        service = new TranslationService();
        ActivityConfig.URL_TRANSLATE = service.url();
        activity = launch(ActivityTranslation.class);
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void translate(String input) {
        ((EditText) activity.findViewById(R.id.etInput)).setText(input);
        activity.findViewById(R.id.btTranslate).performClick();
    }

    private void translated(String input, String expected) {
        translate(input);
        waitUntil(() -> text(R.id.tvResult).equals(expected));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itemCardResult).getVisibility());
        assertTrue(text(R.id.tvResultTimer).startsWith("Translated in "));
        assertEquals("TRANSLATE NOW", text(R.id.tvTranslateBt));
    }

    @Test
    public void translatesBothWaysAndCopiesAndShares() {
        translated("Hello good friend", "नमस्ते अच्छा दोस्त");

        activity.findViewById(R.id.imgResultCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("नमस्ते अच्छा दोस्त", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.imgResultShare).performClick();
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("नमस्ते अच्छा दोस्त", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.imgLanguageSwitch).performClick();
        assertEquals("HINDI", text(R.id.tvLanguageInput));
        translated("मेरा किताब", "my book");
    }

    @Test
    public void emptyInputAsksForText() {
        translate("");
        assertEquals("Oh no. Type something!", ((EditText) activity.findViewById(R.id.etInput)).getError().toString());
        assertEquals("TRANSLATE NOW", text(R.id.tvTranslateBt));
        assertEquals("", text(R.id.tvResultTimer));
    }

    @Test
    public void slowAnswerShowsSecondsWithHundredths() throws IOException {
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ActivityConfig.URL_TRANSLATE = "http://127.0.0.1:" + slow.getLocalPort() + "/api/translate";
            translate("hello");
            idleFor(3500);
            try (Socket socket = slow.accept()) {
                byte[] body = "{\"text\": \"नमस्ते\"}".getBytes(StandardCharsets.UTF_8);
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().write(body);
                waitUntil(() -> text(R.id.tvResult).equals("नमस्ते"));
            }
        }
        assertTrue(text(R.id.tvResultTimer), text(R.id.tvResultTimer).matches("Translated in 3\\.\\d\\ds"));
    }

    @Test
    public void secondTapBeforeTheAnswerLeavesNoTimerRunning() {
        translate("hello");
        activity.findViewById(R.id.btTranslate).performClick();
        waitUntil(() -> text(R.id.tvResult).equals("नमस्ते"));
        String shown = text(R.id.tvResultTimer);
        idleFor(5000);
        // The same text again keeps the time measured before
        ((TextView) activity.findViewById(R.id.tvResult)).setText("");
        translate("hello");
        waitUntil(() -> text(R.id.tvResult).equals("नमस्ते"));
        assertEquals(shown, text(R.id.tvResultTimer));
    }

    @Test
    public void serviceDownHidesTheResult() {
        service.stop();
        translate("hello");
        assertEquals("TRANSLATING...", text(R.id.tvTranslateBt));
        waitUntil(() -> text(R.id.tvResultTimer).equals("Something is wrong!"));
        assertEquals(View.GONE, activity.findViewById(R.id.itemCardResult).getVisibility());
        assertEquals("TRANSLATE NOW", text(R.id.tvTranslateBt));
    }
}
