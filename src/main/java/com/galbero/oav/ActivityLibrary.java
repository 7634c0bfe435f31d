/*
 * Lists downloaded books. On each resume it reads the library records from HelperDB, keeps only
 * those whose file is still in the app's download folder, and shows them with AdapterLibrary.
 * Deleting a row, after confirmation, removes the file, the database record and the list entry
 * together. The empty-state layout is then toggled to match.
 */
package com.galbero.oav;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.oav.adapter.AdapterLibrary;
import com.galbero.oav.helper.HelperDB;
import com.galbero.oav.listener.ListenerLibrary;
import com.galbero.oav.model.ModelList;

import java.io.File;
import java.util.ArrayList;

public class ActivityLibrary extends ActivityBase {

    HelperDB helperDB;
    AdapterLibrary adapterLibrary;
    RecyclerView itemList;
    LinearLayout itemEmpty;
    /**
     * Shared by the adapter and the delete handler. setupLibraryList refills it in place, so one
     * position indexes both.
     */
    ArrayList<ModelList> modelListList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);

        setupTitle("Book Library");
        itemList = findViewById(R.id.itemList);
        itemEmpty = findViewById(R.id.itemEmpty);
        helperDB = new HelperDB(ActivityLibrary.this);

        setupAppTheme();

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Rebuilt on every resume, so books downloaded or deleted on other screens appear
        // correctly on return.
        setupLibraryList();
    }

    private void setupLibraryList(){

        ArrayList<ModelList> dbListArrayList = helperDB.getListLibrary();
        File appDownloadFolder = getAppFolderForDownloads(this);
        String folderPath = appDownloadFolder.getPath();

        // Cleared before refilling so repeated resumes don't duplicate rows. A record whose file
        // is gone is skipped, not removed from the database.
        modelListList.clear();
        for (ModelList modelList: dbListArrayList) {
            File bookFile = new File(folderPath, modelList.getFileName());
            if (bookFile.exists()) modelListList.add(modelList);
        }
        setupBookList(); // load after database work is done

    }

    private void setupBookList(){

        // A new adapter is created on each resume; taps do nothing on this screen.
        adapterLibrary = new AdapterLibrary(ActivityLibrary.this, modelListList, new ListenerLibrary() {
            @Override
            public void onClick(int position) {

            }

            @Override
            public void onDelete(int position) {

                AlertDialog.Builder builder = new  AlertDialog.Builder(ActivityLibrary.this);
                builder.setTitle("Delete document");
                builder.setMessage("Are you sure you want to delete this document file?");
                builder.setCancelable(true);

                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss(); // dismiss the dialog

                        File appDownloadFolder = ActivityBase.getAppFolderForDownloads(ActivityLibrary.this);

                        String folderPath = appDownloadFolder.getPath(); // download data pdf file save folder

                        // Unlike the Home and List screens, this screen takes the file name from
                        // the record itself rather than deriving it from the link.
                        File fileToDelete = new File(folderPath, modelListList.get(position).getFileName());
                        if (fileToDelete.exists()){
                            fileToDelete.delete();
                            helperDB.removeFromListLibrary(modelListList.get(position));
                            // Removing the entry from the list after the database call keeps the
                            // position valid for both. notifyItemRemoved animates the row out, and
                            // the range change rebinds the rows after it, whose positions have
                            // each shifted down by one.
                            modelListList.remove(position);
                            adapterLibrary.notifyItemRemoved(position);
                            adapterLibrary.notifyItemRangeChanged(position, modelListList.size());
                        }
                        // Runs even when no file was found, so after any confirmation the empty
                        // layout matches the adapter count.
                        setupListEmpty();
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

        itemList.setLayoutManager(new LinearLayoutManager(ActivityLibrary.this));
        itemList.setItemAnimator( new DefaultItemAnimator() );
        itemList.setNestedScrollingEnabled(false);
        itemList.setHasFixedSize(true);
        itemList.setAdapter(adapterLibrary);

        setupListEmpty();

    }

    private void setupListEmpty(){
        // Shows the empty layout only when the adapter holds zero items. It must run after
        // setupBookList has created the adapter.
        int count = adapterLibrary.getItemCount();
        itemEmpty.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    private void setupAppTheme() {

        // Dark mode resets the decor's system UI flags to 0.
        if (ActivityConfig.DARK_MODE){
            getWindow().getDecorView().setSystemUiVisibility(0);
        }

    }

}
