/*
 * Hosts the main screen: a drawer whose menu list rates, shares or mails about the app, a pager
 * whose dashboard fragment shows scan results, and an exit dialog on back press. When
 * collectRequiredData is called, a progress dialog opens, requiredContent is rebuilt with one
 * empty list per supported suffix, and a RefreshData thread walks the primary external storage and
 * any extra storage roots, filing each file under its suffix. That thread then posts RefreshUiTask
 * to the UI thread, which hands the filled map to the dashboard fragment and hides the progress
 * dialog. getDuplicates later narrows one category by equal size and then by contentEquals into
 * groups keyed by file length.
 */
package com.brarirel.deleteapps.activitys;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.brarirel.deleteapps.AppRate;
import com.brarirel.deleteapps.Constant;
import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.adapters.FixedViewPagerAdapter;
import com.brarirel.deleteapps.customviews.FixedFilesViewPager;
import com.brarirel.deleteapps.fragments.DashboardFileFragment;
import com.brarirel.deleteapps.helpers.LogHelper;
import com.brarirel.deleteapps.listeners.CollectRequiredDataListener;
import com.brarirel.deleteapps.listeners.PageChangeListener;
import com.brarirel.deleteapps.managers.ActivityManager;
import com.brarirel.deleteapps.managers.ProgressManager;
import com.brarirel.deleteapps.share.DisplayMetricsHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Serves both PageChangeListener and CollectRequiredDataListener, so callers of those interfaces
 * drive page changes, scanning, duplicate lookup and toolbar visibility through this activity; the
 * views they touch are bound in onCreate.
 */
