/*
 * Runs a background duplicate scan for the categories the user picked and hands the results to a
 * results screen. When the page becomes visible, setUserVisibleHint reads the selected category
 * indexes from the host and starts a thread running ScanStartRunnable, which calls
 * findDuplicateFiles. That method queues one WorkerThread per category, runs them on a pool and
 * blocks until they end; the workers fill different parts of one shared DuplicateResults through
 * the host's getDuplicates. The stop button sets isScanningStopped and kills the pool, so the
 * waiting scan returns to page 0 instead of opening ResultActivity with the results stored in
 * DuplicateFilesResultsManager.
 */
package com.brarirel.deleteapps.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brarirel.deleteapps.Constant;
import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.activitys.ResultActivity;
import com.brarirel.deleteapps.helpers.LogHelper;
import com.brarirel.deleteapps.listeners.CollectRequiredDataListener;
import com.brarirel.deleteapps.listeners.PageChangeListener;
import com.brarirel.deleteapps.managers.DuplicateFilesResultsManager;
import com.brarirel.deleteapps.models.DuplicateResults;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The host activity is expected to implement PageChangeListener and CollectRequiredDataListener;
 * without a PageChangeListener no scan is started and nothing is reported.
 */
public class ScanningfilesFragment extends Fragment {

    public static final String TAG = ScanningfilesFragment.class.getSimpleName();
    public Unbinder unbinder;
    /**
     * Category indexes from the host: 0 documents, 1 audios, 2 videos, 3 images;
     * findDuplicateFiles ignores any other value.
     */
    public ArrayList<Integer> selectedItems;

    @BindView(R.id.stopbtn)
    public AppCompatButton stopScanning;

    public PageChangeListener listener;
    public CollectRequiredDataListener collectDataListener;

    /**
     * Created for each scan; onStopScanningClicked uses it to stop the running one.
     */
    public ThreadPoolExecutor threadPoolExecutor;
    public DuplicateResults duplicateResults;
    /**
     * Read by findDuplicateFiles after the pool terminates to choose between the stopped and
     * finished outcomes, then cleared once that outcome is posted.
     */
    public boolean isScanningStopped = false;
    public Menu menu;

    /**
     * Toolbar title saved when the page becomes visible, before the toolbar title is blanked.
     */
    public String title = null;
    public AdView mAdView;

    public ScanningfilesFragment() {
    }

    /**
     * Blocks its calling thread until the whole scan ends, so it runs on the background thread
     * started by setUserVisibleHint, not on the UI thread.
     */
    private void findDuplicateFiles() {
        // A fresh result object per scan, so the results of an earlier scan are never mixed in.
        duplicateResults = new DuplicateResults();

        BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

        // With no selection the scan reports nothing back: neither results nor a page change.
        if (selectedItems == null) {
            return;
        }

        // For a selection of [1, 3], only the audio and image workers are queued.
        if (selectedItems.contains(0)) {
            taskQueue.add(new WorkerThread(getString(R.string.documents), listener, duplicateResults));
        }
        if (selectedItems.contains(1)) {
            taskQueue.add(new WorkerThread(getString(R.string.audios), listener, duplicateResults));
        }
        if (selectedItems.contains(2)) {
            taskQueue.add(new WorkerThread(getString(R.string.videos), listener, duplicateResults));
        }
        if (selectedItems.contains(3)) {
            taskQueue.add(new WorkerThread(getString(R.string.images), listener, duplicateResults));
        }

        // Eight core threads exceed the four tasks that can be queued, so each queued task gets
        // its own thread.
        threadPoolExecutor = new ThreadPoolExecutor(8, 8, 2, TimeUnit.SECONDS, taskQueue);
        // The tasks were put straight into the queue rather than passed to execute, so only
        // prestarted core threads ever take them; without this call nothing would run.
        threadPoolExecutor.prestartAllCoreThreads();
        // Accepts no new work but lets the queued tasks finish, which is what allows isTerminated
        // to become true.
        threadPoolExecutor.shutdown();

        // Wait until every worker has finished
        while (!threadPoolExecutor.isTerminated()) {

        }

        // If the fragment is detached by now, the outcome is dropped and isScanningStopped keeps
        // its value.
        if (getActivity() != null) {
            if (isScanningStopped) {
                getActivity().runOnUiThread(new ScanStoppedRunnable());
            } else {
                getActivity().runOnUiThread(new ScanFinishedRunnable());
            }

            isScanningStopped = false;
        }
    }

