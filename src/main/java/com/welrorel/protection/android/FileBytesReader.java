/*
 * Adapts FileBytes.dispatch to the two-argument BiMapper form, passing it a FileSource and a File
 * and returning its result as a byte array.
 */
package com.welrorel.protection.android;

import app.tango.core.FileBytes;
import app.tango.core.FileSource;

import com.welrorel.protection.functional.BiMapper;

import java.io.File;

final class FileBytesReader implements BiMapper {
    public static final FileBytesReader INSTANCE = new FileBytesReader();

    @Override
    public final Object apply(final Object source, final Object file) {
        // The casts throw ClassCastException unless the arguments are a FileSource and a File, in
        // that order.
        return (byte[]) FileBytes.dispatch(new Object[]{(FileSource) source, (File) file}, -1773007744,
                1773007744, (int) System.currentTimeMillis());
    }

    public FileBytesReader() {
    }
}
