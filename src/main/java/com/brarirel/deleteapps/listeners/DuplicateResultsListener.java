package com.brarirel.deleteapps.listeners;

import java.io.File;
import java.util.ArrayList;

/**
 * Callback interface for handling duplicate file operations.
 */
public interface DuplicateResultsListener {
    /**
     * type selects a file-type group; results come back as plain Objects for callers to cast.
     */
    ArrayList<Object> getDuplicateResults(String type);

    void deleteDuplicateFile(String type, ArrayList<File> file, ArrayList<File> files);
}
