/*
 * Shows one post, passed in as a ModelPost extra: an optional header image, the title, a relative
 * time and the HTML description rendered in a WebView. The description is styled by HelperCss and
 * loaded as data. Every link the page tries to follow, and any new window opened from a link, is
 * diverted to handleWebUrl, which sends it to the mail app, the dialer or a custom tab. A progress
 * bar covers the load and is hidden shortly after the page finishes.
 */
package com.galbero.oav;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galbero.oav.helper.HelperCode;
import com.galbero.oav.helper.HelperCss;
import com.galbero.oav.helper.HelperTime;
import com.galbero.oav.model.ModelPost;

public class ActivityPostDetail extends ActivityBase {

    ImageView itemImage;
    TextView itemTitleNotification;
    TextView itemDate;
    WebView itemDescription;

    ModelPost modelPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar is set first and cleared afterwards by setupAppTheme in dark mode,
        // so this order decides the final flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_post_detail);
        setupBackButton();
        setupTitle("More Details");
        modelPost = (ModelPost) getIntent().getSerializableExtra("modelPost");

        setupAppTheme();

        itemDate = findViewById(R.id.itemDate);
        itemImage = findViewById(R.id.itemImage);
        itemDescription = findViewById(R.id.itemDescription);
        itemTitleNotification = findViewById(R.id.itemTitleNotification);

        if (modelPost.getImage() != null && modelPost.getImage().length() > 8) {
            Glide.with(this).load(modelPost.getImage()).placeholder(R.drawable.placeholder_rectangle).into(itemImage);
            itemImage.setVisibility(View.VISIBLE);
        } else {
            itemImage.setVisibility(View.GONE);
        }

        itemTitleNotification.setText(modelPost.getTitle());
        itemDate.setText(HelperTime.getTimeAgo(modelPost.getTimestamp(), this));
        setupDescription();
    }

    private void setupAppTheme() {
        if (ActivityConfig.DARK_MODE) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void setupDescription() {
        // JavaScript, DOM storage and multiple windows are enabled so scripted content in the
        // description can run and its new-window requests reach onCreateWindow below.
        itemDescription.getSettings().setJavaScriptEnabled(true);
        itemDescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        itemDescription.getSettings().setBuiltInZoomControls(false);
        itemDescription.getSettings().setDomStorageEnabled(true);
        itemDescription.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        itemDescription.getSettings().setSupportZoom(false);
        itemDescription.getSettings().setSupportMultipleWindows(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached copies of resources, even expired ones, before
        // going to the network.
        itemDescription.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        itemDescription.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        itemDescription.getSettings().setLoadWithOverviewMode(true);
        // A wide viewport with overview mode fits the content to the screen width, and
        // SINGLE_COLUMN reflows the text into one column.
        itemDescription.getSettings().setUseWideViewPort(true);
        itemDescription.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        itemDescription.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(itemDescription, true);
        // A transparent background lets the layout behind the WebView show through the HTML.
        itemDescription.setBackgroundColor(Color.TRANSPARENT);

        // New-window requests are allowed by setSupportMultipleWindows. They are handed to
        // handleWebUrl with the link from the hit test; a window opened without a link (from a
        // script) is ignored. Returning false means no WebView window is created.
        itemDescription.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView.HitTestResult result = view.getHitTestResult();
                String url = result.getExtra();
                if (url != null) { handleWebUrl(url); }
                return false;
            }
        });

        // Shown before the client is attached so the bar is visible for the whole load;
        // onPageFinished hides it.
        showProgressBar();
        itemDescription.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("logWebDescription", "Started - " + System.currentTimeMillis());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hidden 800 ms after the finish callback rather than immediately.
                        hideProgressBar();
                    }
                }, 800);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                handleWebUrl(url);
                // Returning true means the WebView never navigates itself: the description stays
                // on screen and every tapped link goes out through handleWebUrl.
                return true;
            }
        });
        // Relative links and resources in the description resolve against HelperCss.website, which
        // is also the origin the page runs under.
        itemDescription.loadDataWithBaseURL(HelperCss.website, HelperCss.stylishArticleDescription(modelPost.getDescription()), "text/html", "UTF-8", null);
    }

    /**
     * Routing: an email address or mailto: link opens a mail composer, a tel: link opens the
     * dialer, and anything else opens a custom tab.
     */
    private void handleWebUrl(String url) {
        // mailto: is tested before tel: and before the pattern, so a mailto: link with a malformed
        // address still goes to the mail app.
        if (!TextUtils.isEmpty(url) && (url.startsWith("mailto:") || Patterns.EMAIL_ADDRESS.matcher(url).matches())) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // Subject and body are set empty, so the composer opens blank apart from the
            // recipient.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            if (url.startsWith("mailto:")) {
                emailIntent.setData(Uri.parse(url));
            } else {
                emailIntent.setData(Uri.parse("mailto:" + url));
            }
            // NEW_TASK starts the mail composer in its own task.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(emailIntent);
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(intent);
        } else {
            // Any other scheme, including http and https, ends up here.
            HelperCode.openCustomTab(this, url);
        }
    }
}
