package com.lorrotor.thirdpart;

/** Stand-in: Google Play billing is not in this build, so the manager reports no support and its calls do nothing. */
public class GooglePlayManager extends NoSupportManager {
    public void TriggerGPGInAppOffer() {}
}
