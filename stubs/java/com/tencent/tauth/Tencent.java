/*
 * Stand-in for Tencent of the QQ open SDK, which no registry serves. Plain stand-in: the app only
 * tells it, at start, that the user has granted the SDK's privacy permission; there is no QQ sign-in
 * or sharing here for that answer to unlock, so nothing is kept.
 */
package com.tencent.tauth;

public class Tencent {
    private Tencent() {
    }

    /** Told whether the user has agreed to the SDK's privacy terms; nothing here depends on it. */
    public static void setIsPermissionGranted(boolean granted) {
    }
}
