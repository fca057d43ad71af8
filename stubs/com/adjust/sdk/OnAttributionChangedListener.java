package com.adjust.sdk;

/** Stand-in for the Adjust SDK (attribution): see Adjust. */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
