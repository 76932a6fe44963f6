/*
 * Supplies the user-installed apps from GetAppName.getAppUse for the base class to sort, filter
 * and show.
 */
package com.brarirel.deleteapps.fragment;

import com.brarirel.deleteapps.model.PInfo;
import com.brarirel.deleteapps.utils.GetAppName;

import java.util.List;

/**
 * The apps the user installed.
 */
public class FragmentAppUser extends FragmentApp {

    @Override
    public List<PInfo> loadApps() {
        return GetAppName.getAppUse(getContext());
    }
}
