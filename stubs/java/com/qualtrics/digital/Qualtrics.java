// Stand-in for the Qualtrics in-app survey SDK (not on Maven Central): no survey server, so no survey is due.
package com.qualtrics.digital;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Qualtrics {

    /** Told whether a survey of the project is due for the current properties. */
    public interface EvaluationCallback {
        void onEvaluated(boolean surveyDue);
    }

    private static final Qualtrics INSTANCE = new Qualtrics();

    private final Map<String, String> properties = new HashMap<>();
    private String projectId;

    public static Qualtrics instance() {
        return INSTANCE;
    }

    public void initializeProject(String brandId, String projectId, Context context) {
        this.projectId = projectId;
        properties.clear();
    }

    public void setString(String key, String value) {
        properties.put(key, value);
    }

    /** Without a survey server no survey is ever due; before initializeProject there is nothing to evaluate. */
    public void evaluateProject(EvaluationCallback callback) {
        if (projectId != null) {
            callback.onEvaluated(false);
        }
    }

    /** Shows the due survey; the stand-in never has one, so there is nothing to show. */
    public void display(Activity activity) {
    }
}
