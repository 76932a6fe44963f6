/*
 * Robolectric tests that drive HomeActivity through storage permission handling, the scan of
 * external storage, the ResultActivity that lists groups of identical files, deletion, the drawer
 * rows and the exit dialog. Helpers are meant to be called in order: write() puts files under the
 * emulated external storage, start() grants storage and waits for the first scan, scan() taps a
 * dashboard tile and builds the ResultActivity it launched, and tab() finds that activity's
 * fragment for one category. ProgressManager is a singleton, so every test waits on its one
 * progressDialog closing to know that background work has ended.
 */
package com.brarirel.deleteapps.activitys;

import static com.brarirel.deleteapps.Screens.idleUntil;
import static com.brarirel.deleteapps.Screens.layout;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.fragments.DashboardFileFragment;
import com.brarirel.deleteapps.fragments.DuplicateFilesFragment;
import com.brarirel.deleteapps.fragments.ScanningfilesFragment;
import com.brarirel.deleteapps.managers.ProgressManager;
import com.brarirel.deleteapps.models.Duplicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Both storage permissions, in the order that answer() pairs with its two results.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application application;

    @Before
    public void setUp() {
        // The test application; its shadow is what grants or denies the storage permissions before
        // the activity is built.
        application = RuntimeEnvironment.getApplication();
    }

    private File write(String path, byte[] content) throws IOException {
        // The file sits under Robolectric's external storage directory, which is where the scan
        // looks in these tests; an existing file is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parents are created first so nested paths such as DCIM/photo.jpg can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * Gives size bytes of 'x' with only the last one set, so bytes(6000, 'h') and bytes(6000, 'i')
     * match in length and in every byte but the final one; a size of 0 throws on the last-byte
     * write.
     */
    private static byte[] bytes(int size, int lastByte) {
        byte[] content = new byte[size];
        Arrays.fill(content, (byte) 'x');
        content[size - 1] = (byte) lastByte;
        return content;
    }

    /** Answers the system's storage dialog that the request intent opened. */
    private static void answer(HomeActivity home, Intent request, int result) {
        // Builds the result that the platform's permission request returns: the requested names
        // and one result per name, both set to the same value here.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // Delivering it as the result of the request intent is how the activity's permission
        // callback gets the user's answer in Robolectric.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private HomeActivity start() throws InterruptedException {
        // Granting before setup() lets the activity start collecting at once instead of opening
        // the permission request.
        shadowOf(application).grantPermissions(STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The loading dialog closing marks the end of the first scan, so callers see a filled
        // requiredContent.
        idleUntil(() -> !ProgressManager.getInstance().progressDialog.isShowing());
        return home;
    }

    private static DashboardFileFragment dashboard(HomeActivity home) {
        return home.fixedViewPagerAdapter.getDashboardFragment();
    }

    /** Taps a dashboard tile and opens the results the scan hands to ResultActivity. */
    private ResultActivity scan(HomeActivity home, View tile) throws InterruptedException {
        // The scan runs in the background, so the test waits until an activity-for-result start is
        // recorded.
        tile.performClick();
        idleUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        // peek leaves the intent queued; the delete test later takes it with
        // getNextStartedActivityForResult to answer it.
        ShadowActivity.IntentForResult started = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(ResultActivity.class.getName(), started.intent.getComponent().getClassName());
        // Building ResultActivity from the launched intent gives it whatever the scan put in that
        // intent.
        return Robolectric.buildActivity(ResultActivity.class, started.intent).setup().get();
    }

    private static DuplicateFilesFragment tab(ResultActivity results, int position) throws InterruptedException {
        results.viewPager.setCurrentItem(position);
        // Pager position maps to category: 0 documents, 1 audios, 2 videos, 3 images; tab(results,
        // 3) looks for the fragment whose category is the images string.
        String category = results.getString(new int[]{R.string.documents, R.string.audios, R.string.videos, R.string.images}[position]);
        // A one-element array because the lambda below can only capture effectively final locals.
        DuplicateFilesFragment[] found = new DuplicateFilesFragment[1];
        // The pager creates its fragments later, so the fragment list is polled until one with the
        // wanted category appears.
        idleUntil(() -> {
            for (Object fragment : results.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DuplicateFilesFragment && category.equals(((DuplicateFilesFragment) fragment).category)) {
                    found[0] = (DuplicateFilesFragment) fragment;
                }
            }
            return found[0] != null;
        });
        // After layout the recycler has child views; the tests read child i as the row for
        // duplicates.get(i), where index 0 is a group header.
        layout(found[0].recyclerView);
        return found[0];
    }

    /**
     * Only Duplicate entries count; Integer entries are group headers and are skipped, and names
     * shared by two files count once.
     */
    private static Set<String> names(DuplicateFilesFragment tab) {
        Set<String> names = new HashSet<>();
        for (Object item : tab.duplicates) {
            if (item instanceof Duplicate) {
                names.add(((Duplicate) item).getFile().getName());
            }
        }
        return names;
    }

    /**
     * Counts the Integer entries of the list, one per group of identical files.
     */
    private static int headers(DuplicateFilesFragment tab) {
        int headers = 0;
        for (Object item : tab.duplicates) {
            headers += item instanceof Integer ? 1 : 0;
        }
        return headers;
    }

    @Test
    public void withStoragePermissionTheScanRunsBehindTheLoadingDialog() throws Exception {
        File photo = write("DCIM/photo.jpg", bytes(10, 'a'));
        shadowOf(application).grantPermissions(STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        ProgressDialog loading = ProgressManager.getInstance().progressDialog;
        // The loading dialog is already up right after setup, before the scan has finished.
        assertTrue(ShadowDialog.getShownDialogs().contains(loading));
        assertEquals("Loading content…", shadowOf(loading).getMessage().toString());
        idleUntil(() -> !ProgressManager.getInstance().progressDialog.isShowing());
        // Collected files are keyed by extension, and the single photo is the only jpg found.
        assertEquals(Arrays.asList(photo), home.requiredContent.get("jpg"));
    }

    @Test
    public void deniedStorageShowsTheSettingsAlertAndAllowingTheAskAgainCollectsTheFiles() throws Exception {
        File photo = write("DCIM/photo.jpg", bytes(10, 'a'));
        shadowOf(application).denyPermissions(STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With storage denied, setup collects nothing.
        assertNull(home.requiredContent);

        // Answers the first request with a denial, which brings up the settings alert and a new
        // request.
        answer(home, shadowOf(home).getNextStartedActivity(), PackageManager.PERMISSION_DENIED);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The second request is kept here and answered only after the settings check below.
        Intent askAgain = shadowOf(home).getNextStartedActivity();
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the button click before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(home.requiredContent);

        shadowOf(application).grantPermissions(STORAGE);
        answer(home, askAgain, PackageManager.PERMISSION_GRANTED);
        // The message shows that granting on the second answer starts the loading scan.
        assertEquals("Loading content…", shadowOf(ProgressManager.getInstance().progressDialog).getMessage().toString());
        idleUntil(() -> !ProgressManager.getInstance().progressDialog.isShowing());
        assertTrue(home.requiredContent.get("jpg").contains(photo));
    }

    @Test
    public void storageRefusedOnceWithAReasonAndOnceForGoodIsAskedAgainWithoutCollecting() throws Exception {
        shadowOf(application).denyPermissions(STORAGE);
        // Even with a rationale to show, the flow is the same as the plain denial: alert, new
        // request code 1, no collection.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        answer(home, shadowOf(home).getNextStartedActivity(), PackageManager.PERMISSION_DENIED);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(home.requiredContent);
    }

    @Test
    public void aCategoryTileListsEachGroupOfIdenticalFilesOfThatCategory() throws Exception {
        write("DCIM/one.jpg", "same picture".getBytes());
        write("Download/one_copy.jpg", "same picture".getBytes());
        write("DCIM/c.jpg", "abcdefgh".getBytes());
        write("DCIM/d.jpg", "abcdefgX".getBytes());
        // Expected images: one/one_copy match; c and d match in size but differ in the last byte;
        // e files differ in size; f and g are equal 5000-byte files; h and i differ only in the
        // last byte; the txt pair is not an image. That leaves two groups of two.
        write("x/e.jpg", "short".getBytes());
        write("y/e.jpg", "a longer picture".getBytes());
        write("big/f.jpg", bytes(5000, 'f'));
        write("big/g.jpg", bytes(5000, 'f'));
        write("big/h.jpg", bytes(6000, 'h'));
        write("big/i.jpg", bytes(6000, 'i'));
        write("Documents/t1.txt", "same text".getBytes());
        write("Documents/t2.txt", "same text".getBytes());
        HomeActivity home = start();

        ResultActivity results = scan(home, dashboard(home).imageLayout);

        // The image tile opens the results on the images tab.
        assertEquals(3, results.viewPager.getCurrentItem());
        DuplicateFilesFragment images = tab(results, 3);
        assertEquals(new HashSet<>(Arrays.asList("one.jpg", "one_copy.jpg", "f.jpg", "g.jpg")), names(images));
        assertEquals(2, headers(images));
        View row = images.recyclerView.getChildAt(1);
        Duplicate first = (Duplicate) images.duplicates.get(1);
        assertEquals(first.getFile().getName(), ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(first.getFile().getPath(), ((TextView) row.findViewById(R.id.path)).getText().toString());
        // Either group may come first: 12 bytes shows as 12 B, and 5000 bytes is 5000 / 1024 =
        // 4.88 KB.
        assertEquals(first.getFile().length() == 12 ? "12 B" : "4.88 KB",
                ((TextView) row.findViewById(R.id.size)).getText().toString());
    }

    @Test
    public void stopOnTheScanningPageReturnsToTheDashboardWithoutResults() throws Exception {
        write("DCIM/one.jpg", "same picture".getBytes());
        write("Download/one_copy.jpg", "same picture".getBytes());
        HomeActivity home = start();
        ScanningfilesFragment scanning = home.fixedViewPagerAdapter.scanningFragment;

        dashboard(home).imageLayout.performClick();
        scanning.stopScanning.performClick();
        // Stop is done once the stopped flag is reset and the pager is back on the dashboard page.
        idleUntil(() -> !scanning.isScanningStopped && home.viewPager.getCurrentItem() == 0);

        // Leaves time for any scan work still running to post before checking that no
        // ResultActivity was started.
        Thread.sleep(200);
        idleUntil(() -> true);
        assertNull(shadowOf(home).peekNextStartedActivityForResult());
        assertEquals("Delete Apps", home.toolbarText.getText().toString());
    }

    @Test
    public void deleteRemovesTheCheckedFilesAndTheDashboardScansAgain() throws Exception {
        File one = write("DCIM/one.jpg", "same picture".getBytes());
        File copy = write("Download/one_copy.jpg", "same picture".getBytes());
        HomeActivity home = start();
        ResultActivity results = scan(home, dashboard(home).imageLayout);
        DuplicateFilesFragment images = tab(results, 3);

        // With no box checked, delete only shows a toast.
        images.deleteNow.performClick();
        assertEquals("Cannot delete, all items are unchecked", ShadowToast.getTextOfLatestToast());

        ((CheckBox) images.recyclerView.getChildAt(2).findViewById(R.id.checked)).setChecked(true);
        // List index 2 is the second file of the single group; checking it updates the count and
        // size line to one 12-byte file.
        File checked = ((Duplicate) images.duplicates.get(2)).getFile();
        assertEquals("(1 File(s), 12 B size)", images.fileCountAndSize.getText().toString());
        images.deleteNow.performClick();
        // The confirm dialog's OK button starts the deletion behind the progress dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        idleUntil(() -> !ProgressManager.getInstance().progressDialog.isShowing());

        assertFalse(checked.exists());
        assertTrue(one.exists() || copy.exists());
        // Header plus two files shrinks to two entries once the checked file is gone.
        assertEquals(2, images.duplicates.size());
        assertEquals("Deleted: 1", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(results).getResultCode());

        // Answering the request that scan() left queued with RESULT_OK is what makes the dashboard
        // rescan with the refreshing message.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(ProgressManager.getInstance().progressDialog.isShowing());
        assertEquals("Refreshing content…", shadowOf(ProgressManager.getInstance().progressDialog).getMessage().toString());
        idleUntil(() -> !ProgressManager.getInstance().progressDialog.isShowing());
    }

    @Test
    public void cancelOnTheProgressDialogStopsTheRemainingDeletions() throws Exception {
        File one = write("DCIM/one.jpg", "same picture".getBytes());
        File copy = write("Download/one_copy.jpg", "same picture".getBytes());
        HomeActivity home = start();
        DuplicateFilesFragment images = tab(scan(home, dashboard(home).imageLayout), 3);
        ((CheckBox) images.recyclerView.getChildAt(1).findViewById(R.id.checked)).setChecked(true);
        ((CheckBox) images.recyclerView.getChildAt(2).findViewById(R.id.checked)).setChecked(true);
        images.deleteNow.performClick();

        ProgressManager progress = ProgressManager.getInstance();
        // Holding the manager's lock keeps the worker from reading the flag before cancel is tapped.
        synchronized (progress) {
            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            progress.cancel_button.performClick();
        }
        idleUntil(() -> !progress.progressDialog.isShowing());

        assertTrue(one.exists());
        assertTrue(copy.exists());
        // Cancel clears the manager's flag, which is what stops the worker before it deletes
        // anything.
        assertFalse(progress.getFlag());
        assertEquals("Deleted: 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultRowsLoadImageThumbnailsAndOpenViewers() throws Exception {
        // available() sizes the buffer to the drawable's length so the copies are a real picture
        // the thumbnail loader can decode.
        byte[] png = new byte[application.getResources().openRawResource(R.drawable.imagess).available()];
        application.getResources().openRawResource(R.drawable.imagess).read(png);
        write("DCIM/one.png", png);
        write("Download/one_copy.png", png);
        write("Music/song.mp3", "same song".getBytes());
        write("Download/song.mp3", "same song".getBytes());
        write("Movies/clip.mp4", "same clip".getBytes());
        write("Download/clip.mp4", "same clip".getBytes());
        HomeActivity home = start();
        // The all-files tile puts every category in the results, so the audio and video tabs can
        // be checked too.
        ResultActivity results = scan(home, dashboard(home).allFilesLayout);

        DuplicateFilesFragment images = tab(results, 3);
        View imageRow = images.recyclerView.getChildAt(1);
        ImageView thumbnail = imageRow.findViewById(R.id.image);
        // The row first shows the adapter's imageCategory placeholder; the wait ends when a
        // different drawable replaces it.
        idleUntil(() -> thumbnail.getDrawable() != null && thumbnail.getDrawable() != images.adapter.imageCategory);

        imageRow.performClick();
        // The started intent is a wrapper whose EXTRA_INTENT holds the viewer intent, with a
        // content URI of the app's file provider.
        Intent image = shadowOf(results).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", image.getData().getScheme());
        assertEquals("com.duplicatefiles.allfileremover", image.getData().getAuthority());

        assertOpensThroughTheFileProvider(results, 1, "audio/*", "song.mp3");
        assertOpensThroughTheFileProvider(results, 2, "video/*", "clip.mp4");
    }

    /** Taps the first file of a result tab: its viewer gets the file's FileProvider URI with the read grant. */
    private static void assertOpensThroughTheFileProvider(ResultActivity results, int position, String type, String name) throws InterruptedException {
        tab(results, position).recyclerView.getChildAt(1).performClick();
        Intent viewer = shadowOf(results).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, viewer.getType());
        assertEquals("com.duplicatefiles.allfileremover", viewer.getData().getAuthority());
        assertTrue(viewer.getData().getPath().endsWith(name));
        // Masking checks that the read grant is set whatever other flags the intent has.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void theDrawerRowsRateShareAndContact() throws Exception {
        HomeActivity home = start();
        // Lays out the drawer list so its three rows exist as child views.
        layout(home.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            titles.add(((TextView) home.recyclerView.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("Rate this app", "Share this app", "Contact us"), titles);

        home.recyclerView.getChildAt(0).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.brarirel.deleteapps", shadowOf(home).getNextStartedActivity().getDataString());

        home.recyclerView.getChildAt(1).performClick();
        // Share goes through a chooser; contact opens a SENDTO intent with a single address.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());

        home.recyclerView.getChildAt(2).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void theFirstBackShowsTheExitDialogAndNoThanksLeaves() throws Exception {
        HomeActivity home = start();

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The first back press only shows the exit dialog and leaves the activity running.
        assertFalse(home.isFinishing());

        exit.findViewById(R.id.nothnks).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
    }
}
