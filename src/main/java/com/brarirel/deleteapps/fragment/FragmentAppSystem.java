package com.brarirel.deleteapps.fragment;

import com.brarirel.deleteapps.model.PInfo;
import com.brarirel.deleteapps.utils.GetAppName;

import java.util.List;

/**
 * The apps that came with the system.
 */
public class FragmentAppSystem extends FragmentApp {

    @Override
    public List<PInfo> loadApps() {
        return GetAppName.getAppSystem(getContext());
    }
}
