package com.selnonia.generic.myaccountlibrary;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends timestamped lines to a log file of the given name in the app's files folder. Logging
 * never fails the caller: when the file cannot be written, the line is dropped.
 */
public class SelnoniaLogger {

    private final String fileName;
    private Writer writer;

    public SelnoniaLogger(String fileName) {
        this.fileName = fileName;
    }

    /** Appends one line: time, class, tag and message. */
    public void add(String className, String tag, String message) {
        try {
            if (writer == null) {
                Context context = GlobalLibraryValues.getAppContext();
                if (context == null) {
                    return;
                }
                writer = new FileWriter(new File(context.getFilesDir(), fileName), true);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + className + " " + tag + ": " + message + "\n");
            writer.flush();
        } catch (IOException e) {
            close();
        }
    }

    public void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // Nothing more can be written anyway.
            }
            writer = null;
        }
    }

    /** Writes one line to MyAccount.txt: class, tag, the step that failed and the message. */
    public static void writeLog(String className, String tag, String step, String message) {
        SelnoniaLogger logger = new SelnoniaLogger("MyAccount.txt");
        logger.add(className, tag, step + ": " + message);
        logger.close();
    }
}