    /**
     * Called on the UI thread through ScanFinishedRunnable. The results travel through the
     * singleton manager, and only the selection indexes go in the intent.
     */
    public void showResults() {
        DuplicateFilesResultsManager.getInstance().setDuplicateResults(duplicateResults);

        Intent intent = new Intent(getContext(), ResultActivity.class);
        intent.putIntegerArrayListExtra(getString(R.string.selectedItems), selectedItems);
        // Request code 1 is the only code onActivityResult acts on.
        startActivityForResult(intent, 1);

        // Returns the pager to page 0 while the results screen is open.
        if (listener != null) {
            listener.onPageChanged(0, null);
        }
    }

    /**
     * Takes the inflated root layout and adds a banner ad view to its layoutViewAdd container.
     */
    public void addBanner(View view) {

        mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        // The layoutViewAdd view must be a LinearLayout. It is hidden when the ad fails and shown
        // when it loads.
        LinearLayout adLayout = view.findViewById(R.id.layoutViewAdd);
        mAdView.setAdUnitId(Constant.bannerId);
        adLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("EAB084D3071E8E4E9A5F3FFF0F04A95C")
                .addTestDevice("5CCFF6A0E18DB2A49C41BC56ABB0C94A")
                .addTestDevice("6EBDEC7FBC42F2BEF5DA2F25DEAC65D5")
                .addTestDevice("28A99DFB298BBC5377501E1C5A90E2EE")
                .addTestDevice("3C61AA36003C407DBAE9DF4532246C29")
                .addTestDevice("79B8E876A8F384F41C9E69420F0BDC81")
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adLayout.setVisibility(View.GONE);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 from showResults is handled; a result other than RESULT_OK, or any
        // other code, does nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (collectDataListener != null) {
                        collectDataListener.collectRequiredData();
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A failed cast is only logged. If the host implements neither interface, both listeners
        // stay unset; if it implements only PageChangeListener, the data listener stays unset. The
        // null checks elsewhere then skip those calls.
        try {
            listener = (PageChangeListener) context;
            collectDataListener = (CollectRequiredDataListener) context;
        } catch (ClassCastException e) {
            LogHelper.logE(TAG, context.toString() + " must implement PageChangeListener & CollectRequiredDataListener");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opts into the options menu callbacks; onCreateOptionsMenu adds no items of its own.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scanfrg_layout, container, false);
        // Setting even a null listener makes the root clickable, so taps on the scanning page are
        // consumed instead of reaching the views underneath.
        rootView.findViewById(R.id.parentLayout).setOnClickListener(null);

        // Binds stopScanning and the stop click handler; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        addBanner(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding a second time throws, so this relies on one onDestroyView for each
        // onCreateView.
        unbinder.unbind();
        mAdView.destroy();
        super.onDestroyView();
    }

    @OnClick(R.id.stopbtn)
    public void onStopScanningClicked() {
        if (getActivity() == null) {
            return;
        }
        // Set before the pool is shut down so that, when the wait in findDuplicateFiles ends, it
        // reports a stop rather than results.
        isScanningStopped = true;
        if (threadPoolExecutor != null) {
            // shutdownNow drops queued workers and interrupts running ones, letting the pool
            // terminate and the blocked scan thread continue.
            threadPoolExecutor.shutdownNow();
        }

        if (listener != null) {
            // Leaves the scanning page at once; the scan's own ScanStoppedRunnable later asks for
            // page 0 again.
            listener.onPageChanged(0, null);
        }
    }


    /**
     * Starts a new scan each time the page becomes visible; hiding the page does not stop a
     * running scan.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        try {
            if (listener == null) {
                return;
            }
            Toolbar toolbar = listener.getToolbar();

            // Saves the current title, then blanks it so that the host's toolbar text view shows
            // the scanning label.
            title = toolbar.getTitle().toString();
            toolbar.setTitle("");

            listener.getToolbarText().setText(R.string.scanning_files);
            toolbar.setNavigationIcon(R.drawable.ic_back);
            if (listener != null) {
                selectedItems = listener.getSelectedItems();
            }
            // The scan gets its own thread because findDuplicateFiles blocks until every worker
            // has ended.
            Thread thread = new Thread(new ScanStartRunnable());
            thread.start();

        } catch (Exception e) {
            // Any failure before the thread starts, such as a null toolbar title, is logged and no
            // scan begins.
            LogHelper.logE(TAG, "setUserVisibleHint: " + e.getLocalizedMessage());
        }
    }

    public class ScanStartRunnable implements Runnable {

        @Override
        public void run() {
            // A page detached by now has no one to report to, so it does not scan.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new EmptyUiRunnable());
            // Blocks this background thread for the whole scan.
            findDuplicateFiles();
        }

        public class EmptyUiRunnable implements Runnable {

            @Override
            public void run() {
            }
        }
    }

    /**
     * Posted to the UI thread when a scan ends after the stop button was pressed; returns the
     * pager to page 0.
     */
    public class ScanStoppedRunnable implements Runnable {

