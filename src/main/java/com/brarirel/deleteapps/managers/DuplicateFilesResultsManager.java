/*
 * Lazily created shared holder for one DuplicateResults object. getInstance builds it on the first
 * call, and the stored results stay null until setDuplicateResults replaces them outright.
 */
package com.brarirel.deleteapps.managers;

import com.brarirel.deleteapps.models.DuplicateResults;

public class DuplicateFilesResultsManager {

    public static DuplicateFilesResultsManager manager;
    public DuplicateResults duplicateResults;

    public static DuplicateFilesResultsManager getInstance() {
        if (manager == null)
            manager = new DuplicateFilesResultsManager();
        return manager;
    }


    public DuplicateResults getDuplicateResults() {
        return duplicateResults;
    }

    public void setDuplicateResults(DuplicateResults duplicateResults) {
        this.duplicateResults = duplicateResults;
    }

}
