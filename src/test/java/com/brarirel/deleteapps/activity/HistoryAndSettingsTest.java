/*
 * Robolectric tests for the history and settings screens reached from the main screen's drawer,
 * and for the storage notification and daily reminder that the settings control. Most tests start
 * MainActivity, wait until its loading bar is gone, then open a screen by firing a drawer item and
 * building that screen from the intent it started. Settings are read back through SettingDAO.
 * Notifications are read through the shadow NotificationManager after the main looper has been
 * idled, so that posted work has run. Night mode is a process-wide static, so it is put back to
 * off after every test.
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
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.brarirel.deleteapps.NotificationListener;
import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.RepeatNotification;
import com.brarirel.deleteapps.dao.HistoryDAO;
import com.brarirel.deleteapps.dao.SettingDAO;
import com.brarirel.deleteapps.model.PInfo;
import com.brarirel.deleteapps.model.SettingModel;
import com.brarirel.deleteapps.share.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndSettingsTest {
    private Application application;
    /**
     * Taken in setUp for each test; storageNotification and the reminder test look up posted
     * notifications by id through it.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void resetNightMode() {
        // The settings test switches the default night mode on, and AppCompatDelegate keeps it
        // statically, so without this reset later tests would start in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Stores a setting row before the main screen starts, so a test can begin with a switch
     * already off; the values are the strings "true" and "false" that the DAO keeps.
     */
    private void storeSetting(String mode, String statusBar, String statusBarIcon) {
        SettingModel setting = new SettingModel();
        setting.setMode(mode);
        setting.setStatusBar(statusBar);
        setting.setStatusBarIcon(statusBarIcon);
        new SettingDAO(application).addSetting(setting);
    }

    private MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the loading bar is gone the screen has finished its start-up work; the intents it
        // queued are then cleared so that open() sees only the one its menu item starts.
        idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);
        shadowOf(application).clearNextStartedActivities();
        return activity;
    }

    /**
     * Fires a drawer item by id and checks that it started the expected screen class. It then
     * builds that screen from the same intent, so the screen gets whatever the main screen put in
     * it.
     */
    private <T extends Activity> T open(MainActivity main, int menuItem, Class<T> screen) {
        main.navigationView.getMenu().performIdentifierAction(menuItem, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Notification storageNotification() {
        // Idles first so that work posted to the main looper has run before the lookup; the result
        // is null when no notification with the storage id is shown.
        idle();
        return notifications.getNotification(NotificationListener.NOTIFICATION_ID);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyListsUninstalledAppsAndDeleteAllAsksFirst() throws Exception {
        MainActivity main = startMain();
        PInfo removed = new PInfo();
        removed.setAppname("Alpha");
        removed.setPname("com.example.alpha");
        removed.setSize(3f);
        // The row is added after the main screen has started, so the history screen finds it when
        // it loads.
        new HistoryDAO(main).addHistory(removed);

        HistoryActivity history = open(main, R.id.itLichSu, HistoryActivity.class);
        // The RecyclerView has no child rows until it is measured and laid out, which layout()
        // does at 480x800.
        layout(history.rvHistory);
        View row = history.rvHistory.getChildAt(0);
        assertEquals("Alpha", text(row, R.id.txtName));
        assertEquals("com.example.alpha", text(row, R.id.txtPackage));
        // Only the shape of the date is checked: two digits, two digits, four digits, then a time
        // of two and two digits.
        assertTrue(text(row, R.id.txtDate).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));

        history.btnDelete.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // txtHuy closes the confirm dialog and leaves the stored row in place.
        ask.findViewById(R.id.txtHuy).performClick();
        assertFalse(ask.isShowing());
        assertEquals(1, new HistoryDAO(history).getAllHistory().size());

        history.btnDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDongY).performClick();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(new HistoryDAO(history).getAllHistory().isEmpty());
        // Confirming restarts the history screen; the new one is built from the intent the old one
        // started and shows no rows.
        HistoryActivity emptied = Robolectric.buildActivity(HistoryActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals(0, emptied.historyAdapter.getItemCount());

        // An already empty history still asks first, and confirming on the empty table reports
        // failure.
        emptied.btnDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDongY).performClick();
        assertEquals("Delete failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHistoryWhoseDateCannotBeReadShowsNoRows() throws Exception {
        MainActivity main = startMain();
        ContentValues unreadable = new ContentValues();
        unreadable.put("NAME", "Alpha");
        unreadable.put("DATE", "yesterday");
        // The row is written straight into the HISTORY table with a DATE that is not a date. The
        // screen then leaves its histories list null and its adapter empty instead of showing the
        // row.
        new HistoryDAO(main).database.insert("HISTORY", null, unreadable);

        HistoryActivity history = open(main, R.id.itLichSu, HistoryActivity.class);
        assertNull(history.histories);
        assertEquals(0, history.historyAdapter.getItemCount());
    }

    @Test
    public void settingsShowAndStoreTheSwitchesAndApplyThem() throws Exception {
        MainActivity main = startMain();
        // With no setting row stored, the storage notification is shown once the main screen has
        // started.
        assertNotNull(storageNotification());
        SettingActivity settings = open(main, R.id.itCaiDat, SettingActivity.class);
        SettingDAO dao = new SettingDAO(application);
        // Without a stored row, night mode shows off and both status bar switches show on.
        assertFalse(settings.modeSwitch.isChecked());
        assertTrue(settings.statusBarSwitch.isChecked());
        assertTrue(settings.statusBarIconSwitch.isChecked());

        // Each switch writes its state to the setting row as "true" or "false"; the mode switch
        // also changes the app-wide night mode at once.
        settings.modeSwitch.performClick();
        assertEquals("true", dao.getSetting().getMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        settings.statusBarSwitch.performClick();
        assertEquals("false", dao.getSetting().getStatusBar());

        // Turning the icon switch off removes the storage notification, and turning it back on
        // posts it again.
        settings.statusBarIconSwitch.performClick();
        assertEquals("false", dao.getSetting().getStatusBarIcon());
        assertNull(storageNotification());
        settings.statusBarIconSwitch.performClick();
        assertEquals("true", dao.getSetting().getStatusBarIcon());
        assertNotNull(storageNotification());

        // A new settings screen reads the stored row, so the switches keep the values set above.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(reopened.modeSwitch.isChecked());
        assertFalse(reopened.statusBarSwitch.isChecked());

        // The application's onCreate applies night mode from the stored setting and overrides the
        // default set just before it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        ((MainApplication) application).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theSettingWritesSayWhetherTheyStoredTheRow() {
        SettingDAO dao = new SettingDAO(application);
        // An update returns false while no setting row exists; once addSetting has stored one,
        // each update returns true.
        assertFalse(dao.updateMode("true"));

        SettingModel setting = new SettingModel();
        setting.setMode("false");
        assertTrue(dao.addSetting(setting));
        assertTrue(dao.updateMode("true"));
        assertTrue(dao.updateStatusBar("true"));
        assertTrue(dao.updateStatusBarICON("true"));
    }

    @Test
    public void theStorageNotificationShowsFreeAndTotalStorageAndTheAppCount() throws Exception {
        startMain();
        Notification shown = storageNotification();
        String storage = shown.extras.getString(Notification.EXTRA_TITLE);
        // Free and total storage in GB with two decimals each; the title is the assertion message,
        // so a failure shows the actual text.
        assertTrue(storage, storage.matches("Internal storage \\d+\\.\\d\\d GB/\\d+\\.\\d\\d GB"));
        // The text adds the user and system counts that MainActivity keeps in statics.
        assertEquals("Total " + (MainActivity.iAppUser + MainActivity.iAppSystem) + " apps",
                shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void noStorageNotificationWhenItIsSwitchedOff() throws Exception {
        // Mode off, status bar on, status bar icon off: with the icon switch off, no storage
        // notification is posted at start.
        storeSetting("false", "true", "false");
        startMain();
        assertNull(storageNotification());
    }

    @Test
    public void theDailyReminderFiresAtNineAndShowsOnlyWhenSwitchedOn() throws Exception {
        MainActivity main = startMain();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Starting the main screen schedules one repeating alarm for 09:00, later than now, that
        // repeats daily, and its intent targets RepeatNotification.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(RepeatNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Sending the alarm's operation directly delivers what the alarm would; the reminder it
        // posts opens MainActivity when tapped.
        alarm.operation.send();
        idle();
        Notification reminder = notifications.getNotification(RepeatNotification.NOTIFICATION_ID);
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        ((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // After the notifications are cleared and the status bar setting is turned off, firing the
        // alarm again posts no reminder, so the reminder follows the status bar switch.
        new SettingDAO(main).updateStatusBar("false");
        alarm.operation.send();
        idle();
        assertNull(notifications.getNotification(RepeatNotification.NOTIFICATION_ID));
    }
}