public class HomeActivity extends AppCompatActivity implements PageChangeListener,
        CollectRequiredDataListener {

    public final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Maps each category, keyed by the string resource for its suffix, to the files found with
     * that suffix; null until the first collectRequiredFilesContent, then replaced by a new map on
     * every rescan, so a reference taken before a rescan still points at the old lists.
     */
    public HashMap<String, ArrayList<File>> requiredContent;
    /**
     * Page last requested through onPageChanged; -1 means none yet, and onResume moves the pager
     * only when a page has been recorded.
     */
    public int currentPage = -1;
    public FixedViewPagerAdapter fixedViewPagerAdapter;
    public DrawerLayout drawerLayout;
    public FixedFilesViewPager viewPager;
    public RecyclerView.Adapter recyclerAdapter;
    /**
     * Drawer row icons and titles, loaded from resource arrays in initViews and matched to each
     * other by index.
     */
    public Drawable icon[];
    public String title[];
    public RecyclerView recyclerView;
    public TextView toolbarText;
    public Toolbar toolbar;
    public int spareCounter=0;
    /**
     * Selection handed in by onPageChanged when page 1 is requested; stays null until then and is
     * returned as is by getSelectedItems.
     */
    public ArrayList<Integer> selectedItems;

    /**
     * Passed to the drawer adapter when initViews creates it.
     */
    public int adapterMode=0;

    /**
     * Launch count read from AppRate in onBackPressed; the exit dialog appears only when it is 0.
     */
    public int launchCount;


    /**
     * Static entry reached only from RefreshUiTask, which runs on the UI thread, to push the scan
     * results into the dashboard.
     */
    private static void refreshDashboard(HomeActivity activity){
        activity.updateDashboardContent();
    }

    private void collectRequiredFilesContent(){
        // The first scan shows the loading message and later ones the refreshing message, told
        // apart by whether a map from an earlier scan exists.
        if (requiredContent == null)
            ProgressManager.getInstance().showProgressDialog(this, getString(R.string.loading_content), false);
        else
            ProgressManager.getInstance().showProgressDialog(this, getString(R.string.refreshing_content), false);
        // The map is rebuilt before the thread starts because detectFileTypeAndAddInCategory only
        // appends to lists already present; a suffix with no entry here would be dropped during
        // the scan.
        requiredContent = new HashMap<>();

        requiredContent.put(getString(R.string.apk),    new ArrayList<>());

        requiredContent.put(getString(R.string.zip),    new ArrayList<>());
        requiredContent.put(getString(R.string.vcf),    new ArrayList<>());

        requiredContent.put(getString(R.string.mp3),    new ArrayList<>());
        requiredContent.put(getString(R.string.aac),    new ArrayList<>());
        requiredContent.put(getString(R.string.amr),    new ArrayList<>());
        requiredContent.put(getString(R.string.m4a),    new ArrayList<>());
        requiredContent.put(getString(R.string.ogg),    new ArrayList<>());
        requiredContent.put(getString(R.string.wav),    new ArrayList<>());
        requiredContent.put(getString(R.string.flac),   new ArrayList<>());

        requiredContent.put(getString(R.string._3gp),   new ArrayList<>());
        requiredContent.put(getString(R.string.mp4),    new ArrayList<>());
        requiredContent.put(getString(R.string.mkv),    new ArrayList<>());
        requiredContent.put(getString(R.string.webm),   new ArrayList<>());

        requiredContent.put(getString(R.string.jpg),    new ArrayList<>());
        requiredContent.put(getString(R.string.jpeg),   new ArrayList<>());
        requiredContent.put(getString(R.string.png),    new ArrayList<>());
        requiredContent.put(getString(R.string.bmp),    new ArrayList<>());
        requiredContent.put(getString(R.string.gif),    new ArrayList<>());

        requiredContent.put(getString(R.string.doc),    new ArrayList<>());
        requiredContent.put(getString(R.string.docx),   new ArrayList<>());
        requiredContent.put(getString(R.string.html),   new ArrayList<>());

        requiredContent.put(getString(R.string.pdf),    new ArrayList<>());
        requiredContent.put(getString(R.string.txt),    new ArrayList<>());
        requiredContent.put(getString(R.string.xml),    new ArrayList<>());
        requiredContent.put(getString(R.string.xlsx),   new ArrayList<>());

        requiredContent.put(getString(R.string.js),     new ArrayList<>());
        requiredContent.put(getString(R.string.css),    new ArrayList<>());

        requiredContent.put(getString(R.string.dat),    new ArrayList<>());

        requiredContent.put(getString(R.string.cache),    new ArrayList<>());
        requiredContent.put(getString(R.string.nomedia),    new ArrayList<>());
        requiredContent.put(getString(R.string.emptyshow),    new ArrayList<>());

        // Scanning runs off the UI thread since it visits every file; RefreshData fills this map
        // from that thread and only afterwards posts the dashboard update back to the UI thread.
        Thread thread = new Thread(new RefreshData());
        thread.start();

    }

    /**
     * Returns true only when both files exist, have equal length, and either match byte for byte
     * (up to 3000 bytes) or match in three 512-byte samples (larger files). A missing file, a size
     * mismatch or a read error all yield false, so callers treat false as not a duplicate.
     */
    private boolean contentEquals(File file1, File file2) throws IOException {
        //Check if both files exist, if don't, they can't be equal
        if(!file1.exists()) {
            return false;
        }
        if(!file2.exists()) {
            return false;
        }
        //Check if both files have the same size, although files with the
        //same sizes can be different, files with different sizes can't be
        //the same
        long file1Size = file1.length();
        long file2Size = file2.length();
        if(file1Size != file2Size)
            return false;

        //Now check byte by byte the whole bytes only when the files are at most 3000 bytes
        if (file1.length() <= 3000) {
            try {
                // Small files are compared in full with FileUtils.contentEquals; an IOException
                // there is printed and reported as not equal.
                return FileUtils.contentEquals(file1, file2);
            }  catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
        //if the files are bigger, compare 512-byte blocks read from the beginning, middle and end of each file
        else {
            try {
                if (file1.exists()) {
                    // If opening the second stream fails, the first is closed before rethrowing,
                    // so the outer catch only logs and the method returns false.
                    FileInputStream fis = new FileInputStream(file1);
                    FileInputStream fisOther;
                    try {
                        fisOther = new FileInputStream(file2);
                    } catch (FileNotFoundException e) {
                        fis.close();
                        throw e;
                    }

                    try {
                        byte[] buff = new byte[512];
                        long toSkip;

                        // First sample: bytes 0 to 511 of the first file.
                        IOUtils.read(fis, buff, 0, 512);
                        String magic = new String(buff);


                        //for big files skip half of it and read 512 bytes to get magic number
                        toSkip = (file1.length() / 2) - 256;
                        // The skip is relative to the position after the first block. For a
                        // 10000-byte file: 10000/2 - 256 = 4744, so reading resumes at 512 + 4744
                        // = 5256 and the middle sample is bytes 5256 to 5767.
                        IOUtils.skip(fis, toSkip);

                        byte[] buffer = new byte[512];
                        IOUtils.read(fis, buffer, 0, 512);
                        String magicBig = new String(buffer);

                        // Uses the channel position to land exactly 512 bytes before the end.
                        // Continuing the 10000-byte example: 10000 - 512 - 5768 = 3720, landing at
                        // 9488, so the last sample is bytes 9488 to 9999.
                        toSkip = file1.length() - 512 - fis.getChannel().position();
                        IOUtils.skip(fis, toSkip);

                        //read last 512 bytes to get magic string
                        byte[] bufferEnd = new byte[512];
                        IOUtils.read(fis, bufferEnd, 0, 512);
                        String magicEnd = new String(bufferEnd);

                        //Check the same on the second file
                        byte[] buffOther = new byte[512];
                        // The second file is sampled the same way; both lengths are equal at this
                        // point, so every skip and offset matches the first file's.
                        IOUtils.read(fisOther, buffOther, 0, 512);
                        String magicIdentify = new String(buffOther);


                        //for big files skip half of it and read 512 bytes to get magic number
                        toSkip = (file2.length() / 2) - 256;
                        IOUtils.skip(fisOther, toSkip);

                        byte[] buffer2 = new byte[512];
                        IOUtils.read(fisOther, buffer2, 0, 512);
                        String identityCheckBig = new String(buffer2);

                        toSkip = file2.length() - 512 - fisOther.getChannel().position();
                        IOUtils.skip(fisOther, toSkip);

                        //read last 512 bytes to get magic string
                        byte[] bufferEnd2 = new byte[512];
                        IOUtils.read(fisOther, bufferEnd2, 0, 512);
                        String identityCheckEnd = new String(bufferEnd2);

                        // The samples are decoded to Strings with the platform default charset and
                        // compared as text; all three pairs must match for the files to count as
                        // equal.
                        if (magic.equals(magicIdentify) &&
                                magicBig.equals(identityCheckBig) &&
                                magicEnd.equals(identityCheckEnd)) {
                            LogHelper.logD(TAG, "Files are equal");
                            return true;

                        } else {
                            LogHelper.logD(TAG, "Files are not equal");
                            fis.close();
                            fisOther.close();
                        }
                        fis.close();
                        fisOther.close();

                    } catch (IOException e) {
                        LogHelper.logE("fd", "IOException: " + e.getLocalizedMessage());
                    } finally {
                        fis.close();
                        fisOther.close();

                    }
                    // Any mismatch or read error ends here with false.
                    return false;
                }
            } catch (FileNotFoundException e){
                //it should not throw this exception since the file existence
                //has been checked at the beginning of the function
                LogHelper.logE(TAG, "File not found: " + e.getLocalizedMessage());
            }

        }

        return false;
    }
    /**
     * Puts a file into requiredContent under the first listed suffix its name ends with; the test
     * is case-sensitive, so "A.JPG" matches nothing, and a name with none of the suffixes is
     * ignored. Each branch looks its list up by the same string resource that
     * collectRequiredFilesContent used as key, and the null checks keep a missing key from
     * throwing.
     */
    private void detectFileTypeAndAddInCategory(File file) {
        String fileName = file.getName();

        if (fileName.endsWith(".apk")) {
            ArrayList<File> apkList = requiredContent.get(getString(R.string.apk));
            if (apkList != null)
                apkList.add(file);
        }
        else if (fileName.endsWith(".zip")) {
            ArrayList<File> zipList = requiredContent.get(getString(R.string.zip));
            if (zipList != null)
                zipList.add(file);
        }
        else if (fileName.endsWith(".vcf")) {
            ArrayList<File> vcfList = requiredContent.get(getString(R.string.vcf));
            if (vcfList != null)
                vcfList.add(file);
        }
        else if (fileName.endsWith(".mp3")) {
            ArrayList<File> musicList = requiredContent.get(getString(R.string.mp3));
            if (musicList != null)
                musicList.add(file);
        }
        else if (fileName.endsWith(".aac")) {
            ArrayList<File> musicList = requiredContent.get(getString(R.string.aac));
            if (musicList != null)
                musicList.add(file);
        }
        else if (fileName.endsWith(".amr")) {
            ArrayList<File> musicList = requiredContent.get(getString(R.string.amr));
            if (musicList != null)
                musicList.add(file);
        }
        else if (fileName.endsWith(".m4a")) {
            ArrayList<File> musicList = requiredContent.get(getString(R.string.m4a));
            if (musicList != null)
                musicList.add(file);
        }
        else if (fileName.endsWith(".ogg")) {
            ArrayList<File> musicList = requiredContent.get(getString(R.string.ogg));
            if (musicList != null)
                musicList.add(file);
        }
        else if (fileName.endsWith(".wav")) {
            ArrayList<File> musicList = requiredContent.get(getString(R.string.wav));
            if (musicList != null)
                musicList.add(file);
        }
        else if (fileName.endsWith(".flac")) {
            ArrayList<File> musicList = requiredContent.get(getString(R.string.flac));
            if (musicList != null)
                musicList.add(file);
        }
        else if (fileName.endsWith(".3gp")) {
            ArrayList<File> videoList = requiredContent.get(getString(R.string._3gp));
            if (videoList != null)
                videoList.add(file);
        }
        else if (fileName.endsWith(".mp4")) {
            ArrayList<File> videoList = requiredContent.get(getString(R.string.mp4));
            if (videoList != null)
                videoList.add(file);
        }
        else if (fileName.endsWith(".mkv")) {
            ArrayList<File> videoList = requiredContent.get(getString(R.string.mkv));
            if (videoList != null)
                videoList.add(file);
        }
        else if (fileName.endsWith(".webm")) {
            ArrayList<File> videoList = requiredContent.get(getString(R.string.webm));
            if (videoList != null)
                videoList.add(file);
        }
        else if (fileName.endsWith(".jpg")) {
            ArrayList<File> picList = requiredContent.get(getString(R.string.jpg));
            if (picList != null)
                picList.add(file);
        }
        else if (fileName.endsWith(".jpeg")) {
            ArrayList<File> picList = requiredContent.get(getString(R.string.jpeg));
            if (picList != null)
                picList.add(file);
        }
        else if (fileName.endsWith(".png")) {
            ArrayList<File> picList = requiredContent.get(getString(R.string.png));
            if (picList != null)
                picList.add(file);
        }
        else if (fileName.endsWith(".bmp")) {
            ArrayList<File> picList = requiredContent.get(getString(R.string.bmp));
            if (picList != null)
                picList.add(file);
        }
        else if (fileName.endsWith(".gif")) {
            ArrayList<File> picList = requiredContent.get(getString(R.string.gif));
            if (picList != null)
                picList.add(file);
        }
        else if (fileName.endsWith(".doc")) {
            ArrayList<File> docList = requiredContent.get(getString(R.string.doc));
            if (docList != null)
                docList.add(file);
        }
        else if (fileName.endsWith(".docx")) {
            // Reached only for names ending in .docx, since the .doc test above compares the whole
            // tail of the name and fails for them.
            ArrayList<File> docList = requiredContent.get(getString(R.string.docx));
            if (docList != null)
                docList.add(file);
        }
        else if (fileName.endsWith(".html")) {
            ArrayList<File> docList = requiredContent.get(getString(R.string.html));
            if (docList != null)
                docList.add(file);
        }
        else if (fileName.endsWith(".pdf")) {
            ArrayList<File> docList = requiredContent.get(getString(R.string.pdf));
            if (docList != null)
                docList.add(file);
        }
        else if (fileName.endsWith(".txt")) {
            ArrayList<File> docList = requiredContent.get(getString(R.string.txt));
            if (docList != null)
                docList.add(file);
        }
        else if (fileName.endsWith(".xml")) {
            ArrayList<File> docList = requiredContent.get(getString(R.string.xml));
            if (docList != null)
                docList.add(file);
        }
        else if (fileName.endsWith(".xlsx")) {
            ArrayList<File> docList = requiredContent.get(getString(R.string.xlsx));
            if (docList != null)
                docList.add(file);
        }
        else if (fileName.endsWith(".js")) {
            ArrayList<File> jsList = requiredContent.get(getString(R.string.js));
            if (jsList != null)
                jsList.add(file);
        }
        else if (fileName.endsWith(".css")) {
            ArrayList<File> cssList = requiredContent.get(getString(R.string.css));
            if (cssList != null)
                cssList.add(file);
        }
        else if (fileName.endsWith(".dat")) {
            ArrayList<File> datList = requiredContent.get(getString(R.string.dat));
            if (datList != null)
                datList.add(file);
        }
        else if (fileName.endsWith(".cache")) {
            ArrayList<File> cacheList = requiredContent.get(getString(R.string.cache));
            if (cacheList != null)
                cacheList.add(file);
        }
        else if (fileName.endsWith(".nomedia")) {
            ArrayList<File> nomediaList = requiredContent.get(getString(R.string.nomedia));
            if (nomediaList != null)
                nomediaList.add(file);
        }  else if (fileName.endsWith(".emptyshow")) {
            ArrayList<File> emptyshowList = requiredContent.get(getString(R.string.emptyshow));
            if (emptyshowList != null)
                emptyshowList.add(file);
        }
    }
    /**
     * Groups files by exact name and keeps only names shared by two or more files. For a.txt in
     * two folders and b.txt once, the result is {a.txt: [both files]}.
     */
    private HashMap<String, ArrayList<File>> findDuplicatesByName(String type, ArrayList<File> previousDuplicates){
        HashMap<String, ArrayList<File>> all = new HashMap<>();

        for (File file : previousDuplicates) {
            String name = file.getName();
            if (all.containsKey(name)) {
                all.get(name).add(file); //add to existing
            } else {
                ArrayList<File> list = new ArrayList<>(); //create new
                list.add(file);
                all.put(name, list);
            }
        }

        //remove all of unique name
        ArrayList<String> list = new ArrayList<String>(all.keySet());
        // Keys are copied to a list first so entries can be removed from the map inside the loop
        // without a ConcurrentModificationException.
        for (int i = 0; i < list.size(); i++) {
            try {
                if (all.get(list.get(i)).size() == 1)
                    all.remove(list.get(i));
            } catch (Exception e) {
                LogHelper.logE(TAG,"Exception in removing singles" + e.getLocalizedMessage());
            }
        }

        return all;
    }
    //find all duplicates, lump in groups by size
    private HashMap<Long,ArrayList<File>> findDuplicatesBySize(String type, ArrayList<File> previousDuplicates){
        // Files of sizes 10, 10 and 20 give {10: [first, second]} once single sizes are dropped;
        // an empty input gives an empty map.
        HashMap<Long, ArrayList<File>> all = new HashMap<>();

        for (File file : previousDuplicates) {
            // File.length returns 0 for a file that no longer exists, so vanished files fall into
            // the size-0 group.
            long length = file.length();
            if (all.containsKey(length)) {
                all.get(length).add(file); //add to existing
            } else {
                ArrayList<File> list = new ArrayList<>(); //create new
                list.add(file);
                all.put(length, list);
            }
        }

        //remove all of unique size
        ArrayList<Long> list = new ArrayList<Long>(all.keySet());
        for (int i = 0; i < list.size(); i++) {
            try {
                if (all.get(list.get(i)).size() == 1)
                    all.remove(list.get(i));
            } catch (Exception e) {
                LogHelper.logE(TAG,"Exception in removing singles" + e.getLocalizedMessage());
            }
        }

        return all;
    }
    //further parse this list of possible duplicates, use comparisons for exact duplicates, group them by size
    private HashMap<Long, ArrayList<File>> findExactDuplicates(String type, ArrayList<File> previousDuplicates){
        // Only files in a size group of two or more are compared, so files with no possible
        // partner are never read. The result maps a length to every file of that length that
        // matched at least one other file; unmatched files of a shared size are left out.
        HashMap<Long, ArrayList<File>> allDuplicates = new HashMap<>();

        if (previousDuplicates != null) {

            HashMap<Long, ArrayList<File>> potentialDups = findDuplicatesBySize(type, previousDuplicates);
            ArrayList<Long> potentialDupsSizes = new ArrayList<>(potentialDups.keySet());

            //for each list of potentialDups, compare each with the other for if they are the same files
            for (int i = 0; i < potentialDupsSizes.size(); i++) {
                ArrayList<File> list = potentialDups.get(potentialDupsSizes.get(i)); //for each file in this size
                int listSize = list.size();

                // Every ordered pair is tested, so each equal pair is compared twice; the contains
                // check keeps a file from being added again when it matches several others. For a
                // group [a, b, c] where a equals b and c differs, the list becomes [a, b].
                for (int j = 0; j < listSize; j++) {
                    for (int k = 0; k < listSize; k++) {
                        try {
                            if (j != k) { //same index, don't check
                                if (j < listSize && k < listSize) {
                                    if (contentEquals(list.get(j), list.get(k))) { //the two files are the same
                                        File duplicate = list.get(j);
                                        // Keyed by length, so all matches within one size group
                                        // share one list even when they form separate sets of
                                        // equal files.
                                        if (allDuplicates.containsKey(duplicate.length())) {
                                            ArrayList<File> previousEntry = allDuplicates.get(duplicate.length());
                                            if (!previousEntry.contains(duplicate))
                                                previousEntry.add(duplicate);
                                        } else {
                                            ArrayList<File> newList = new ArrayList<>();
                                            newList.add(duplicate);
                                            allDuplicates.put(duplicate.length(), newList); //add duplicates to hash under file's size

                                        }
                                    } //if two are equal
                                } // end j<length && k<length
                            } //different indexes

                        } catch (Exception e) {
                            // A failure on one pair is logged and the loop goes on with the next
                            // pair.
                            LogHelper.logE(TAG,"Looking for duplicates: " + e.getLocalizedMessage());
                        }
                    }
                } //end of all file pairs

            }



        }


        return allDuplicates;
    }

    /**
     * Must run after setContentView and before initViews, which uses every field set here.
     */
    private void findViews() {

        drawerLayout = findViewById(R.id.drawer_layout);
        viewPager=findViewById(R.id.viewpager);
        toolbarText = findViewById(R.id.toolbarText);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);

    }
    //this function loops through every single file, so it can take time to do that
    private void getAllRequiredContent(File dir) {

        // Depth-first walk: subdirectories recurse and every other entry is categorised. listFiles
        // returns null for an unreadable directory, which is then skipped; a single file passed in
        // is categorised directly.
        if (dir != null) {
            if (dir.isDirectory()) {
                File[] mList = dir.listFiles();
                if (mList != null && mList.length > 0) {
                    for (File file : mList) {
                        if (file != null) {
                            if (file.isDirectory())
                                getAllRequiredContent(file);
                            else
                                detectFileTypeAndAddInCategory(file);
                        }
                    }
                }

            } else if (dir.isFile())
                detectFileTypeAndAddInCategory(dir);
        }
    }

    /**
     * Sets up the toolbar, drawer toggle, pager and drawer menu list; depends on findViews having
     * run.
     */
    private void  initViews(){
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbarText.setText(R.string.app_name);

        // The two string resources serve as the toggle's open and close accessibility
        // descriptions; syncState draws the drawer indicator, which the back icon set below then
        // replaces.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.loading_content, R.string.loading_content);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();



        NavigationView navigationView = findViewById(R.id.nav_view);
        // A null tint list makes the drawer menu show its icons in their own colours.
        navigationView.setItemIconTintList(null);

        // Paging is turned off on the pager; pages here change through setCurrentItem in
        // onPageChanged and onResume.
        viewPager.setPagingEnabled(false);
        fixedViewPagerAdapter = new FixedViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fixedViewPagerAdapter);


        toolbar.setNavigationIcon(R.drawable.ic_back);
        // This listener replaces the one the toggle installed, so the toolbar button runs the
        // back-press flow instead of opening the drawer.
        toolbar.setNavigationOnClickListener(new ToolbarClick());

        icon = loadScreenIcons() ;
        title = loadScreenTitles();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter reads titles and icons by the same position, so the icon array must have at
        // least as many entries as the title array.
        recyclerAdapter = new RecyclerViewAdapter(this,title,icon,adapterMode);
        recyclerView.setAdapter(recyclerAdapter);

    }
    /**
     * Routes the toolbar navigation button to onBackPressed, so it shows the exit dialog under the
     * same rules as the system back key.
     */
    public class ToolbarClick implements View.OnClickListener {


        public void onClick(View v) {
            onBackPressed();
        }
    }
    /**
     * Fills the drawer list with one row per title; tapping row 0 asks to rate, row 1 shares, and
     * any other row opens a mail composer.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        public String screenTitles[];
        public Drawable screenIcons[];
        public Context context;

        public RecyclerViewAdapter(Context context, String [] titles, Drawable[] icons , int adapterMode){
            screenTitles = titles;
            screenIcons = icons;
            this.context = context;
        }


        @Override
        public int getItemCount() {
            return screenTitles.length;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) { // Here we'll add values to the properties of our viewholder

                // A null icon, left by loadScreenIcons for an entry without a resource, clears the
                // image.
                holder.icon.setImageDrawable(screenIcons[position]);
                holder.title.setText(screenTitles[position]);
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time picks the action; any index from 2 up
                        // falls through to the mail composer.
                        switch (position) {
                            case 0:
                                showRateUs();
                                break;
                            case 1:
                                shareApp();
                                break;
                            default:
                                openGmailApp(context);
                        }
                    }
                });


        }

        @Override
        public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated from item_option without attaching them, because RecyclerView
            // attaches them itself.
            View view= LayoutInflater.from(context).inflate(R.layout.item_option,parent,false);
            return new ViewHolder(view);
        }

        /**
         * Holds the icon, title and clickable container of a row so binding does not search the
         * view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txtCoin;
            public ImageView icon;
            public TextView title;
            public LinearLayout layoutItem;
            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
                layoutItem=itemView.findViewById(R.id.layoutItem);
            }
        }
    }
    /**
     * Resolves the icon array resource into drawables of the same length; entries with no resource
     * id (0) stay null. The TypedArray is recycled once read, as the platform requires.
     */
    private Drawable[] loadScreenIcons() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
        Drawable[] icons = new Drawable[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            int id = typedArray.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        typedArray.recycle();
        return icons;
    }
    private String[] loadScreenTitles(){
        return getResources().getStringArray(R.array.ld_activityScreenTitles);
    }

    /**
     * Background scan: first the primary external storage, then each extra root from
     * getExternalStorageDirectories, whose entries are scanned one by one. Everything lands in
     * requiredContent, and the UI update is posted only after all roots are done.
     */
    public class RefreshData implements Runnable {

        @Override
        public void run() {
            //set up directories to get
            File sdDir = Environment.getExternalStorageDirectory();
            scanFile(HomeActivity.this, sdDir);

            String storageDirectories[] = getExternalStorageDirectories();
            if (storageDirectories != null && storageDirectories.length > 0) {
                for (String storageDirectory : storageDirectories) {
                    File file = new File(storageDirectory);
                    if (file.exists()) {
                        File[] mList  = file.listFiles();
                        if (mList != null && mList.length > 0) {
                            for (File f : mList) {
                                if (f != null) {
                                    scanFile(HomeActivity.this, f);
                                }
                            }
                        } else {
                            // An empty or unreadable listing falls back to scanning the root
                            // itself when it is a plain file.
                            if (file.isFile())
                                scanFile(HomeActivity.this, file);
                        }
                    }
                }
            }

            // The results are handed over via runOnUiThread only after the whole walk ends, so the
            // fragment receives the completed map.
            HomeActivity.this.runOnUiThread(new RefreshUiTask());
        }

        /**
         * Runs on the UI thread: pushes requiredContent to the dashboard, then closes the progress
         * dialog opened by collectRequiredFilesContent.
         */
        public class RefreshUiTask implements Runnable {
            @Override
            public void run() {
                HomeActivity.refreshDashboard(HomeActivity.this);
                ProgressManager.getInstance().hideProgressDialog();

            }
        }
    }
    /**
     * Static wrapper through which RefreshData starts the recursive walk for one root.
     */
    private static void scanFile(HomeActivity activity, File dir){
        activity.getAllRequiredContent(dir);
    }
    /**
     * Never returns null, and the array is empty when no root is found. The first method takes
     * each app-specific external files directory and keeps the part before "/Android", so
     * "/storage/X/Android/data/pkg/files" becomes "/storage/X". On Lollipop and later only
     * removable volumes are kept, and on KitKat only mounted ones other than the primary storage,
     * which RefreshData scans anyway. The mount listing runs only when the first method found
     * nothing.
     */
    public String[] getExternalStorageDirectories() {

        List<String> results = new ArrayList<>();
        // getExternalFilesDirs exists from KitKat on, so older versions go straight to the mount
        // listing below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//Method 1 for KitKat
            File[] externalDirs = getExternalFilesDirs(null);
            if (externalDirs != null && externalDirs.length > 0)
                for (File file : externalDirs) {
                    if (file != null) {
                        // A path without "/Android" splits into a single part, itself, so it is
                        // kept whole.
                        String[] pathParts = file.getPath().split("/Android");
                        if (pathParts != null && pathParts.length > 0) {
                            String path = pathParts[0];
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (Environment.isExternalStorageRemovable(file))
                                    results.add(path);
                            } else {
                                if (Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file))
                                        && !path.equals(Environment.getExternalStorageDirectory().getPath()))
                                    results.add(path);
                            }
                        }
                    }
                }
        }
        Log.i(TAG, "getExternalStorageDirectories: " + results.size());

        // Fallback: runs mount through the shell, keeps lines containing /dev/block/vold, and
        // takes the third space-separated field of each line as a root.
        if (results.isEmpty()) { //Method 2 for all versions
            String output = "";
            InputStream is = null;
            try {
                // Error output is merged into the same stream, and waitFor completes before the
                // output is read.
                Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                        .redirectErrorStream(true).start();
                process.waitFor();
                is = process.getInputStream();
                byte[] buffer = new byte[1024];
                int read;
                // Output is appended chunk by chunk, each chunk decoded on its own with the
                // default charset.
                while ((read = is.read(buffer)) != -1) {
                    output = output + new String(buffer, 0, read);
                }
                is.close();
            } catch (Exception e) {
                try{
                    if (is != null)
                        is.close();
                }catch (IOException innerE){
                    LogHelper.logE(TAG, "Inner catch (closing input stream) exception: " + e.getLocalizedMessage());
                }

                LogHelper.logE(TAG, "Outer catch exception: " + e.getLocalizedMessage());
            }
            // Blank output, including the case where the command failed, adds nothing, leaving
            // results empty.
            if (!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");

                if (devicePoints != null && devicePoints.length > 0)
                    for (String voldPoint : devicePoints)
                        results.add(voldPoint.split(" ")[2]);
            }

        }

        Log.i(TAG, "getExternalStorageDirectories: 1" + results.size());

        Log.i(TAG, "getExternalStorageDirectories: 1" + results.size());
        // Copies results in order: removable roots from the first method, or mount fields from the
        // fallback.
        String storageDirectories[] = new String[results.size()];
        for (int i = 0; i < results.size(); ++i) storageDirectories[i] = results.get(i);

        return storageDirectories;
    }

    /**
     * Hands the current map to the dashboard fragment; when the adapter or the fragment is
     * missing, the call does nothing.
     */
    private void updateDashboardContent(){
        if (fixedViewPagerAdapter != null) {
            DashboardFileFragment fragment = fixedViewPagerAdapter.getDashboardFragment();
            if (fragment != null)
                fragment.updateDashboardContent(requiredContent);
        }
    }

    @Override
    public void collectRequiredData() {
        // Listener entry point for a rescan; each call replaces requiredContent and starts another
        // background thread.
        collectRequiredFilesContent();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public TextView getToolbarText() {
        return toolbarText;
    }

    @Override
    public void hideToolbar(boolean hide) {
        // Hiding uses GONE so the toolbar frees its space; showing again also restores the back
        // icon.
        if (hide) {
            try {
                toolbar.setVisibility(View.GONE);

            } catch (Exception e) {
                LogHelper.logE(TAG, "hideToolbar: " + e.getLocalizedMessage());
            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(R.drawable.ic_back);


        }


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resets the toolbar caption to the app name whenever another activity returns a result.
        super.onActivityResult(requestCode, resultCode, data);
        toolbarText.setText(R.string.app_name);
    }


    @Override
    public HashMap<Long, ArrayList<File>> getDuplicates(String key) {
        // Returns null for a key not in requiredContent; requiredContent is dereferenced directly,
        // so collectRequiredData must have been called first. The size grouping and content
        // comparison run on the calling thread and read file contents.
        ArrayList<File> previousDuplicates = requiredContent.get(key);
        if (previousDuplicates != null)
            return findExactDuplicates(key, previousDuplicates);
        return null;
    }

    @Override
    public ArrayList<Integer> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onPageChanged(final int currentItem, final ArrayList<Integer> selectedItems) {
        // The change is applied 500 ms later through a Handler on the calling thread's looper.
        // Selected items are kept only for page 1 with a non-null list, and the page is recorded
        // so onResume can restore it.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentItem == 1 && selectedItems != null)
                    HomeActivity.this.selectedItems = selectedItems;
                currentPage = currentItem;
                if (viewPager != null)
                    viewPager.setCurrentItem(currentItem, true);
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // Shows the exit dialog only when AppRate reports rating enabled and a launch count of 0;
        // otherwise the activity goes back normally. The count is incremented on every call either
        // way, so going by that counter the next back press after a shown dialog exits directly.
        try {
            Log.e("TAG", "onBackPressed: ");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_exit1);
            // The dialog is as wide as the screen width from DisplayMetricsHandler less 50, and
            // its height wraps the content.
            dialog.getWindow().setLayout(DisplayMetricsHandler.getScreenWidth() - 50, LinearLayout.LayoutParams.WRAP_CONTENT);


            // Back dismisses the dialog, but touches outside it do not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);


            boolean rateEnabled=AppRate.getInstance(getApplicationContext()).getAppRate();
            launchCount = AppRate.getInstance(getApplicationContext()).getLaunchCount();
            if (rateEnabled && launchCount == 0) {
                dialog.show();
            } else {
                super.onBackPressed();
            }
            AppRate.getInstance(getApplicationContext()).incrementLaunchCount();


            // The buttons are wired even when the dialog was not shown; they only act once it is
            // on screen.
            LinearLayout rateus = dialog.findViewById(R.id.rateus);
            final LinearLayout shareapp = dialog.findViewById(R.id.shareapp);
            LinearLayout nothnks = dialog.findViewById(R.id.nothnks);
            rateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tries the market: link first and falls back to the web page when no app
                        // handles it, then calls the superclass method directly so this override
                        // and its dialog are bypassed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    HomeActivity.super.onBackPressed();
                }
            });
            // Sharing only dismisses the dialog and leaves the activity open; a failure to start
            // the chooser is ignored.
            shareapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.brarirel.deleteapps" + "\n\n");
                        startActivity(Intent.createChooser(sendIntent, "choose one"));
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            // Declining cancels the dialog, resets the AppRate counter and leaves the activity.
            nothnks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    AppRate.getInstance(getApplicationContext()).resetLaunchCount();
                    HomeActivity.super.onBackPressed();

                }
            });


        } catch (Exception e) {
            // Any exception while building or showing the dialog is swallowed; if it comes before
            // the dialog or the superclass call, the back press has no visible effect.
            e.getMessage();

        }


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set, views are bound, then initViews uses them. No scan
        // starts here; it waits for collectRequiredData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);
        findViews();
        initViews();


    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Registers this activity as current with ActivityManager on every resume and returns the
        // pager to the last page recorded by onPageChanged.
        super.onResume();
        ActivityManager.getInstance().setCurrentActivity(this);

        if (currentPage != -1 && viewPager != null)
            viewPager.setCurrentItem(currentPage, true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Closes any progress dialog still open, such as one from a scan still running when the
        // activity is destroyed.
        super.onDestroy();
        ProgressManager.getInstance().hideProgressDialog();
    }

    /**
     * Asks for confirmation first and cannot be dismissed with back; Yes opens the store listing,
     * with the web page as fallback when no app handles market: links, and No just closes the
     * dialog.
     */
    private void showRateUs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage("Are you sure you want to rate this App?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        builder.create().show();
    }
    /**
     * Opens a share chooser with fixed text and the app's store link; any failure to start it is
     * ignored.
     */
    private void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Duplicate File Remove");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Duplicate File Remove" + "\n\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.brarirel.deleteapps" + "\n\n");
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results to the dashboard fragment, reached through the pager adapter
        // created in initViews.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fixedViewPagerAdapter.getDashboardFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Composes a mail to the address in Constant through any app that handles mailto: links; when
     * none is installed, a toast is shown instead.
     */
    public void openGmailApp(Context context) {
        String[] TO = {Constant.contactEmail};
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Backup");
        try {
            startActivity(emailIntent);
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Mail account not configured", Toast.LENGTH_SHORT).show();
        }
    }
}
