package com.adjust.sdk;

/** Stand-in for the Adjust SDK (attribution): see Adjust. */
public class AdjustSessionSuccess {
    public String adid;
}
