/*
 * Shows the three text-valued flags of the stored setting as switches and writes each change
 * straight back through SettingDAO. Night mode takes effect at once through AppCompatDelegate. The
 * reminder flag is only stored, for RepeatNotification to read later. The storage flag is also
 * broadcast to NotificationListener, along with the figures MainActivity keeps in static fields,
 * so the notification appears or disappears immediately.
 */
package com.brarirel.deleteapps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.brarirel.deleteapps.NotificationListener;
import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.ads.MyBaseActivityWithAds;
import com.brarirel.deleteapps.dao.SettingDAO;
import com.brarirel.deleteapps.model.SettingModel;

/**
 * Three switches over the SETTING row: night mode (MODE), the daily reminder (STATUSBAR) and the
 * storage notification (STATUSBAR_ICON).
 */
public class SettingActivity extends MyBaseActivityWithAds implements CompoundButton.OnCheckedChangeListener {
    public SwitchCompat modeSwitch, statusBarSwitch, statusBarIconSwitch;
    public SettingDAO settingDao;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingDao = new SettingDAO(this);
        SettingModel setting = settingDao.getSetting();

        modeSwitch = findViewById(R.id.swMode);
        statusBarSwitch = findViewById(R.id.swStatusBar);
        statusBarIconSwitch = findViewById(R.id.swStatusBarIcon);
        // The switches are set before their listeners are attached, so restoring the stored state
        // neither writes it back nor sends a broadcast.
        modeSwitch.setChecked(setting.getMode().equals("true"));
        statusBarSwitch.setChecked(setting.getStatusBar().equals("true"));
        statusBarIconSwitch.setChecked(setting.getStatusBarIcon().equals("true"));
        modeSwitch.setOnCheckedChangeListener(this);
        statusBarSwitch.setOnCheckedChangeListener(this);
        statusBarIconSwitch.setOnCheckedChangeListener(this);

        ImageView backImage = findViewById(R.id.imgBack);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // String.valueOf gives true or false, the same text the readers of the setting compare
        // against.
        String value = String.valueOf(isChecked);
        switch (buttonView.getId()) {
            case R.id.swMode:
                settingDao.updateMode(value);
                // Changing the default night mode recreates the running AppCompat activities, this
                // one included.
                AppCompatDelegate.setDefaultNightMode(isChecked
                        ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case R.id.swStatusBar:
                settingDao.updateStatusBar(value);
                break;
            case R.id.swStatusBarIcon:
                settingDao.updateStatusBarICON(value);
                Intent iStatusbar = new Intent(this, NotificationListener.class);
                // An unchecked switch sends NO, which NotificationListener treats as a cancel; the
                // storage figures are still attached but go unused.
                iStatusbar.putExtra("CancelNotification", isChecked ? "OK" : "NO");
                iStatusbar.putExtra("BoNhoTrong", MainActivity.freeStorage);
                iStatusbar.putExtra("TongBoNho", MainActivity.totalStorage);
                // The app count is user plus system apps, read from MainActivity's static fields
                // at the moment the switch changes.
                iStatusbar.putExtra("TongApp", MainActivity.iAppUser + MainActivity.iAppSystem);
                sendBroadcast(iStatusbar);
                break;
        }
    }
}
