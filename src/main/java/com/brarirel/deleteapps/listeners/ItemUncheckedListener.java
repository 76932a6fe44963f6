/*
 * Declares one no-argument callback, onItemUnchecked, for implementers to receive.
 */
package com.brarirel.deleteapps.listeners;

public interface ItemUncheckedListener {
    void onItemUnchecked();
}
