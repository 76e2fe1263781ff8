/*
 * Stateless Mapper that casts its input to an Android Signature and returns AppInfo.hashSignature
 * of it; the shared INSTANCE serves all callers.
 */
package com.welrorel.protection.android;

import android.content.pm.Signature;

import com.welrorel.protection.functional.Mapper;

final class SignatureMapper implements Mapper {
    public static final SignatureMapper INSTANCE = new SignatureMapper();

    @Override
    public final Object apply(final Object in) {
        return AppInfo.hashSignature((Signature) in);
    }

    public SignatureMapper() {
    }
}
