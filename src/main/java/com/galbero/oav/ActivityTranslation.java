/*
 * Translates typed text between English and Hindi and shows the result in a card that can be
 * shared or copied. Both the keyboard's search action and the translate button call
 * translateLanguage, which checks the input, may start an elapsed-time label timer, and hands the
 * language pair and text to a Translator. Its success and failure callbacks stop that timer, reset
 * the button and progress bar, and show or hide the result card. The language fields are flipped
 * by the switch icon, and the share and copy icons read the text saved by the last successful
 * translation.
 */
package com.galbero.oav;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.galbero.oav.translation.Translator;

import java.util.Locale;

/**
 * Screen state lives in instance fields shared between the click listeners, the Translator
 * callbacks and the timer.
 */
public class ActivityTranslation extends ActivityBase {

    TextInputEditText etInput;
    LinearLayout btTranslate;
    TextView tvLanguageInput, tvLanguageOutput, tvResult, tvResultTimer, tvTranslateBt;
    LinearLayout itemCardResult,tvResultTimerAILayout;
    ImageView imgLanguageSwitch, imgResultWriteNote, imgResultShare, imgResultCopy;
    LinearProgressIndicator pbTranslateProgress;
    /**
     * The pair starts as English to Hindi. stringTranslatedLast holds the input of the last
     * successful translation, and stringTranslatedFinal holds its output text.
     */
    String stringLanguageInput = "en", stringLanguageOutput = "hi", stringTranslatedLast, stringTranslatedFinal, stringTranslationInput, stringTranslationTimer;
    /**
     * Reassigned on each timed request; both callbacks call cancel on it, so it must have been
     * created before any callback fires.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);
        setupTitle("Quick Translation");
        // Views must be looked up first, because setupVariableClicks attaches listeners to the
        // fields filled here.
        initializeVariables();
        setupVariableClicks();
    }

    private void initializeVariables() {
        etInput =findViewById(R.id.etInput);
        // Shows a search key on the keyboard; the editor action listener below matches this same
        // action id.
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        btTranslate =findViewById(R.id.btTranslate);
        tvLanguageInput =findViewById(R.id.tvLanguageInput);
        tvLanguageOutput =findViewById(R.id.tvLanguageOutput);
        itemCardResult =findViewById(R.id.itemCardResult);
        tvResult =findViewById(R.id.tvResult);
        tvResultTimer =findViewById(R.id.tvResultTimer);
        tvTranslateBt =findViewById(R.id.tvTranslateBt);
        tvResultTimerAILayout =findViewById(R.id.tvResultTimerAILayout);
        pbTranslateProgress =findViewById(R.id.pbTranslateProgress);
        imgLanguageSwitch =findViewById(R.id.imgLanguageSwitch);
        imgResultWriteNote =findViewById(R.id.imgResultWriteNote);
        imgResultShare =findViewById(R.id.imgResultShare);
        imgResultCopy =findViewById(R.id.imgResultCopy);
    }

    private void setupVariableClicks() {
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    translateLanguage();
                    // Returning true consumes the search action; any other action id returns false
                    // and falls through to default handling.
                    return true;
                }
                return false;
            }
        });

        btTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translateLanguage();
            }
        });

        imgLanguageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only two states exist: any value other than "en" flips back to English to Hindi.
                // The codes and the labels are changed together so the display matches the
                // request.
                if (stringLanguageInput.equals("en")) {
                    stringLanguageInput = "hi";
                    stringLanguageOutput = "en";
                    tvLanguageInput.setText("HINDI");
                    tvLanguageOutput.setText("ENGLISH");
                }
                else {
                    stringLanguageInput = "en";
                    stringLanguageOutput = "hi";
                    tvLanguageInput.setText("ENGLISH");
                    tvLanguageOutput.setText("HINDI");
                }
            }
        });

        imgResultWriteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        imgResultShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Translated note");
                // Sends whatever the last successful translation produced; before any success this
                // field has never been assigned.
                shareIntent.putExtra(Intent.EXTRA_TEXT, stringTranslatedFinal);
                startActivity(shareIntent);
            }
        });

        imgResultCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the same stored result the share intent uses, not the text currently
                // shown in tvResult.
                ClipData clip = ClipData.newPlainText("text",stringTranslatedFinal);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ActivityTranslation.this, "Translation has been copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void translateLanguage() {

        hideKeyboard();

        stringTranslationInput = etInput.getText().toString();
        // Only a zero-length string is rejected, so input made only of spaces is still sent for
        // translation.
        if (stringTranslationInput.length() < 1) {
            etInput.setError("Oh no. Type something!");
        }
        else {

            // The timer restarts only when the text differs from the last successful input. For a
            // repeat request it is not restarted, and the label keeps its earlier value.
            if (stringTranslatedLast == null || !stringTranslatedLast.equals(stringTranslationInput)) { runTranslateTimer(); }

            // A new Translator is created on each request with the current language codes and
            // text, and its listener receives either the translated text or an error message.
            new Translator(stringLanguageInput, stringLanguageOutput, stringTranslationInput).setTranslateListener(new Translator.TranslateListener() {
                @Override
                public void onSuccess(String translatedText) {
                    Log.d("logTranslator", "Text: " + translatedText);

                    stringTranslatedFinal = translatedText;
                    // Recorded only on success, so after a failure the same text restarts the
                    // timer on the next attempt.
                    stringTranslatedLast = stringTranslationInput;
                    countDownTimer.cancel();
                    // Shows the label the timer last wrote, e.g. "3.01s", or "1.00m" if the full
                    // minute ran out first.
                    tvResultTimer.setText("Translated in "+ stringTranslationTimer);
                    displayResultLayout(true);
                    tvTranslateBt.setText("TRANSLATE NOW");
                    pbTranslateProgress.setVisibility(View.GONE);
                    tvResult.setText(translatedText);
                }

                @Override
                public void onFailure(String errorText) {
                    countDownTimer.cancel();
                    Log.d("logTranslationTime", "Error Time");
                    // On failure the result card is hidden, and the error text is written into
                    // tvResult and the timer label.
                    displayResultLayout(false);
                    tvTranslateBt.setText("TRANSLATE NOW");
                    pbTranslateProgress.setVisibility(View.GONE);
                    tvResult.setText(errorText);
                    tvResultTimer.setText("Something is wrong!");

                }
            });

        }

    }

    // displayResultLayout: This is used to display or hide the translation result layout
    private void displayResultLayout(boolean isVisible) {
        if (isVisible) {
            itemCardResult.setVisibility(View.VISIBLE);
            animateViewBubbleC(tvResultTimerAILayout);
            animateViewBubbleD(imgResultShare);
            animateViewBubbleE(imgResultCopy);
        }
        else { itemCardResult.setVisibility(View.GONE); }
    }

    // This block of code helps to create 6 different translation result animations
    public static void animateViewBubbleA(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(scaleAnimation);
    }

    public static void animateViewBubbleB(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(scaleAnimation);
    }

    public static void animateViewBubbleC(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(scaleAnimation);
    }

    public static void animateViewBubbleD(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(scaleAnimation);
    }

    public static void animateViewBubbleE(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(scaleAnimation);
    }

    public static void animateViewBubbleF(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1400);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(scaleAnimation);
    }

    // This is used to count the translation timer, the function starts immediately when translation start
    private void runTranslateTimer() {

        tvTranslateBt.setText("TRANSLATING...");
        pbTranslateProgress.setVisibility(View.VISIBLE);

        Log.d("logTranslation", "Timer started");
        tvResultTimer.setText("Translating, wait...");

        // Counts up to 60 s, ticking once a second, and only produces the label. It never cancels
        // the request itself; the timer of an earlier request still pending is stopped.
        if (countDownTimer != null) { countDownTimer.cancel(); }
        countDownTimer = new CountDownTimer(60000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is the total minus the remaining time. For example, 56985 ms
                // remaining gives 3015 ms elapsed, so sec is 3 and the hundredths are 3015 % 1000
                // / 10 = 1, giving "3.01s".
                long time = 60000 - millisUntilFinished;
                int sec = (int) ((time / 1000) % 60);
                stringTranslationTimer = String.format(Locale.US, "%d.%02ds", sec % 60, time % 1000 / 10);

                // A tick with under 100 ms elapsed would format as "0.00s" or similar, so it is
                // shown as a fixed "0.01s" instead.
                if (time < 100) { stringTranslationTimer = "0.01s"; }
            }

            @Override
            public void onFinish() {
                Log.d("logTranslation", "Finish");
                // After the full 60 s the label is fixed at one minute, and later ticks no longer
                // change it.
                stringTranslationTimer = "1.00m";
            }

        }.start();

    }

}
