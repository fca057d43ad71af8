package com.lorrotor.thirdpart;

/** Stand-in: this channel's SDK is not in this build, so the manager reports no support. */
public class youmiManager extends NoSupportManager {
}
