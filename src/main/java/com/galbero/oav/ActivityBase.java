/*
 * Shared base for the app's screens. It hides the soft keyboard, wires a title and back icon from
 * the current layout, shows and dismisses one transparent progress dialog, and shows a field error
 * that clears itself. It also runs scale and fade entrance animations. Static helpers create the
 * downloads folder in the app's external files area and turn a date into a letter code. Subclasses
 * must call setContentView before setupTitle or setupBackButton, because both look up views in the
 * inflated layout. The progress dialog is the only state kept: showProgressBar sets it and
 * hideProgressBar reads it.
 */
package com.galbero.oav;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.galbero.oav.listener.ListenerClick;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityBase extends AppCompatActivity {

    /**
     * Holds only the most recently created dialog, so each showProgressBar call needs its own
     * hideProgressBar before the next show for every dialog to be dismissed.
     */
    AlertDialog dialogProgress;

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        // Keeps the next line from dereferencing null when no view in the window has focus.
        if (focusedView == null) { focusedView = new View(this); }
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    public void setupBackButton() {
        ImageView itemBack = findViewById(R.id.itemBack);
        // A layout without an itemBack view is allowed; no listener is set then.
        if (itemBack != null) {
            itemBack.setOnClickListener(view -> finish());
        }
    }

    public void setupTitle(String title) {
        // Unlike the back icon, this view is required: a layout without itemTitle makes setText
        // throw.
        TextView itemTitle = findViewById(R.id.itemTitle);
        itemTitle.setText(title);
        setupBackButton();
    }

    public void showProgressBar() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_progress, null);
        alertDialog.setView(dialogView);
        dialogProgress = alertDialog.create();
        // A transparent window background leaves only the dialog_progress content visible, without
        // the default dialog frame.
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgress.show();
    }

    public void hideProgressBar() {
        // Does nothing when no dialog was created yet or it was already dismissed.
        if (dialogProgress != null) {
            if (dialogProgress.isShowing()) { dialogProgress.dismiss(); }
        }
    }

    public void setFontBold(TextView itemTextView) {
        // Applies the font_normal resource with a bold style rather than loading a separate bold
        // font.
        itemTextView.setTypeface(getResources().getFont(R.font.font_normal), Typeface.BOLD);
    }

    public void setTextInputLayoutError(TextInputLayout textInputLayout, String errorText) {
        textInputLayout.setError(errorText);
        // The no-argument Handler binds to the calling thread's looper, so this must run on a
        // looper thread, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 2600 ms the message is cleared and error display is turned off, which also
                // removes the space reserved below the field.
                textInputLayout.setError(null);
                textInputLayout.setErrorEnabled(false);
            }
        }, 2600);
    }

    /**
     * Replaces any click listener already on the view. A click plays a scale from 90% to full size
     * about the center, then calls listenerClick 310 ms later, just after the 300 ms animation
     * ends.
     */
    public static void animateViewBubble(View view, ListenerClick listenerClick) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                view.setVisibility(View.VISIBLE);
                ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);
                // The overshoot interpolator passes full size briefly before settling, which gives
                // the bounce.
                animation.setInterpolator(new OvershootInterpolator());
                view.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listenerClick.onClick(view);
                    }
                }, 310);
            }
        });
    }

    /**
     * Variants A to D share one grow-from-zero scale about the view's center and differ only in
     * duration: 400, 600, 800 and 1000 ms.
     */
    public static void animateViewBubbleA(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
    }

    public static void animateViewBubbleB(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
    }

    public static void animateViewBubbleC(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
    }

    public static void animateViewBubbleD(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Fade variants A to D only animate alpha to 1, over 200, 400, 600 or 800 ms. A view already
     * at alpha 1 just becomes visible without a fade.
     */
    public static void animateViewFadeA(View view) {
        view.setVisibility(View.VISIBLE);
        // animate() starts the property animation on its own at the next frame, so no start call
        // is needed.
        view.animate().alpha(1.0f).setDuration(200);
    }

    public static void animateViewFadeB(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).setDuration(400);
    }

    public static void animateViewFadeC(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).setDuration(600);
    }

    public static void animateViewFadeD(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).setDuration(800);
    }

    public static File getAppFolderForDownloads(Context context) {
        // Uses the subfolder named by ActivityConfig.APP_FOLDER. mkdirs also creates any missing
        // parent folders.
        File file = context.getExternalFilesDir(ActivityConfig.APP_FOLDER);
        if (!file.exists()) { file.mkdirs(); }
        return file;
    }

    // Encodes each digit of the formatted date as a letter (0 -> A ... 9 -> J)
    public static String convertDateToText(Date date) {
        // The pattern yields 12 digits: two-digit day and month, four-digit year, 24-hour hour and
        // minute.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmm");
        String formattedDate = sdf.format(date);
        char[] digitMap = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J'};
        StringBuilder encodedDate = new StringBuilder();
        for (char digitChar : formattedDate.toCharArray()) {
            // getNumericValue maps '0' to '9' onto 0 to 9, which index digitMap directly; for
            // example 1407 becomes BEAH.
            int digit = Character.getNumericValue(digitChar);
            encodedDate.append(digitMap[digit]);
        }
        return encodedDate.toString();
    }

}
