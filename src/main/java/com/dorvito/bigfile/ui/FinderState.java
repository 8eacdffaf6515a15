package com.dorvito.bigfile.ui;

/**
 * State to indicate which view is showing to the "primary" button should work
 * according to the program state.
 */
public enum FinderState {
    /**
     * The order matches the button cycle: start in FOLDERS, stop in PROGRESS, reset in RESULTS.
     */
    FOLDERS, PROGRESS, RESULTS
}
