package com.brarirel.deleteapps.listeners;

/**
 * Callback interface for collecting required data.
 */
public interface CollectRequiredDataListener {

    /**
     * Takes no arguments and returns nothing; the implementer decides what to collect.
     */
    void collectRequiredData();
}
