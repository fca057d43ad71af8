package com.adjust.sdk;

/** Stand-in for the Adjust SDK (attribution): see Adjust. */
public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess);
}
