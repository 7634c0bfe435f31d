/*
 * Screen that shows one list item, passed in the intent as the serializable "modelList" extra, and
 * downloads its document when the card or the download icon is tapped. Progress arrives through a
 * ListenerDownloader callback that updates a percentage bar and text. On completion it opens
 * ActivityPdf with the same item and finishes itself. onCreate also grows an ad card to 250 dp,
 * loads a full-screen ad and a rectangle banner, and queues a one-time tooltip above the download
 * icon. onPause shows the full-screen ad.
 */
package com.galbero.oav;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.downloader.Progress;
import com.google.android.material.card.MaterialCardView;
import com.galbero.oav.helper.HelperAdMob;
import com.galbero.oav.helper.HelperApp;
import com.galbero.oav.helper.HelperDB;
import com.galbero.oav.helper.HelperDownloader;
import com.galbero.oav.listener.ListenerDownloader;
import com.galbero.oav.model.ModelList;

public class ActivityDownloader extends ActivityBase {

    HelperAdMob helperAdMob;
    HelperDB helperDB;

    MaterialCardView itemCard, itemAdLayoutCard, itemDownloaderCard;
    TextView itemCardTitle, itemDownloaderPercentage;
    ProgressBar itemDownloaderPercentageBar;
    ImageView itemCardDownload;

    ModelList modelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloader);

        // The extra must be present, since setupFileCard reads its title right away.
        modelList = (ModelList) getIntent().getSerializableExtra("modelList");

        // Runs after setContentView, so itemTitle and itemBack can be found.
        setupTitle("Downloader");

        helperDB = new HelperDB(this);
        helperAdMob = new HelperAdMob(this);

        itemCard = findViewById(R.id.itemCard);
        itemCardTitle = findViewById(R.id.itemCardTitle);
        itemCardDownload = findViewById(R.id.itemCardDownload);
        itemAdLayoutCard = findViewById(R.id.itemAdLayoutCard);
        itemDownloaderCard = findViewById(R.id.itemDownloaderCard);
        itemDownloaderPercentage = findViewById(R.id.itemDownloaderPercentage);
        itemDownloaderPercentageBar = findViewById(R.id.itemDownloaderPercentageBar);

        setupAppTheme();
        setupFileCard();
        setupAdLayout();
        setupDownloadPopup();

        // The full-screen ad is loaded here and shown in onPause, so it can appear when the user
        // leaves, including when onDownloadComplete opens ActivityPdf.
        helperAdMob.loadFullscreenAd(null);
        helperAdMob.loadBannerRectangle(findViewById(R.id.itemAdLayout));
    }

    private void setupAppTheme() {
        if (ActivityConfig.DARK_MODE) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void setupFileCard() {
        itemCardTitle.setText(modelList.getTitle());
        itemCardDownload.setOnClickListener(view -> setupDownloader());
        // Both the icon and the whole card start a download; the card path first waits 310 ms for
        // the bubble animation.
        animateViewBubble(itemCard, view -> setupDownloader());
    }

    private void setupDownloader() {
        // The progress card is made visible before the download begins, so the first progress
        // update has somewhere to appear.
        itemDownloaderCard.setVisibility(View.VISIBLE);

        new HelperDownloader(this).downloadDocument(modelList, new ListenerDownloader() {
            @Override
            public void onDownloadExist() {
                Log.d("logDownloaderActivty", "onDownloadExist");
            }

            @Override
            public void onDownloadStart() {
                Log.d("logDownloaderActivty", "onDownloadStart");
            }

            @Override
            public void onDownloadPause() {
                Log.d("logDownloaderActivty", "onDownloadPause");
            }

            @Override
            public void onDownloadCancel() {
                Log.d("logDownloaderActivty", "onDownloadCancel");
            }

            @Override
            public void onDownloadProgress(Progress progress) {
                // Multiplying before dividing keeps integer math exact enough: 300 of 1200 bytes
                // gives 30000 / 1200 = 25.
                int progressPer = (int) (100 * progress.currentBytes / progress.totalBytes);
                itemDownloaderPercentageBar.setProgress(progressPer);
                itemDownloaderPercentage.setText(progressPer + "%");
            }

            @Override
            public void onDownloadComplete(Uri uri) {
                // The callback can arrive after the screen is gone; opening ActivityPdf is skipped
                // then.
                if (!isDestroyed()) {
                    startActivity(new Intent(ActivityDownloader.this, ActivityPdf.class)
                            .putExtra("fromDownloader", true)
                            .putExtra("modelList", modelList));
                    // Finishing removes the downloader from the back stack, so going back from the
                    // PDF skips this screen.
                    finish();
                }
            }

            @Override
            public void onDownloadError(com.downloader.Error error) {
                Log.d("logDownloaderActivty", "onDownloadError: " + error.getServerErrorMessage());
            }
        });
    }

    private void setupAdLayout() {
        itemAdLayoutCard.setVisibility(View.VISIBLE);

        // Height runs from 0 to 250 dp over 1.2 s. The overshoot tension of 1.6 briefly goes past
        // 250 dp before settling.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, new HelperApp(this).dpToPx(250));
        heightAnimator.addUpdateListener(animator -> {
            int height = (int) animator.getAnimatedValue();
            // Writing each frame's height into the existing layout params and calling
            // requestLayout is what resizes the card.
            itemAdLayoutCard.getLayoutParams().height = height;
            itemAdLayoutCard.requestLayout();
        });
        heightAnimator.setInterpolator(new OvershootInterpolator(1.6f));
        heightAnimator.setDuration(1200);
        heightAnimator.start();
    }

    private void setupDownloadPopup() {
        // The flag defaults to true, so the tip appears on the first visit. It is cleared before
        // the 1 s delay, so the tip never shows again, even if the screen closes first.
        if (helperDB.getBoolean("shownPdfDownloadTip", true)) {
            helperDB.putBoolean("shownPdfDownloadTip", false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCustomTooltip(itemCardDownload);
                }
            }, 1000);
        }
    }


    public void showCustomTooltip(View anchorView) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.dialog_suggestion_popup, null);

        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // The focusable constructor argument plus outside touches lets a tap outside close the
        // popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // Posted to the anchor so its screen position is read after layout; before layout
        // getLocationOnScreen can report zeros.
        anchorView.post(() -> {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            int y = location[1] - 50;

            Log.d("logDownloadLayout", "A: "+location[0]);
            Log.d("logDownloadLayout", "B: "+location[1]);

            // The popup sits 50 px above the anchor's top edge at a fixed x of 100 px, whatever
            // the anchor's own x.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 100, y);
        });

        // auto-dismiss after delay
        popupView.postDelayed(() -> {
            // Skips a popup already closed by an outside tap.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }, 3000);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one caused by opening ActivityPdf, so the full-screen
        // ad is requested each time the screen is left.
        helperAdMob.showFullscreenAd(this);
    }
}
