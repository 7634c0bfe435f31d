package com.galbero.oav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.oav.adapter.AdapterNotification;

import com.galbero.oav.helper.HelperCss;
import com.galbero.oav.helper.HelperTime;
import com.galbero.oav.model.ModelNotification;
import com.galbero.oav.model.ModelPost;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Date;
import java.util.Map;

public class PostsTest extends AppTest {

    @Before
    public void setUp() {
        loadDocument();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsListWithTimeAgoAndOpenLinkOrPost() {
        ModelNotification first = ActivityConfig.modelApp.getModelNotificationList().get(0);
        first.setTimestamp(new Date(System.currentTimeMillis() - 5 * 60 * 1000));
        ActivityNotification activity = launch(ActivityNotification.class);
        assertEquals(View.GONE, activity.findViewById(R.id.itemEmpty).getVisibility());
        assertEquals("Class 10 science books added", text(row(activity, 0), R.id.itemTitle));
        assertEquals("5 minutes ago", text(row(activity, 0), R.id.itemTime));
        // The first notification has no image: a row recycled from one with an image shows none
        RecyclerView list = activity.findViewById(R.id.itemList);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        ImageView image = holder.itemView.findViewById(R.id.itemImage);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        ((AdapterNotification) list.getAdapter()).onBindViewHolder((AdapterNotification.MyViewHolder) holder, 0);
        assertEquals(activity.getColor(R.color.colorDivider), ((ColorDrawable) image.getDrawable()).getColor());

        row(activity, 0).findViewById(R.id.itemLayout).performClick();
        Intent post = nextStarted(activity);
        assertEquals(ActivityPostDetail.class.getName(), post.getComponent().getClassName());
        assertEquals(first.getTitle(), ((ModelPost) post.getSerializableExtra("modelPost")).getTitle());

        row(activity, 1).findViewById(R.id.itemLayout).performClick();
        Intent link = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(host.base() + "/news/syllabus", link.getDataString());
    }

    @Test
    public void noNotificationsShowsThePlaceholder() {
        ActivityConfig.modelApp.getModelNotificationList().clear();
        ActivityNotification activity = launch(ActivityNotification.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itemEmpty).getVisibility());
    }

    @Test
    public void sliderPostOpensItsDetailAndLinkPageTheLink() {
        ActivityHome home = launch(ActivityHome.class);
        SliderView slider = home.findViewById(R.id.itemSlider);
        slider.getChildAt(0).performClick();
        Intent post = nextStarted(home);
        assertEquals(ActivityPostDetail.class.getName(), post.getComponent().getClassName());

        idleFor(3000);
        assertEquals("Hindi grammar - हिंदी व्याकरण", text(slider, R.id.itemTitle));
        slider.getChildAt(0).performClick();
        assertEquals(host.base() + "/news/grammar", nextStarted(home).getDataString());
    }

    @Test
    public void postDetailShowsThePostAndRoutesLinks() {
        ModelPost post = ActivityConfig.modelApp.getModelSliderList().get(0);
        post.setTimestamp(new Date(System.currentTimeMillis() - 3 * 60 * 60 * 1000));
        ActivityPostDetail detail = launch(ActivityPostDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityPostDetail.class).putExtra("modelPost", post));
        View root = detail.getWindow().getDecorView();
        assertEquals("New books for the 2026 session", text(root, R.id.itemTitleNotification));
        assertEquals("3 hours ago", text(root, R.id.itemDate));
        WebView web = detail.findViewById(R.id.itemDescription);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals(HelperCss.website, loaded.baseUrl);
        assertEquals(HelperCss.stylishArticleDescription(post.getDescription()), loaded.data);
        assertTrue(loaded.data.contains("<style>") && loaded.data.contains(post.getDescription()));

        Intent mail = tapLink(detail, web, "support@mail.example");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        Intent mailLink = tapLink(detail, web, "mailto:help@mail.example");
        assertEquals(Intent.ACTION_SENDTO, mailLink.getAction());
        assertEquals("mailto:help@mail.example", mailLink.getDataString());
        assertEquals(Intent.ACTION_DIAL, tapLink(detail, web, "tel:1234567").getAction());
        Intent tab = tapLink(detail, web, "https://content.example/news/session-2026");
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        // A script opens a window: the hit test holds no link, and nothing is opened
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        shadowOf(web).getWebChromeClient().onCreateWindow(web, false, false, null);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    private Intent tapLink(ActivityPostDetail detail, WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
        return nextStarted(detail);
    }

    @Test
    public void timeAgoBoundaries() {
        Context context = RuntimeEnvironment.getApplication();
        long minute = 60 * 1000L, day = 24 * 60 * minute;
        long[] ago = {0, minute, 44 * minute, 45 * minute, 89 * minute, 150 * minute, 1439 * minute, 1440 * minute,
                2519 * minute, 3 * day, 30 * day, 60 * day, 100 * day, 365 * day, 500 * day, 700 * day, 1000 * day};
        String[] expected = {"a few seconds ago", "1 minute ago", "44 minutes ago", "an hour ago", "an hour ago", "2 hours ago",
                "23 hours ago", "1 day ago", "1 day ago", "3 days ago", "a month ago", "2 months ago",
                "3 months ago", "a year ago", "a year ago", "2 years ago", "2 years ago"};
        long now = System.currentTimeMillis();
        for (int i = 0; i < ago.length; i++) {
            assertEquals(expected[i], HelperTime.getTimeAgo(new Date(now - ago[i] - 1000), context));
        }
        assertNull(HelperTime.getTimeAgo(new Date(now + day), context));
    }
}
