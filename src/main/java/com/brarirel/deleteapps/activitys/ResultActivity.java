/*
 * Displays the duplicate-scan result held by DuplicateFilesResultsManager in a ViewPager with
 * tabs, and serves as the DuplicateResultsListener for those pages. getDuplicateResults flattens
 * the per-extension maps of one category into group headers and file rows. deleteDuplicateFile
 * removes the chosen files on a background thread while ProgressManager shows progress, and
 * ProgressManager's flag lets the user cancel. A file that File.delete cannot remove is retried on
 * the removable volume through the Storage Access Framework.
 */
package com.brarirel.deleteapps.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.adapters.DuplicateFileResultsPagerAdapter;
import com.brarirel.deleteapps.listeners.DuplicateResultsListener;
import com.brarirel.deleteapps.managers.DuplicateFilesResultsManager;
import com.brarirel.deleteapps.managers.ProgressManager;
import com.brarirel.deleteapps.models.Duplicate;
import com.brarirel.deleteapps.models.DuplicateResults;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The results of a scan, one tab per category, opened on the first category scanned. Deleting
 * files sets RESULT_OK, so that the scanning page collects the files again.
 */
public class ResultActivity extends AppCompatActivity implements DuplicateResultsListener {
    public DuplicateResults duplicateResults;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Read once here; every later call to getDuplicateResults uses this snapshot and returns
        // an empty list if it was null.
        duplicateResults = DuplicateFilesResultsManager.getInstance().getDuplicateResults();

        viewPager = findViewById(R.id.resultPager);
        tabLayout = findViewById(R.id.tabs);
        viewPager.setAdapter(new DuplicateFileResultsPagerAdapter(this, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The extra's key is a string resource. Only the first entry of the list is used, as the
        // index of the tab to open.
        ArrayList<Integer> selectedItems = getIntent().getIntegerArrayListExtra(getString(R.string.selectedItems));
        if (selectedItems != null && !selectedItems.isEmpty()) {
            viewPager.setCurrentItem(selectedItems.get(0));
        }
    }

    /**
     * Each group of identical files becomes an Integer header (1, 2, 3 ... within the category)
     * followed by one unchecked Duplicate per file.
     */
    @Override
    public ArrayList<Object> getDuplicateResults(String type) {
        ArrayList<Object> results = new ArrayList<>();
        if (duplicateResults == null) {
            return results;
        }
        DuplicateResults d = duplicateResults;
        List<HashMap<Long, ArrayList<File>>> maps;
        // type is matched against localized category names, so callers must pass the same string
        // resources; any other value leaves maps empty, and so the result is empty.
        if (type.equals(getString(R.string.documents))) {
            maps = Arrays.asList(d.getDoc(), d.getDocx(), d.getHtml(), d.getPdf(), d.getTxt(), d.getXml(), d.getXlsx());
        } else if (type.equals(getString(R.string.audios))) {
            maps = Arrays.asList(d.getMp3(), d.getAac(), d.getAmr(), d.getM4a(), d.getOgg(), d.getWav(), d.getFlac());
        } else if (type.equals(getString(R.string.videos))) {
            maps = Arrays.asList(d.get_3gp(), d.getMp4(), d.getMkv(), d.getWebm());
        } else if (type.equals(getString(R.string.images))) {
            maps = Arrays.asList(d.getJpg(), d.getJpeg(), d.getPng(), d.getBmp(), d.getGif());
        } else {
            maps = Collections.emptyList();
        }

        // One counter runs across all extension maps of the category, so numbering continues: two
        // jpg groups are 1 and 2, and the first png group after them is 3.
        int group = 0;
        for (HashMap<Long, ArrayList<File>> map : maps) {
            // An extension with no map is skipped.
            if (map == null) {
                continue;
            }
            for (ArrayList<File> files : map.values()) {
                // Headers are Integer objects and rows are Duplicate objects in the same list of
                // Object.
                results.add(++group);
                for (File file : files) {
                    results.add(new Duplicate(file));
                }
            }
        }
        return results;
    }

    /**
     * Deletes the files on a worker thread behind the progress dialog, until its cancel button
     * raises the flag.
     */
    @Override
    public void deleteDuplicateFile(String type, final ArrayList<File> files, ArrayList<File> dbFiles) {
        final ProgressManager progressManager = ProgressManager.getInstance();
        progressManager.showProgressDialog(this, type, true, files.size(),
                ContextCompat.getDrawable(this, R.drawable.doc_dialog_header_back),
                ContextCompat.getColor(this, R.color.colorStatusBarApk));
        new Thread(new Runnable() {
            @Override
            public void run() {
                int deleted = 0;
                // The flag is checked before each file, so a cancel takes effect only after the
                // current file is finished.
                for (int i = 0; i < files.size() && !progressManager.getFlag(); i++) {
                    File file = files.get(i);
                    // The SD card route is tried only when the plain delete fails; deleted counts
                    // files removed either way.
                    if (file.delete() || deleteOnSdCard(file)) {
                        deleted++;
                    }
                    // A final copy of i is needed to use it inside the anonymous Runnable.
                    final int progress = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressManager.setProgress(progress);
                        }
                    });
                }
                // A final copy for the Runnable. This is the count shown in the toast, and it can
                // be less than files.size() after a cancel or failed deletes.
                final int deletedCount = deleted;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressManager.hideProgressDialog();
                        // The flag is reset so that a later deletion does not stop at once because
                        // of an old cancel.
                        progressManager.setFlag(false);
                        Toast.makeText(ResultActivity.this, getString(R.string.xoa_thanh_cong) + ": " + deletedCount,
                                Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                    }
                });
            }
        }).start();
    }

    /**
     * A file on the removable volume that File.delete() cannot remove is deleted through the tree
     * the user granted (preference "sdCardUri", a volume root such as "1234-ABCD:").
     */
    private boolean deleteOnSdCard(File file) {
        // An empty string means no tree has been granted, and the method gives up.
        String sdCardUri = PreferenceManager.getDefaultSharedPreferences(this).getString("sdCardUri", "");
        // Index 1 is the first secondary volume. With only one volume, or a null entry for a
        // volume that is unavailable, there is no card to try.
        File[] storages = ContextCompat.getExternalFilesDirs(this, null);
        if (sdCardUri.equals("") || storages.length < 2 || storages[1] == null) {
            return false;
        }
        // The volume root is the app's directory path cut before /Android, so
        // /storage/1234-ABCD/Android/data/... gives /storage/1234-ABCD/.
        String root = storages[1].getPath().split("/Android")[0] + "/";
        if (!file.getPath().startsWith(root)) {
            return false;
        }
        Uri treeUri = Uri.parse(sdCardUri);
        // The document id is the tree id followed by the path relative to the root: tree id
        // 1234-ABCD: and /storage/1234-ABCD/DCIM/a.jpg give 1234-ABCD:DCIM/a.jpg.
        String documentId = DocumentsContract.getTreeDocumentId(treeUri) + file.getPath().substring(root.length());
        try {
            return DocumentsContract.deleteDocument(getContentResolver(),
                    DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
        } catch (Exception e) {
            return false;
        }
    }
}
