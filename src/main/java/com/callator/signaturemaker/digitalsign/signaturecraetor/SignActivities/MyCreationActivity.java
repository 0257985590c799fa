/*
 * Builds the list of saved pictures from the shared Pictures subfolder and shows it through
 * CreationAdapter. setSize, the SizeProgressListener callback, writes the selected count into the
 * label. The selection lives in the static ImageUtils.savedFiles list: showCreations empties it,
 * select-all fills it, and delete walks it. The folder is read again after a delete and on every
 * return to the screen, so the list reflects files removed elsewhere.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import editor.listener.SizeProgressListener;
import ui.adapters.CreationAdapter;
import util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists every file in the shared Pictures subfolder with a thumbnail, name and check box; the menu
 * selects all of them or deletes the selected ones. A thumbnail tap opens the viewer at its index.
 */
public class MyCreationActivity extends AppCompatActivity implements SizeProgressListener {

    /**
     * Absolute paths in the order listFiles returned them; showCreations replaces the whole list
     * rather than editing it.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public RecyclerView recyclerView;
    public CreationAdapter adapter;
    /**
     * Label that shows "N selected"; only setSize writes it.
     */
    public TextView selectedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        ImageUtils.tintStatusBar(this, R.color.colorPrimary);
        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Creations");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectedCount = findViewById(R.id.selected_count);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // recyclerView and selectedCount must be found first, because showCreations sets the
        // adapter and calls setSize.
        showCreations();
    }

    /**
     * Back from the viewer, which may have deleted a file: the folder is read again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        showCreations();
    }

    /**
     * Lists the folder exactly as ImageViewActivity does, so a row's index is the viewer's page
     * index, and starts with nothing selected.
     */
    public void showCreations() {
        // savedFiles is shared and static: it is emptied so that it matches the fresh adapter.
        ImageUtils.savedFiles.clear();
        // The trailing slash is dropped when File normalises the path, so the folder test below
        // still works.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString()+"/Quillpoint Studio/";
        File tree_directory = new File(path);
        ArrayList<String> temp = new ArrayList<>();
        // A missing folder, or a path that is a plain file, gives an empty list instead of an
        // error.
        if (tree_directory.exists() && tree_directory.isDirectory()) {
            File[] files = tree_directory.listFiles();
            // listFiles returns null when the directory cannot be read; that case is treated as an
            // empty folder.
            if (files == null) files = new File[0];
            for (File file : files) {
                temp.add(file.getAbsolutePath());
            }
        }
        imagePaths = temp;
        // The third argument is false here and true in select-all, where every path is already in
        // savedFiles.
        adapter = new CreationAdapter(this, imagePaths, false);
        recyclerView.setAdapter(adapter);
        // Resets the label to "0 selected" to match the emptied savedFiles.
        setSize(0);
    }

    @Override
    public void setSize(int size) {
        selectedCount.setText(size + " selected");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_creation_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_all:
                // Cleared before addAll so that rows already ticked are not added a second time;
                // for example, 2 ticked of 5 files gives exactly 5 entries, not 7.
                ImageUtils.savedFiles.clear();
                ImageUtils.savedFiles.addAll(imagePaths);
                // A fresh adapter is set, rather than the old one being told of changes, so every
                // row is built again in the ticked state.
                adapter = new CreationAdapter(this, imagePaths, true);
                // The adapter counts from here, so unticking one row counts down.
                adapter.selectedCount = imagePaths.size();
                recyclerView.setAdapter(adapter);
                setSize(imagePaths.size());
                return true;
            case R.id.action_delete_selected:
                // After the loop, showCreations clears the list and reads the folder again, so
                // deleted files drop out and any file that could not be deleted stays listed.
                for (String selected : ImageUtils.savedFiles) {
                    new File(selected).delete();
                }
                showCreations();
                return true;
        }
        // Any item this menu does not handle goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
