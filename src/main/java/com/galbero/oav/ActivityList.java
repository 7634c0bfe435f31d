/*
 * Shows one book list handed over by the caller. The title and the list arrive as intent extras,
 * and AdapterList displays the list with that title. Deleting a book, after confirmation, removes
 * its downloaded file and library record but keeps the row, which is only rebound. An adaptive
 * banner ad loads into its own layout below.
 */
package com.galbero.oav;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.oav.adapter.AdapterList;
import com.galbero.oav.helper.HelperAdMob;
import com.galbero.oav.helper.HelperDB;
import com.galbero.oav.helper.HelperDownloader;
import com.galbero.oav.listener.ListenerLibrary;
import com.galbero.oav.model.ModelList;

import java.io.File;
import java.util.ArrayList;

public class ActivityList extends ActivityBase {

    HelperDB helperDB;
    HelperDownloader helperDownloader;
    HelperAdMob helperAdMob;

    String title;
    AdapterList adapterList;
    ArrayList<ModelList> modelListList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        setupBackButton();

        title = getIntent().getStringExtra("title");
        // The extra under "list" is cast to ArrayList<ModelList>, so the caller must send that
        // type under that key.
        modelListList = (ArrayList<ModelList>) getIntent().getSerializableExtra("list");

        helperDownloader = new HelperDownloader(this);
        helperDB = new HelperDB(this);
        helperAdMob = new HelperAdMob(this);

        setupAppTheme();

        setupTitle(title);

        // setupBookList runs here and again in onPostResume, so on first show the adapter is built
        // twice. Later resumes rebuild it over the same list.
        setupBookList();

        // admob
        LinearLayout adBannerAdaptive = findViewById(R.id.itemAdLayout);
        helperAdMob.loadBannerAdaptive(adBannerAdaptive);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        setupBookList();
    }

    private void setupAppTheme() {

        // Dark mode resets the decor's system UI flags to 0.
        if (ActivityConfig.DARK_MODE){
            getWindow().getDecorView().setSystemUiVisibility(0);
        }

    }

    private void setupBookList(){

        RecyclerView itemList = findViewById(R.id.itemList); // library list

        // title fills the same adapter argument that the Home screen sets to "Home".
        adapterList = new AdapterList(ActivityList.this, modelListList, title, new ListenerLibrary() {
            @Override
            public void onClick(int position) {

            }

            @Override
            public void onDelete(int position) {

                AlertDialog.Builder builder = new  AlertDialog.Builder(ActivityList.this);
                builder.setTitle("Delete document");
                builder.setMessage("Are you sure you want to delete this document file?");
                builder.setCancelable(true);

                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss(); // dismiss the dialog

                        ModelList modelList = modelListList.get(position);

                        String downloadLink = modelList.getLink();
                        // The file name is derived from the download link, the same rule the Home
                        // screen uses.
                        String fileName = helperDownloader.getFileNameFromUrl(downloadLink);

                        File appDownloadFolder = ActivityBase.getAppFolderForDownloads(ActivityList.this);
                        String folder = appDownloadFolder.getPath(); // folder saved file path

                        File fileToDelete = new File(folder, fileName);
                        // If the file is missing, nothing changes. Otherwise the file and its
                        // library record are removed, and the row is rebound but stays in the
                        // list.
                        if (fileToDelete.exists()){
                            fileToDelete.delete();
                            helperDB.removeFromListLibrary(modelListList.get(position));
                            adapterList.notifyItemChanged(position);
                        }

                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss(); // dismiss the dialog
                    }
                }).show();

            }
        });

        itemList.setLayoutManager(new LinearLayoutManager(ActivityList.this));
        itemList.setItemAnimator( new DefaultItemAnimator() );
        itemList.setNestedScrollingEnabled(false);
        itemList.setHasFixedSize(true);
        itemList.setAdapter(adapterList);

    }
}
