/*
 * Robolectric tests for the main screen: app lists and counts, storage, tabs, sorting, search,
 * deleting with uninstall and history, the drawer, the more dialog, the ad banner's network check,
 * consent and exit. Before each test, three packages backed by real apk files of set sizes are
 * installed, and internal storage gets fixed block counts, so sizes and totals come out the same
 * on every run. start() builds the activity and idles until the loading bar is gone and the list
 * fragment has its adapter; list() and shownApps() then read what the current fragment holds. Many
 * views are statics on MainActivity and are reached without the instance.
 */
package com.brarirel.deleteapps.activity;

import static com.brarirel.deleteapps.Screens.idleUntil;
import static com.brarirel.deleteapps.Screens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.brarirel.deleteapps.AppRate;
import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.ads.MyBaseActivityWithAds;
import com.brarirel.deleteapps.dao.HistoryDAO;
import com.brarirel.deleteapps.fragment.FragmentApp;
import com.brarirel.deleteapps.fragment.FragmentAppSystem;
import com.brarirel.deleteapps.fragment.FragmentAppUser;
import com.brarirel.deleteapps.model.PInfo;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds the apk files whose lengths GetAppName reads as app sizes; JUnit deletes the folder
     * after each test.
     */
    @Rule
    public TemporaryFolder apks = new TemporaryFolder();

    private Application application;

    @Before
    public void installApps() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // Besides this app ("Delete Apps", 1970): two user apps and one system app.
        install("com.example.alpha", "Alpha", 3 * 1024 * 1024, 2020, false);
        install("com.example.beta", "Beta", 512 * 1024, 2022, false);
        install("com.example.gamma", "Gamma", 2 * 1024 * 1024, 2021, true);
        // 8 GB of 4 KB blocks, 2 GB of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2097152, 524288, 524288);
        // The sort dialog keeps its choice in statics, which outlive a test.
        MainActivity.sSort = "NAME";
        // NAME with AZ puts the user list in the order Alpha, Beta, Delete Apps that most
        // assertions expect.
        MainActivity.sDesc = "AZ";
    }

    /**
     * Creates an apk file of exactly apkBytes and registers a package whose sourceDir points at
     * it; system sets FLAG_SYSTEM, which decides the tab the app appears in.
     */
    private void install(String packageName, String label, long apkBytes, int year, boolean system) throws Exception {
        File apk = apks.newFile(packageName + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(apkBytes);
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = "1.0";
        // Month 0 is January, so the install date is 1 January of the given year, local time.
        packageInfo.firstInstallTime = new GregorianCalendar(year, 0, 1).getTimeInMillis();
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, so this is the name the list shows.
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.sourceDir = apk.getPath();
        packageInfo.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(application.getPackageManager()).installPackage(packageInfo);
    }

    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both conditions, because the list can only be read once the bar is gone and
        // the fragment's adapter exists.
        idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE && list(activity) != null);
        return activity;
    }

    private static FragmentApp list(MainActivity activity) {
        FragmentApp fragment = (FragmentApp) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Returns null while the frame holds no fragment or its adapter is unset, which idleUntil
        // treats as not ready yet.
        return fragment == null || fragment.appAdapter == null ? null : fragment;
    }

    private static List<String> shownApps(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (PInfo p : list(activity).appAdapter.apps) {
            names.add(p.getAppname());
        }
        return names;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void mainScreenShowsTheCountsTheStorageAndTheUserApps() throws Exception {
        MainActivity activity = start();

        // Three user apps (Alpha, Beta and this app itself) and one system app (Gamma).
        assertEquals("User apps(3)", activity.appUserText.getText().toString());
        assertEquals("System apps(1)", activity.appSystemText.getText().toString());
        assertEquals("Total 3+1 apps", MainActivity.mTxtTongApp.getText().toString());
        // 524288 blocks of 4096 bytes are 2.00 GB free, and 2097152 blocks are 8.00 GB total.
        assertEquals("Internal storage 2.00 GB/8.00 GB", activity.storageText.getText().toString());
        assertTrue(list(activity) instanceof FragmentAppUser);
        assertEquals(Arrays.asList("Alpha", "Beta", "Delete Apps"), shownApps(activity));
    }

    @Test
    public void aNonPersonalizedConsentStaysNonPersonalized() throws Exception {
        ConsentInformation consent = ConsentInformation.getInstance(application);
        // A stored NON_PERSONALIZED status must survive the screen's start; the update requested
        // afterwards still reports it.
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        try {
            start();
            ConsentStatus[] kept = new ConsentStatus[1];
            consent.requestConsentInfoUpdate(new String[0], new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    kept[0] = consentStatus;
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                }
            });
            assertEquals(ConsentStatus.NON_PERSONALIZED, kept[0]);
        } finally {
            // Set back to UNKNOWN so that later tests do not inherit the stored status.
            consent.setConsentStatus(ConsentStatus.UNKNOWN);
        }
    }

    @Test
    public void aDestroyedScreenStopsCheckingTheNetworkForItsBanner() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> controller.get().loadingBar.getVisibility() == View.GONE);
        MyBaseActivityWithAds screen = controller.get();
        // While the screen lives, its handler has networkChecker queued; destroying the screen
        // removes it, so the check is not run again.
        assertTrue(screen.handler.hasCallbacks(screen.networkChecker));

        controller.pause().stop().destroy();
        assertFalse(screen.handler.hasCallbacks(screen.networkChecker));
    }

    @Test
    public void theTabsSwitchBetweenSystemAndUserApps() throws Exception {
        MainActivity activity = start();
        // Checks the first row before switching tabs; after the switch the title shows the app
        // name, not a selection count.
        layout(list(activity).recyclerView);
        ((CheckBox) list(activity).recyclerView.getChildAt(0).findViewById(R.id.chkApp)).setChecked(true);

        activity.appSystemLayout.performClick();
        idleUntil(() -> list(activity) instanceof FragmentAppSystem);
        assertEquals(Arrays.asList("Gamma"), shownApps(activity));
        assertEquals("Delete Apps", MainActivity.mTxtTitle.getText().toString());

        activity.appUserLayout.performClick();
        idleUntil(() -> list(activity) instanceof FragmentAppUser);
        assertEquals(Arrays.asList("Alpha", "Beta", "Delete Apps"), shownApps(activity));
    }

    @Test
    public void sortRestartsTheScreenInTheChosenOrderAndCancelKeepsTheOrder() throws Exception {
        MainActivity activity = start();
        MainActivity.mImageMore.performClick();
        Dialog moreDialog = latestDialog();
        moreDialog.findViewById(R.id.txtSort).performClick();
        Dialog sortDialog = latestDialog();
        ((RadioButton) sortDialog.findViewById(R.id.rdDungLuong)).setChecked(true);
        ((RadioButton) sortDialog.findViewById(R.id.rdZA)).setChecked(true);
        sortDialog.findViewById(R.id.txtOK).performClick();

        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = start();
        // The new screen lists Alpha (3 MB apk), then Delete Apps, then Beta (512 KB).
        assertEquals(Arrays.asList("Alpha", "Delete Apps", "Beta"), shownApps(restarted));

        MainActivity.mImageMore.performClick();
        latestDialog().findViewById(R.id.txtSort).performClick();
        sortDialog = latestDialog();
        ((RadioButton) sortDialog.findViewById(R.id.rdNgay)).setChecked(true);
        // txtHuy after checking rdNgay neither finishes nor restarts the screen, and a later
        // screen keeps the earlier order.
        sortDialog.findViewById(R.id.txtHuy).performClick();

        assertFalse(sortDialog.isShowing());
        assertFalse(restarted.isFinishing());
        assertNull(shadowOf(restarted).getNextStartedActivity());
        assertEquals(Arrays.asList("Alpha", "Delete Apps", "Beta"), shownApps(start()));
    }

    @Test
    public void theSavedOrderSortsByDateAndByNameDescending() throws Exception {
        // The order is read from the SORTAPP preferences: DATE with AZ gives the earliest install
        // first, 1970, then 2020, then 2022.
        application.getSharedPreferences("SORTAPP", 0).edit().putString("SORT", "DATE").putString("DESC", "AZ").commit();
        assertEquals(Arrays.asList("Delete Apps", "Alpha", "Beta"), shownApps(start()));

        // NAME with ZA reverses the name order.
        application.getSharedPreferences("SORTAPP", 0).edit().putString("SORT", "NAME").putString("DESC", "ZA").commit();
        assertEquals(Arrays.asList("Delete Apps", "Beta", "Alpha"), shownApps(start()));
    }

    @Test
    public void searchFiltersTheListByNameAndCloseClearsIt() throws Exception {
        MainActivity activity = start();

        MainActivity.mImageSearch.performClick();
        assertEquals(View.VISIBLE, activity.searchFrame.getVisibility());
        assertEquals(View.GONE, activity.titleLayout.getVisibility());

        // "ALP" still finds Alpha, so the filter ignores case.
        MainActivity.edtTimKiem.setText("ALP");
        assertEquals(Arrays.asList("Alpha"), shownApps(activity));

        // Closing empties the search text and brings back the full list.
        MainActivity.imgClose.performClick();
        assertEquals("", MainActivity.edtTimKiem.getText().toString());
        assertEquals(Arrays.asList("Alpha", "Beta", "Delete Apps"), shownApps(activity));
    }

    @Test
    public void checkedAppsShowTheirTotalAndDeleteUninstallsAndRecordsThem() throws Exception {
        MainActivity activity = start();
        FragmentApp fragment = list(activity);

        // With nothing checked, delete starts no uninstall.
        MainActivity.mImageDelete.performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        layout(fragment.recyclerView);
        ((CheckBox) fragment.recyclerView.getChildAt(0).findViewById(R.id.chkApp)).setChecked(true);
        ((CheckBox) fragment.recyclerView.getChildAt(1).findViewById(R.id.chkApp)).setChecked(true);
        // Alpha's 3 MB plus Beta's 0.5 MB gives the title 2 apps - 3.50 MB.
        assertEquals("2 apps - 3.50 MB", MainActivity.mTxtTitle.getText().toString());

        // Each checked app gets its own ACTION_DELETE with request code 1 and a package: URI; the
        // start order is not asserted, so the list is sorted before comparing.
        MainActivity.mImageDelete.performClick();
        List<String> uninstalled = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_DELETE, started.intent.getAction());
            assertEquals(1, started.requestCode);
            uninstalled.add(started.intent.getData().toString());
        }
        Collections.sort(uninstalled);
        assertEquals(Arrays.asList("package:com.example.alpha", "package:com.example.beta"), uninstalled);

        List<String> history = new ArrayList<>();
        for (PInfo p : new HistoryDAO(activity).getAllHistory()) {
            history.add(p.getPname());
        }
        // The history is compared in the order getAllHistory returns it, Beta first.
        assertEquals(Arrays.asList("com.example.beta", "com.example.alpha"), history);

        ((CheckBox) fragment.recyclerView.getChildAt(0).findViewById(R.id.chkApp)).setChecked(false);
        ((CheckBox) fragment.recyclerView.getChildAt(1).findViewById(R.id.chkApp)).setChecked(false);
        // Unchecking both rows puts the title back to the app name.
        assertEquals("Delete Apps", MainActivity.mTxtTitle.getText().toString());
    }

    @Test
    public void anUninstallThatWentThroughShowsTheToastAndReloads() throws Exception {
        MainActivity activity = start();
        FragmentApp fragment = list(activity);
        layout(fragment.recyclerView);
        ((CheckBox) fragment.recyclerView.getChildAt(0).findViewById(R.id.chkApp)).setChecked(true);
        MainActivity.mImageDelete.performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivityForResult().intent;

        // A cancelled uninstall result leaves the screen as it is.
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        // RESULT_OK shows the toast, finishes the screen and starts MainActivity again, so the
        // lists are loaded afresh.
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertEquals("Uninstalled", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawerOpensHistorySettingsRateShareAndInfo() throws Exception {
        MainActivity activity = start();
        // Clears what start() queued, so each getNextStartedActivity below returns the intent of
        // the item just fired.
        shadowOf(application).clearNextStartedActivities();

        activity.navigationView.getMenu().performIdentifierAction(R.id.itLichSu, 0);
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.navigationView.getMenu().performIdentifierAction(R.id.itCaiDat, 0);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.navigationView.getMenu().performIdentifierAction(R.id.itDanhGia, 0);
        assertEquals("market://details?id=com.brarirel.deleteapps", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.navigationView.getMenu().performIdentifierAction(R.id.itShare, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing wraps an intent in a chooser, and that intent's EXTRA_TEXT is the package name.
        assertEquals("com.brarirel.deleteapps", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // The info dialog links to a privacy policy page, a site and a mail chooser, and its OK
        // button closes it.
        activity.navigationView.getMenu().performIdentifierAction(R.id.itThongTin, 0);
        Dialog info = latestDialog();
        info.findViewById(R.id.txtChinhSachBaoMat).performClick();
        assertEquals("https://policy.example/privacy-policy", shadowOf(activity).getNextStartedActivity().getDataString());
        info.findViewById(R.id.txtTacGia).performClick();
        assertEquals("https://policy.example", shadowOf(activity).getNextStartedActivity().getDataString());
        info.findViewById(R.id.txtEmail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        info.findViewById(R.id.txtOK).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void rateOpensTheWebLinkWhenNoStoreAppAnswers() throws Exception {
        MainActivity activity = start();
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.brarirel.deleteapps"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that no activity resolves fails. Only a
        // browser answers the web store link, so rating falls back to that link.
        shadowOf(application).checkActivities(true);

        activity.navigationView.getMenu().performIdentifierAction(R.id.itDanhGia, 0);

        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsFromTheMoreDialogOpenWithNoAdToShow() throws Exception {
        MainActivity activity = start();
        shadowOf(application).clearNextStartedActivities();

        MainActivity.mImageMore.performClick();
        // With no ad loaded in the test, picking settings in the more dialog starts
        // SettingActivity directly.
        latestDialog().findViewById(R.id.txtCaiDat).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theFirstBackShowsTheExitDialogAndNoThanksLeaves() throws Exception {
        MainActivity activity = start();

        // The first back press shows the exit dialog instead of leaving.
        activity.onBackPressed();
        Dialog exit = latestDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());

        // nothnks closes the dialog and finishes the screen, and AppRate's launch count reads 0
        // afterwards.
        exit.findViewById(R.id.nothnks).performClick();
        assertFalse(exit.isShowing());
        assertEquals(0, AppRate.getInstance(activity).getLaunchCount());
        assertTrue(activity.isFinishing());
    }
}
