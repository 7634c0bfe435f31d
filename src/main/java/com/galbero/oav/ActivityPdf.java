/*
 * Displays a downloaded PDF from the app's download folder, reopens it at the page saved for that
 * file, and offers a floating menu to open it in another app, share it, delete it or switch to
 * night rendering. onCreate reads the ModelList extra. setupLayoutViews must run before
 * setupPdfViewer because it resolves fileDownload and pagePosition, which the viewer load uses.
 * The show/hide handler set in setupPdfViewer refers to itemMenuFABMain, which setupBottomMenu
 * assigns before any tap can happen. The current page is written back under a per-file key on
 * every pause.
 */
package com.galbero.oav;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.galbero.oav.fab.FloatingActionButton;
import com.galbero.oav.fab.FloatingActionsMenu;
import com.galbero.oav.helper.HelperAdMob;
import com.galbero.oav.helper.HelperDB;
import com.galbero.oav.helper.HelperDownloader;
import com.galbero.oav.model.ModelList;
import com.galbero.pdfviewer.PDFView;
import com.galbero.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

public class ActivityPdf extends ActivityBase {

    PDFView itemPdfView;
    ImageView itemFabShowHide;

    FloatingActionsMenu itemMenuFABMain;
    FloatingActionButton itemMenuOpenVia;
    FloatingActionButton itemMenuShare;
    FloatingActionButton itemMenuDelete;
    FloatingActionButton itemMenuDayNight;

    HelperDB helperDB;
    HelperDownloader helperDownloader;

    File fileDownload;
    String folderName, fileName;
    Uri fileUri;
    /**
     * True when the launching intent says so; its only effect here is to skip loading the
     * fullscreen ad in onCreate.
     */
    boolean fromDownloader;

    ModelList modelList;
    HelperAdMob helperAdMob;
    /**
     * Page to open at: it is read per file from HelperDB and refreshed from the viewer just before
     * a day/night reload.
     */
    int pagePosition = 0;
    /**
     * Starts from the app-wide dark mode flag and is then flipped locally by the day/night button,
     * without changing ActivityConfig.DARK_MODE.
     */
    boolean themeNightMode = ActivityConfig.DARK_MODE;
    boolean fabMenuShowing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        setupTitle("Document Viewer");
        // Must be present, because setupLayoutViews calls modelList.getLink() to derive the file
        // name.
        modelList = (ModelList) getIntent().getSerializableExtra("modelList");
        helperAdMob = new HelperAdMob(this);
        fromDownloader = getIntent().getBooleanExtra("fromDownloader", false);
        setupLayoutViews();
        setupAppTheme();
        setupPdfViewer();
        setupBottomMenu();

        if (!fromDownloader) {
            helperAdMob.loadFullscreenAd(null);
        }
        helperAdMob.loadBannerBar(findViewById(R.id.itemAdLayout));
    }

    private void setupAppTheme() {
        if (ActivityConfig.DARK_MODE) {
            // Clearing all system UI flags removes any light status bar flag, so status bar icons
            // are drawn light on the dark theme.
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void setupLayoutViews() {
        itemPdfView = findViewById(R.id.itemPdfView);
        itemFabShowHide = findViewById(R.id.itemFabShowHide);

        helperDB = new HelperDB(this);
        helperDownloader = new HelperDownloader(this);
        fileName = helperDownloader.getFileNameFromUrl(modelList.getLink());
        folderName = ActivityBase.getAppFolderForDownloads(this).getPath();
        fileDownload = new File(folderName, fileName);
        // The authority must match the FileProvider declared for this package, and getUriForFile
        // throws IllegalArgumentException if the file lies outside the paths it exposes.
        fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", fileDownload);
        Log.d("logPdfData", "EXIST: " + fileDownload.exists() + " - PATH: " + fileDownload.getPath());

        // The key is per file name. For example, if getFileNameFromUrl returns report.pdf, the key
        // is pdf_page_report.pdf. The default of 0 opens the first page.
        pagePosition = helperDB.getInt("pdf_page_" + fileName, 0);
    }

    private void setupPdfViewer() {
        // The day/night button calls this method again, so each call reloads the whole document
        // with the current pagePosition and themeNightMode and registers the show/hide listener
        // again.
        itemPdfView.fromFile(fileDownload)
                .enableAnnotationRendering(true)
                .defaultPage(pagePosition)
                .nightMode(themeNightMode)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();

        itemFabShowHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener only toggles, so fabMenuShowing holds the state; it starts true to
                // match the menu being visible at launch.
                if (fabMenuShowing) {
                    fabMenuShowing = false;
                    itemMenuFABMain.animate().setDuration(600).alpha(0f).start();
                    itemMenuFABMain.setVisibility(View.GONE);
                } else {
                    fabMenuShowing = true;
                    itemMenuFABMain.setVisibility(View.VISIBLE);
                    itemMenuFABMain.animate().setDuration(600).alpha(1f).start();
                }
            }
        });
    }

    private void setupBottomMenu() {
        itemMenuFABMain = findViewById(R.id.itemMenuFABMain);
        itemMenuOpenVia = findViewById(R.id.itemMenuOpenVia);
        itemMenuShare = findViewById(R.id.itemMenuShare);
        itemMenuDelete = findViewById(R.id.itemMenuDelete);
        itemMenuDayNight = findViewById(R.id.itemMenuDayNight);

        itemMenuOpenVia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = FileProvider.getUriForFile(ActivityPdf.this,
                        getPackageName() + ".provider", fileDownload);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Grants the receiving viewer read access to the content URI served by this
                    // app's FileProvider.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    // This activity closes in both branches, whether or not a viewer was found.
                    finish();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "There is no PDF Viewer available!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        itemMenuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = FileProvider.getUriForFile(ActivityPdf.this,
                        getApplicationContext().getPackageName() + ".provider", fileDownload);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, modelList.getTitle());
                // The file goes out as a content URI stream, with the document title as
                // accompanying text.
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.setType("application/pdf");
                startActivity(Intent.createChooser(sendIntent, "Share document via"));
            }
        });

        itemMenuDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityPdf.this);
                alertDialog.setTitle("Delete document");
                alertDialog.setMessage("Are you sure you want to delete this document file?");
                alertDialog.setCancelable(true);
                alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (fileDownload.exists()) {
                            fileDownload.delete();
                        }
                        // The activity finishes after the confirmation whether or not a file
                        // existed to delete.
                        finish();
                    }
                });

                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        itemMenuDayNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is captured before the reload so that toggling night mode keeps the
                // reader's place instead of jumping back to the stored page.
                pagePosition = itemPdfView.getCurrentPage();
                themeNightMode = !themeNightMode;

                setupPdfViewer();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the page on every pause, including when leaving through open-via or back, so the
        // next open of the same file resumes here.
        helperDB.putInt("pdf_page_" + fileName, itemPdfView.getCurrentPage());
        // Asks the ad helper to show the fullscreen ad on every pause; whether one appears depends
        // on HelperAdMob.
        helperAdMob.showFullscreenAd(this);
    }
}
