/*
 * Callback that receives a count, a size and the list of selected apps.
 */
package com.brarirel.deleteapps;

import com.brarirel.deleteapps.model.PInfo;

import java.util.List;

public interface ITotalSize {
    void total(int total, double size,List<PInfo> selectedApps);
}
