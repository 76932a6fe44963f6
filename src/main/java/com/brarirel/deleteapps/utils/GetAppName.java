/*
 * Builds the list of installed packages of one kind, user or system, for the app screens. The two
 * public methods differ only in the flag they pass to one shared loop. That loop keeps each
 * package whose FLAG_SYSTEM bit matches the flag and copies its label, package name, version,
 * icon, apk size and first-install date into a new PInfo.
 */
package com.brarirel.deleteapps.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brarirel.deleteapps.model.PInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists the installed apps, split by the system flag.
 */
public class GetAppName {

    public static List<PInfo> getAppUse(Context context) {
        return getApps(context, false);
    }

    public static List<PInfo> getAppSystem(Context context) {
        return getApps(context, true);
    }

    private static List<PInfo> getApps(Context context, boolean system) {
        PackageManager packageManager = context.getPackageManager();
        List<PInfo> apps = new ArrayList<>();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // A package without applicationInfo is skipped. Otherwise the bit test is true for a
            // system app, and a package whose kind differs from the requested one is dropped.
            if (applicationInfo == null || ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) != system) {
                continue;
            }
            PInfo p = new PInfo();
            p.setAppname(applicationInfo.loadLabel(packageManager).toString());
            p.setPname(packageInfo.packageName);
            p.setVersionName(packageInfo.versionName);
            p.setVersionCode(packageInfo.versionCode);
            p.setIcon(applicationInfo.loadIcon(packageManager));
            // The size of the installed apk, in megabytes.
            long apkBytes = applicationInfo.sourceDir == null ? 0 : new File(applicationInfo.sourceDir).length();
            // Bytes become megabytes as a float: a 3,145,728-byte apk gives 3.0, and a null
            // sourceDir gives 0.
            p.setSize(apkBytes / (1024f * 1024f));
            p.setDate(new Date(packageInfo.firstInstallTime));
            apps.add(p);
        }
        return apps;
    }
}
