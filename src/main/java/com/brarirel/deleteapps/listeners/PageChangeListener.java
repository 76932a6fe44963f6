package com.brarirel.deleteapps.listeners;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callback interface for handling page changes and related operations.
 */
public interface PageChangeListener {

    void onPageChanged(int pos, ArrayList<Integer> selected);

    ArrayList<Integer> getSelectedItems();

    TextView getToolbarText();

    Toolbar getToolbar();

    void hideToolbar(boolean hide);

    /**
     * key names a file type; the result has the same shape as each DuplicateResults map, Long key
     * to File list.
     */
    HashMap<Long, ArrayList<File>> getDuplicates(String key);
}
