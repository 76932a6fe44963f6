/*
 * Serves as the launcher screen. It counts installed user and system apps on a background thread,
 * then on the main thread fills the tab labels, the total and the internal-storage text, shows the
 * user-apps fragment and, when enabled, broadcasts the figures to NotificationListener. onCreate
 * also asks the consent SDK for the ad-consent status, binds views, opens the database, seeds a
 * default settings row when the table is empty, and schedules a daily broadcast to
 * RepeatNotification. One onClick handles the toolbar, the two tabs and views inside the info,
 * more and sort dialogs, which are built on demand. Sort choices are held in static fields and
 * saved to the SORTAPP preferences on confirm, after which the activity restarts.
 */
package com.brarirel.deleteapps.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.navigation.NavigationView;
import com.brarirel.deleteapps.AppRate;
import com.brarirel.deleteapps.NotificationListener;
import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.RepeatNotification;
import com.brarirel.deleteapps.ads.Idelegate;
import com.brarirel.deleteapps.ads.MyAdsController;
import com.brarirel.deleteapps.ads.MyBaseMainActivity;
import com.brarirel.deleteapps.dao.SettingDAO;
import com.brarirel.deleteapps.databases.CreateDatabases;
import com.brarirel.deleteapps.fragment.FragmentAppSystem;
import com.brarirel.deleteapps.fragment.FragmentAppUser;
import com.brarirel.deleteapps.model.SettingModel;
import com.brarirel.deleteapps.share.DisplayMetricsHandler;
import com.brarirel.deleteapps.utils.GetAppName;
import com.brarirel.deleteapps.utils.Memory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends MyBaseMainActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    public static final String TAG = "MainActivity ----- : ";
    public DrawerLayout drawerLayout;
    @SuppressLint("StaticFieldLeak")
    public static ImageView mImageSearch;
    public ImageView menuImage;
    public LinearLayout appSystemLayout, appUserLayout, titleLayout;
    public NavigationView navigationView;
    public FrameLayout frameLayout, searchFrame;
    /**
     * Static view fields are reassigned in every onCreate, so they point at the views of the most
     * recently created MainActivity.
     */
    public static TextView mTxtTongApp, mTxtTitle;
    public FragmentManager fragmentManager;
    @SuppressLint("StaticFieldLeak")
    public static EditText edtTimKiem;
    public static ImageView mImageMore;
    public Dialog infoDialog,sortDialog,moreDialog;
    public TextView privacyPolicyText, emailText, infoOkText, authorText,sortOkText,sortCancelText,sortText,settingsText;
    public RadioGroup sortGroup,orderGroup;


    @SuppressLint("StaticFieldLeak")
    public static  ImageView imgClose;
    public TextView appSystemText, appUserText,storageText;
    public static ImageView mImageDelete;
    public ProgressBar loadingBar;
    public LinearLayout mainLayout,containerLayout;
    public SettingDAO settingDao ;
    public CreateDatabases databases;
    /**
     * Filled from AppRate in onBackPressed; only the value 0, together with rating being enabled,
     * makes the exit dialog appear.
     */
    public int launchCount;
    // Kieu sap xep ung dung ( mac dinh la ten A->Z)
    public static String sDesc = "AZ";
    /**
     * Set by the sort dialog to NAME, DATE or DUNGLUONG. Being static, it survives the
     * finish-and-restart done by the sort dialog within the same process, alongside the copy
     * committed to SORTAPP.
     */
    public static String sSort ="NAME";
    public SharedPreferences sortPrefs;
    public SharedPreferences.Editor sortPrefsEditor;
    public ConsentForm consentForm;
    /**
     * Written by loadThread and read by updateUiRunnable, which only runs after loadThread has
     * assigned both counts and posted it.
     */
    public static int iAppUser = 0;
    public static int iAppSystem = 0;
    /**
     * Two-decimal strings set by updateUiRunnable, used both for the storage label and as extras
     * in the status bar broadcast.
     */
    public static String totalStorage, freeStorage;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler();
    /**
     * Assigned in onCreate before pushNotification runs, which passes it to the alarm manager.
     */
    public PendingIntent repeatIntent;

    /**
     * Schedules an inexact daily RTC_WAKEUP alarm that fires repeatIntent. The first trigger is
     * today at 09:00 local time, keeping the current seconds and milliseconds; if that moment has
     * already passed it moves to the next day. Example: called at 14:30, the first alarm is 09:00
     * tomorrow; called at 08:10, it is 09:00 today. Setting an alarm for the same PendingIntent
     * cancels the earlier one, so repeating this on every onCreate keeps a single schedule.
     */
    private void pushNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        // A negative compareTo means 09:00 today lies before now.
        if (calendar.getTime().compareTo(new Date()) < 0) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                repeatIntent);
    }

    /**
     * Runs on the main thread once both counts are known. With 40 user and 120 system apps the
     * tabs read "(40)" and "(120)" after their labels and the total line shows 40+120. It then
     * shows the user tab, swaps the progress bar for the content, formats storage and may
     * broadcast the figures.
     */
    public Runnable updateUiRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            appUserText.setText(getResources().getString(R.string.ung_dung_ng_dung) + "("
                    + iAppUser + ")");
            appSystemText.setText(getResources().getString(R.string.ung_dung_he_thong) + "("
                    + iAppSystem + ")");
            mTxtTongApp.setText(getResources().getString(R.string.tong) + " " + iAppUser + "+"
                    + iAppSystem + " " + getResources().getString(R.string.ung_dung));
            // The user-apps fragment is loaded here, so it is added only after counting finishes.
            showDefault();
            loadingBar.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);

            long free = Memory.getAvailableInternalMemorySize();
            long total = Memory.getTotalInternalMemorySize();
            // Memory.formatSize must return a plain number string, because parseFloat throws
            // NumberFormatException on anything else; the label adds the GB unit itself.
            float fFree = Float.parseFloat(Memory.formatSize(free));
            float fTotal = Float.parseFloat(Memory.formatSize(total));
            // String.format uses the default locale, so 12.3456 becomes "12.35", or "12,35" where
            // a comma is the decimal separator.
            freeStorage = String.format("%.2f",fFree);
            totalStorage = String.format("%.2f",fTotal);
            storageText.setText(getResources().getString(R.string.bo_nho_trong) + " " + freeStorage + " GB" + "/"
                    +totalStorage + " GB");

            // Only the exact string "true" enables the broadcast, since the setting row stores its
            // flags as strings.
            if(settingDao.getSetting().getStatusBarIcon().equals("true"))
            {
                Intent iStatusbar = new Intent(MainActivity.this, NotificationListener.class);
                int iCount = iAppUser + iAppSystem;

                iStatusbar.putExtra("CancelNotification", "OK");
                iStatusbar.putExtra("BoNhoTrong", freeStorage);
                iStatusbar.putExtra("TongBoNho", totalStorage);
                // TongApp carries the sum of both counts, for example 160 for 40 user and 120
                // system apps.
                iStatusbar.putExtra("TongApp", iCount);

                sendBroadcast(iStatusbar);
            }

        }
    };

    /**
     * Created with the activity and started once in onCreate; a Thread cannot be started twice,
     * and each restart builds a new activity with its own thread. The counts are the sizes of the
     * lists GetAppName returns, and all view work is handed to the main thread through handler.
     */
    public Thread loadThread = new Thread(new Runnable() {
        @Override
        public void run() {

            iAppUser = GetAppName.getAppUse(MainActivity.this).size();
            iAppSystem = GetAppName.getAppSystem(MainActivity.this).size();
            handler.post(updateUiRunnable);
        }
    });


    /**
     * Highlights the user tab with the pink background and light text, dims the system tab, and
     * replaces the frame content with a new FragmentAppUser. commitAllowingStateLoss lets the
     * commit go through even after the state has been saved, as can happen with the posted
     * runnable, at the cost of the change possibly being lost on restore.
     */
    private void showDefault() {
        appUserLayout.setBackgroundResource(R.drawable.bg_pink);
        appUserText.setTextColor(getResources().getColor(R.color.color_while));
        appSystemLayout.setBackgroundResource(R.drawable.bg_white);
        appSystemText.setTextColor(getResources().getColor(R.color.color_black));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, new FragmentAppUser());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Called from onConsentFormLoaded, because a consent form can only be shown after its load
     * completes; the null check covers a call before the form exists.
     */
    private void showform() {
        if (consentForm != null)
            consentForm.show();
    }

    @SuppressLint({"SetTextI18n", "CommitPrefEdits"})
    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        // The request is asynchronous. PERSONALIZED and NON_PERSONALIZED are stored back as they
        // are. UNKNOWN builds a form offering personalized and non-personalized ads when the
        // request comes from the EEA or an unknown location, and otherwise stores PERSONALIZED. A
        // failed update leaves the stored status unchanged.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        break;
                    case NON_PERSONALIZED:
                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        break;
                    case UNKNOWN:
                        if (ConsentInformation.getInstance(MainActivity.this).isRequestLocationInEeaOrUnknown()) {
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://policy.example/privacy-policy");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            consentForm = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            showform();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            // Consent form was displayed.
                                        }

                                        @Override
                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            // Consent form was closed.
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            // Consent form error.
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();

                            // load() returns at once; the form appears only when the listener's
                            // onConsentFormLoaded calls showform.
                            consentForm.load();
                        } else {
                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

        navigationView = findViewById(R.id.NavigationViewTrangChu);
        // A null tint list keeps the menu icons in their own colours instead of tinting them.
        navigationView.setItemIconTintList(null);
        drawerLayout = findViewById(R.id.drawerLayout);

        menuImage = findViewById(R.id.imgMenu);
        appSystemLayout = findViewById(R.id.lnAppSystem);
        appUserLayout = findViewById(R.id.lnAppUser);
        appSystemText = findViewById(R.id.txtAppSystem);
        appUserText = findViewById(R.id.txtAppUser);
        frameLayout = findViewById(R.id.frameLayout);
        mImageMore = findViewById(R.id.imgMore);
        mTxtTongApp = findViewById(R.id.txtTongApp);
        edtTimKiem = findViewById(R.id.edtTimKiem);
        imgClose = findViewById(R.id.imgClose);
        mImageSearch = findViewById(R.id.imgSearch);
        titleLayout = findViewById(R.id.lnTitle);
        searchFrame = findViewById(R.id.frameLayoutSearch);
        storageText = findViewById(R.id.txtBoNhoTrong);
        mTxtTitle = findViewById(R.id.txtTitle);
        mImageDelete = findViewById(R.id.imgDelete);
        loadingBar  = findViewById(R.id.progressBar);
        mainLayout = findViewById(R.id.ln1);
        containerLayout = findViewById(R.id.lnKhung);

        menuImage.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);
        appUserLayout.setOnClickListener(this);
        appSystemLayout.setOnClickListener(this);
        mImageMore.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        mImageSearch.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        sortPrefs = getSharedPreferences("SORTAPP", MODE_PRIVATE);
        // The editor is kept in a field so the sort dialog's OK listener can write SORT and DESC
        // later.
        sortPrefsEditor = sortPrefs.edit();
        databases = new CreateDatabases(MainActivity.this);
        // The database opened here is closed in onDestroy.
        databases.open();

        // Starts the background count; the views that updateUiRunnable touches are all bound
        // above.
        loadThread.start();
        settingDao = new SettingDAO(MainActivity.this);
        // On first run the empty settings table gets one row with mode off and both status bar
        // flags on. updateUiRunnable reads the status-bar-icon flag from this row.
        if(settingDao.count()==0)
        {

            SettingModel settingModel = new SettingModel();
            settingModel.setMode("false");
            settingModel.setStatusBar("true");
            settingModel.setStatusBarIcon("true");
            settingDao.addSetting(settingModel);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on each launch
        // and updates it in place, so the alarm set next always targets one broadcast.
        repeatIntent  = PendingIntent.getBroadcast(MainActivity.this, 0, new Intent(MainActivity.this, RepeatNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);
        pushNotification();
    }

    /**
     * Dispatches by view id. Besides the activity's own views, it receives clicks from the info
     * dialog's txtOK, txtEmail, txtChinhSachBaoMat and txtTacGia views and from the more dialog's
     * txtSort view, all registered to this listener when those dialogs are built. The sort
     * dialog's OK view shares the txtOK id but has its own listener, so the txtOK case only serves
     * the info dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                // Clears the search text only; the search frame stays visible.
                edtTimKiem.setText("");
                break;
            case R.id.imgSearch:
                // Replaces the title bar and search icon with the search frame.
                searchFrame.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                mImageSearch.setVisibility(View.GONE);
                break;
            case R.id.imgMenu:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            // Mirror of showDefault for the system tab: the system tab gets the highlight and the
            // frame gets a new FragmentAppSystem.
            case R.id.lnAppSystem:
                appSystemLayout.setBackgroundResource(R.drawable.bg_pink);
                appSystemText.setTextColor(getResources().getColor(R.color.color_while));
                appUserLayout.setBackgroundResource(R.drawable.bg_white);
                appUserText.setTextColor(getResources().getColor(R.color.color_black));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frameLayout, new FragmentAppSystem());
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.lnAppUser:
                showDefault();
                break;
            case R.id.txtOK:
                // infoDialog is set whenever this case can run, because only the info dialog's OK
                // view sends txtOK clicks here.
                infoDialog.cancel();
                break;
            case R.id.txtEmail:
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The chooser lets the user pick a sending app; recipient and subject come from
                // string resources.
                emailIntent.setType("text/email");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.EmailFeedback)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_app));
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_feesback)));

                break;
            case R.id.txtChinhSachBaoMat:
                {
                    // Opens the link stored in resources with an ACTION_VIEW intent.
                    String privacyUrl = getResources().getString(R.string.link_chinh_sach_bao_mat);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(privacyUrl));
                    startActivity(intent);

                }
                break;
            case R.id.txtTacGia:
                {
                    String authorUrl = getResources().getString(R.string.link_home);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(authorUrl));
                    startActivity(intent);

                }
                break;

            // A new more dialog is built on each click. Settings closes it, then opens
            // SettingActivity from the callback of showAdsFullBeforeDoAction, so the screen opens
            // only after that ad step calls back.
            case R.id.imgMore:
                moreDialog = new Dialog(this);
                moreDialog.setContentView(R.layout.dialog_more);


                sortText = moreDialog.findViewById(R.id.txtSort);
                settingsText = moreDialog.findViewById(R.id.txtCaiDat);
                settingsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        moreDialog.cancel();

                        MyAdsController.showAdsFullBeforeDoAction(new Idelegate() {
                            @Override
                            public void callBack(Object object, int position) {
                                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                            }
                        });

                    }
                });
                // Here this is the activity, so a tap on the sort entry comes back into this
                // onClick under txtSort.
                sortText.setOnClickListener(this);

                moreDialog.show();

            break;
            case R.id.txtSort:
                // The radio groups only update the static sSort and sDesc as the checked button
                // changes; nothing is saved until OK. Cancel closes the sort dialog but leaves the
                // last checked values in the statics.
                sortDialog = new Dialog(this);
                sortDialog.setContentView(R.layout.dialoag_sort);

                sortGroup = sortDialog.findViewById(R.id.grSort);
                orderGroup = sortDialog.findViewById(R.id.grDESC);
                sortOkText = sortDialog.findViewById(R.id.txtOK);
                sortCancelText = sortDialog.findViewById(R.id.txtHuy);
                sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId){
                            case R.id.rdDungLuong:
                                sSort = "DUNGLUONG";
                                break;
                            case R.id.rdNgay:
                                sSort = "DATE";
                                break;
                            case R.id.rdTen:
                                sSort = "NAME";
                                break;
                        }

                    }
                });

                orderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId){
                            case R.id.rdAZ:
                                sDesc = "AZ";
                                break;
                            case R.id.rdZA:
                                sDesc = "ZA";
                                break;
                        }
                    }
                });
                sortOkText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // commit writes both keys synchronously, so they are on disk before the
                        // activity finishes and a fresh MainActivity starts and counts again. Both
                        // dialogs are then cancelled.
                        sortPrefsEditor.putString("SORT", sSort);
                        sortPrefsEditor.putString("DESC", sDesc);
                        sortPrefsEditor.commit();
                        finish();
                        startActivity(new Intent(MainActivity.this,MainActivity.class));
                        sortDialog.cancel();
                        moreDialog.cancel();
                    }
                });

                sortCancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortDialog.cancel();
                    }
                });

                sortDialog.show();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        try{
            Log.e("TAG", "onBackPressed: ");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_exit1);
            // Width is the screen width minus 50 pixels and height wraps content; a 1080-pixel
            // screen gives a 1030-pixel dialog.
            dialog.getWindow().setLayout(DisplayMetricsHandler.getScreenWidth() - 50, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            // The back key can still cancel the dialog, but a touch outside it cannot.
            dialog.setCanceledOnTouchOutside(false);
            boolean rateEnabled = AppRate.getInstance(getApplicationContext()).getAppRate();
            launchCount = AppRate.getInstance(getApplicationContext()).getLaunchCount();
            if (rateEnabled && launchCount == 0) {
                dialog.show();
            } else {
                super.onBackPressed();

            }

            AppRate.getInstance(getApplicationContext()).incrementLaunchCount();
            LinearLayout rateus = dialog.findViewById(R.id.rateus);
            LinearLayout shareapp = dialog.findViewById(R.id.shareapp);
            LinearLayout nothnks = dialog.findViewById(R.id.nothnks);
            // Tries the market: scheme first and, if no app handles it, opens the web store page
            // instead; then runs the inherited back handling.
            rateus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +MainActivity.this.getPackageName())));
                    }
                    MainActivity.super.onBackPressed();
                }
            });

            // Shares the app name and a store link built from a fixed package string. Any
            // exception is swallowed before dismiss, so on failure the dialog stays open.
            shareapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Intent intent =  new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String shareText = getString(R.string.app_name);
                        shareText += "\n\nLet me recommend you this application\n\n";
                        shareText += "https://play.google.com/store/apps/details?id=" + "com.brarirel.deleteapps" + "\n" + "\n";
                        intent.putExtra(Intent.EXTRA_TEXT, shareText);
                        startActivity(Intent.createChooser(intent, "choose one"));
                        dialog.dismiss();
                    } catch (Exception ex) {
                    }
                }
            });

            // Cancels the dialog, calls resetLaunchCount on AppRate, then runs the inherited back
            // handling.
            nothnks.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                    AppRate.getInstance(getApplicationContext()).resetLaunchCount();
                    MainActivity.super.onBackPressed();
                }
            });
        } catch (Exception e){
            e.getMessage();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itLichSu:
                MyAdsController.showAdsFull();
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                break;
            case R.id.itCaiDat:
                MyAdsController.showAdsFull();
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            case R.id.itDanhGia:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                }
                break;
            case R.id.itShare:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, getPackageName());
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.choose)));

                break;
            case R.id.itThongTin:

                infoDialog = new Dialog(this);
                infoDialog.setContentView(R.layout.dialog_infor);

                privacyPolicyText = infoDialog.findViewById(R.id.txtChinhSachBaoMat);
                emailText = infoDialog.findViewById(R.id.txtEmail);
                infoOkText = infoDialog.findViewById(R.id.txtOK);
                authorText = infoDialog.findViewById(R.id.txtTacGia);

                infoOkText.setOnClickListener(this);
                authorText.setOnClickListener(this);
                privacyPolicyText.setOnClickListener(this);
                emailText.setOnClickListener(this);
                infoDialog.show();

                break;
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a result for request code 1. On RESULT_OK the activity restarts so the app counts
        // are reloaded.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getResources().getString(R.string.go_thanh_cong), Toast.LENGTH_LONG).show();
                finish();
                startActivity(new Intent(MainActivity.this, MainActivity.class));
            }
        }
    }

   @SuppressLint("ResourceAsColor")
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes the database opened in onCreate before the base class tears down.
        databases.close();
        super.onDestroy();
    }
}