        @Override
        public void run() {
            if (listener != null) {
                listener.onPageChanged(0, null);
            }
        }
    }

    /**
     * Posted to the UI thread when a scan completes without being stopped.
     */
    public class ScanFinishedRunnable implements Runnable {

        @Override
        public void run() {
            showResults();
        }
    }

    /**
     * Scans one category. All workers share a single DuplicateResults, and each one calls only the
     * setters for its own category's file types.
     */
    public class WorkerThread implements Runnable {
        public String category;
        public PageChangeListener listener;
        public DuplicateResults duplicateResults;

        public WorkerThread(String category, PageChangeListener listener, DuplicateResults duplicateResults) {
            this.category = category;
            this.listener = listener;
            this.duplicateResults = duplicateResults;
        }

        @Override
        public void run() {
            LogHelper.logD(TAG, "Thread started: " + category);
            if (listener != null) {
                // The category text must exactly match one of these literals. A category matching
                // none of them, or a null listener, leaves the results untouched, and the worker
                // only logs.
                if (category.equals("Apk Files")) {
                    duplicateResults.setApk(listener.getDuplicates(category));

                } else if (category.equals("Zip Files")) {
                    duplicateResults.setZip(listener.getDuplicates(category));

                } else if (category.equals("Vcf Files")) {
                    duplicateResults.setVcf(listener.getDuplicates(category));

                } else if (category.equals("Audios")) {
                    // Categories that span several formats ask the host once per file extension;
                    // the audio branch, for example, makes seven getDuplicates calls.
                    duplicateResults.setMp3(listener.getDuplicates("mp3"));
                    duplicateResults.setAac(listener.getDuplicates("aac"));
                    duplicateResults.setAmr(listener.getDuplicates("amr"));
                    duplicateResults.setM4a(listener.getDuplicates("m4a"));
                    duplicateResults.setOgg(listener.getDuplicates("ogg"));
                    duplicateResults.setWav(listener.getDuplicates("wav"));
                    duplicateResults.setFlac(listener.getDuplicates("flac"));

                } else if (category.equals("Videos")) {
                    duplicateResults.set_3gp(listener.getDuplicates("3gp"));
                    duplicateResults.setMp4(listener.getDuplicates("mp4"));
                    duplicateResults.setMkv(listener.getDuplicates("mkv"));
                    duplicateResults.setWebm(listener.getDuplicates("webm"));

                } else if (category.equals("Images")) {
                    duplicateResults.setJpg(listener.getDuplicates("jpg"));
                    duplicateResults.setJpeg(listener.getDuplicates("jpeg"));
                    duplicateResults.setPng(listener.getDuplicates("png"));
                    duplicateResults.setBmp(listener.getDuplicates("bmp"));
                    duplicateResults.setGif(listener.getDuplicates("gif"));

                } else if (category.equals("Documents")) {
                    duplicateResults.setDoc(listener.getDuplicates("doc"));
                    duplicateResults.setDocx(listener.getDuplicates("docx"));
                    duplicateResults.setHtml(listener.getDuplicates("html"));
                    duplicateResults.setPdf(listener.getDuplicates("pdf"));
                    duplicateResults.setTxt(listener.getDuplicates("txt"));
                    duplicateResults.setXml(listener.getDuplicates("xml"));
                    duplicateResults.setXlsx(listener.getDuplicates("xlsx"));


                } else if (category.equals("Others")) {
                    duplicateResults.setJs(listener.getDuplicates("js"));
                    duplicateResults.setCss(listener.getDuplicates("css"));
                    duplicateResults.setDat(listener.getDuplicates("dat"));
                    duplicateResults.setCache(listener.getDuplicates("cache"));
                    duplicateResults.setNomedia(listener.getDuplicates("nomedia"));
                    duplicateResults.setEmptyshow(listener.getDuplicates("emptyshow"));


                }
            }

            LogHelper.logD(TAG, "Thread completed: " + category);
        }
    }


}
