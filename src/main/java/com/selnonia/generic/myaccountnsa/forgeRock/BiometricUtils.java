/*
 * Static helpers that ask Android system services which biometric methods the device can use right
 * now, and reduce the answers to booleans or a short type label. The label feeds the login
 * parameters built by ForgeRockManager.
 */
package com.selnonia.generic.myaccountnsa.forgeRock;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class BiometricUtils {


    /**
     * Below API 29 this returns false. On API 30 and up it asks for strong-class biometrics; on
     * API 29 it uses the no-argument check. Only BIOMETRIC_SUCCESS gives true, and a missing
     * service gives false.
     */
    public static boolean isFaceAuthAvailable(Context context) {
        boolean state = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager biometricManager = context.getSystemService(BiometricManager.class);
            if (biometricManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    state = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                            == BiometricManager.BIOMETRIC_SUCCESS;
                } else {
                    state = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
                }
            }
        }
        return state;
    }

    /**
     * True only when fingerprint hardware exists and at least one fingerprint is enrolled. A null
     * service gives false.
     */
    public static boolean isFingerprintAuthAvailable(Context c) {
        FingerprintManager fingerprintManager = (FingerprintManager) c.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager != null)
            return (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints());
        return false;
    }

    /**
     * True on API 28 and later.
     */
    public static boolean isBiometricProntEnbled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * There are three outcomes: an empty string below API 28, "TouchID" when a fingerprint is
     * usable, and "NONE" otherwise.
     */
    public static String getBiometricType(Context c) {
        if (BiometricUtils.isBiometricProntEnbled()) {
            if (BiometricUtils.isFingerprintAuthAvailable(c)) {
                return "TouchID";
            }
            return "NONE";
        }
        return "";
    }
}
