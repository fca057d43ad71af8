package com.adjust.sdk;

/** Stand-in for the Adjust SDK (attribution): see Adjust. */
public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String clickLabel;
}
