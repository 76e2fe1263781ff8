package com.selnonia.generic.myaccountlibrary;

import android.app.Application;

/**
 * Base Application of the shared library. The app's Application extends it and overrides
 * onCreate, onTerminate, onLowMemory and attachBaseContext, each calling this class first.
 */
public class MyLibApplication extends Application {
}
