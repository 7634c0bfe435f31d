package com.galbero.oav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.Progress;
import com.galbero.oav.helper.HelperDB;
import com.galbero.oav.helper.HelperDownloader;
import com.galbero.oav.listener.ListenerDownloader;
import com.galbero.oav.model.ModelList;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class BooksTest extends AppTest {
    private File folder;
    private HelperDB helperDB;

    @Before
    public void setUp() {
        loadDocument();
        folder = ActivityBase.getAppFolderForDownloads(RuntimeEnvironment.getApplication());
        helperDB = new HelperDB(RuntimeEnvironment.getApplication());
    }

    private ArrayList<ModelList> class10() {
        return ActivityConfig.modelApp.getModelListList().get(0).getFiles();
    }

    private ModelList syllabus() {
        return ActivityConfig.modelApp.getModelListList().get(1);
    }

    private Intent tap(android.app.Activity activity, int position) {
        row(activity, position).performClick();
        idleFor(300);
        return nextStarted(activity);
    }

    private Intent listOf(ArrayList<ModelList> files, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityList.class).putExtra("title", title).putExtra("list", files);
    }

    /** Downloads a copy of the row, as ActivityDownloader gets one through its intent. */
    private void download(ModelList row) {
        ModelList modelList = new ModelList();
        modelList.setTitle(row.getTitle());
        modelList.setLink(row.getLink());
        boolean[] done = new boolean[1];
        new HelperDownloader(RuntimeEnvironment.getApplication()).downloadDocument(modelList, new Listener() {
            @Override
            public void onDownloadComplete(Uri uri) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    @Test
    public void folderTapsOpenListsOfTheirFiles() {
        ActivityHome home = launch(ActivityHome.class);
        Intent first = tap(home, 0);
        assertEquals(ActivityList.class.getName(), first.getComponent().getClassName());
        assertEquals("Class 10", first.getStringExtra("title"));

        ActivityList list = launch(ActivityList.class, first);
        assertEquals("Class 10", ((TextView) list.findViewById(R.id.itemTitle)).getText().toString());
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.itemList)).getAdapter().getItemCount());
        Intent nested = tap(list, 0);
        assertEquals("Science", nested.getStringExtra("title"));
        assertEquals(2, ((ArrayList<?>) nested.getSerializableExtra("list")).size());
    }

    @Test
    public void downloaderDownloadsSavesTheEntryAndOpensThePdf() {
        Intent toDownloader = tap(launch(ActivityList.class, listOf(class10(), "Class 10")), 1);
        assertEquals(ActivityDownloader.class.getName(), toDownloader.getComponent().getClassName());
        ActivityDownloader downloader = launch(ActivityDownloader.class, toDownloader);
        assertEquals("Mathematics - Real Numbers", ((TextView) downloader.findViewById(R.id.itemCardTitle)).getText().toString());

        downloader.findViewById(R.id.itemCardDownload).performClick();
        Intent toPdf = nextStarted(downloader);
        assertEquals(ActivityPdf.class.getName(), toPdf.getComponent().getClassName());
        assertEquals("100%", ((TextView) downloader.findViewById(R.id.itemDownloaderPercentage)).getText().toString());
        assertTrue(new File(folder, "class10_maths_ch1.pdf").length() > 0);
        ArrayList<ModelList> library = helperDB.getListLibrary();
        assertEquals(1, library.size());
        assertEquals("class10_maths_ch1.pdf", library.get(0).getFileName());
        assertEquals("Class 10", library.get(0).getDescription());
        assertTrue(downloader.isFinishing());
    }

    @Test
    public void downloadTipShowsOnlyOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDownloader.class).putExtra("modelList", syllabus());
        launch(ActivityDownloader.class, intent);
        idleFor(1100);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(helperDB.getBoolean("shownPdfDownloadTip", true));
    }

    @Test
    public void downloadedFileOpensThePdfAndDeletesFromTheRow() {
        download(syllabus());
        ActivityHome home = launch(ActivityHome.class);
        Intent toPdf = tap(home, 1);
        assertEquals(ActivityPdf.class.getName(), toPdf.getComponent().getClassName());

        row(home, 1).findViewById(R.id.itemDelete).performClick();
        confirm();
        assertFalse(new File(folder, "syllabus_2026.pdf").exists());
        assertTrue(helperDB.getListLibrary().isEmpty());
        assertEquals(View.VISIBLE, row(home, 1).findViewById(R.id.itemDownload).getVisibility());
    }

    @Test
    public void libraryListsOnlyBooksOnDiskAndDeletesThem() {
        download(syllabus());
        download(class10().get(1));
        assertTrue(new File(folder, "class10_maths_ch1.pdf").delete());

        ActivityLibrary library = launch(ActivityLibrary.class);
        RecyclerView list = library.findViewById(R.id.itemList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, library.findViewById(R.id.itemEmpty).getVisibility());
        row(library, 0).performClick();
        idleFor(280);
        assertEquals("Syllabus 2026", ((ModelList) nextStarted(library).getSerializableExtra("modelList")).getTitle());

        row(library, 0).findViewById(R.id.itemDelete).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, library.findViewById(R.id.itemEmpty).getVisibility());
        assertEquals(1, helperDB.getListLibrary().size());
    }

    @Test
    public void downloadingAgainReplacesTheLibraryEntry() {
        download(syllabus());
        assertTrue(new File(folder, "syllabus_2026.pdf").delete());
        download(syllabus());
        assertEquals(1, helperDB.getListLibrary().size());
    }

    @Test
    public void linkWithSlashInItsQuerySavesUnderTheFileName() {
        ModelList row = new ModelList();
        row.setLink(syllabus().getLink() + "?from=home/list");
        download(row);
        assertTrue(new File(folder, "syllabus_2026.pdf").isFile());
    }

    @Test
    public void http404ReportsAnErrorAndLeavesNoFile() {
        ModelList missing = new ModelList();
        missing.setLink(host.base() + "/files/missing.pdf");
        String[] error = new String[1];
        new HelperDownloader(RuntimeEnvironment.getApplication()).downloadDocument(missing, new Listener() {
            @Override
            public void onDownloadError(com.downloader.Error e) {
                error[0] = e.getServerErrorMessage();
            }
        });
        waitUntil(() -> error[0] != null);
        assertTrue(error[0], error[0].contains("404"));
        assertFalse(new File(folder, "missing.pdf").exists());
        assertFalse(new File(folder, "missing.pdf.temp").exists());
        assertTrue(helperDB.getListLibrary().isEmpty());
    }

    private ActivityController<ActivityPdf> pdf() throws IOException {
        assertTrue(new File(folder, "syllabus_2026.pdf").createNewFile());
        return controller(ActivityPdf.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPdf.class).putExtra("modelList", syllabus()));
    }

    @Test
    public void pdfOpensAtTheSavedPageAndKeepsItThroughDayNight() throws IOException {
        helperDB.putInt("pdf_page_syllabus_2026.pdf", 3);
        ActivityController<ActivityPdf> controller = pdf();
        ActivityPdf pdf = controller.get();
        assertEquals(3, pdf.itemPdfView.getCurrentPage());
        pdf.findViewById(R.id.itemMenuDayNight).performClick();
        assertTrue(pdf.themeNightMode);
        assertEquals(3, pdf.itemPdfView.getCurrentPage());
        helperDB.putInt("pdf_page_syllabus_2026.pdf", 0);
        controller.pause();
        assertEquals(3, helperDB.getInt("pdf_page_syllabus_2026.pdf", 0));

        pdf.findViewById(R.id.itemFabShowHide).performClick();
        assertEquals(View.GONE, pdf.findViewById(R.id.itemMenuFABMain).getVisibility());
    }

    @Test
    public void pdfMenuOpensWithSharesAndDeletes() throws IOException {
        ActivityPdf pdf = pdf().get();
        pdf.findViewById(R.id.itemMenuShare).performClick();
        Intent share = nextStarted(pdf).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.galbero.oav.provider", uri.getAuthority());
        assertEquals("/books/syllabus_2026.pdf", uri.getPath());

        pdf.findViewById(R.id.itemMenuOpenVia).performClick();
        Intent open = nextStarted(pdf);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(uri, open.getData());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(pdf.isFinishing());

        ActivityPdf second = launch(ActivityPdf.class, new Intent(pdf.getIntent()));
        second.findViewById(R.id.itemMenuDelete).performClick();
        confirm();
        assertFalse(new File(folder, "syllabus_2026.pdf").exists());
        assertTrue(second.isFinishing());
    }

    @Test
    public void interstitialShowsOnEveryIntervalthPause() throws IOException {
        ActivityConfig.AD_INTERSTITIAL_INTERVAL = 2;
        ActivityController<ActivityPdf> controller = pdf();
        idleFor(10);
        for (int pause = 1; pause <= 4; pause++) {
            controller.pause();
            idleFor(10);
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            if (pause % 2 == 0) assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
            else assertNull(started);
            controller.resume();
        }
    }

    @Test
    public void eachScreenGetsItsBanner() throws IOException {
        AdView first = (AdView) ((LinearLayout) launch(ActivityList.class, listOf(class10(), "A")).findViewById(R.id.itemAdLayout)).getChildAt(0);
        AdView second = (AdView) ((LinearLayout) launch(ActivityList.class, listOf(class10(), "B")).findViewById(R.id.itemAdLayout)).getChildAt(0);
        assertEquals(ActivityConfig.ADMOB_BANNER[0], first.getAdUnitId());
        assertEquals(ActivityConfig.ADMOB_BANNER[1], second.getAdUnitId());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDownloader.class).putExtra("modelList", syllabus());
        AdView rectangle = (AdView) ((LinearLayout) launch(ActivityDownloader.class, intent).findViewById(R.id.itemAdLayout)).getChildAt(0);
        assertEquals(AdSize.MEDIUM_RECTANGLE, rectangle.getAdSize());
        AdView bar = (AdView) ((LinearLayout) pdf().get().findViewById(R.id.itemAdLayout)).getChildAt(0);
        assertEquals(AdSize.BANNER, bar.getAdSize());
    }

    private static class Listener implements ListenerDownloader {
        public void onDownloadStart() {}
        public void onDownloadProgress(Progress progress) {}
        public void onDownloadComplete(Uri uri) {}
        public void onDownloadExist() {}
        public void onDownloadCancel() {}
        public void onDownloadPause() {}
        public void onDownloadError(com.downloader.Error error) {}
    }
}
