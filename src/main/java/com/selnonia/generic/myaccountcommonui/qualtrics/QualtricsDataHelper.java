package com.selnonia.generic.myaccountcommonui.qualtrics;

import android.app.Activity;
import android.app.Application;

import com.qualtrics.digital.Qualtrics;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

/**
 * Qualtrics in-app surveys: the project is set up once at start; a transaction screen then hands
 * over its values and asks whether a survey is due.
 */
public class QualtricsDataHelper {

    private static final String BRAND_ID = "YOUR_QUALTRICS_BRAND_ID";
    private static final String PROJECT_ID = "YOUR_QUALTRICS_PROJECT_ID";

    private final Activity activity;

    public QualtricsDataHelper(Activity activity) {
        this.activity = activity;
    }

    public static void initQualtricsSurveys(Application application) {
        Qualtrics.instance().initializeProject(BRAND_ID, PROJECT_ID, application);
    }

    /** Sends the transaction's values and evaluates the project for this screen. */
    public void initQualtricsSurveys() {
        Qualtrics qualtrics = Qualtrics.instance();
        qualtrics.setString("brand", GlobalLibraryValues.getBrand());
        qualtrics.setString("transactionType", CommonUIGlobalValues.getTransactionType());
        qualtrics.setString("servicePlan", CommonUIGlobalValues.getSelectedServicePlan());
        qualtrics.setString("autoRefill", String.valueOf(CommonUIGlobalValues.isAutoRefillStatus()));
        qualtrics.setString("sim", QualtricsMetaData.getSim());
        qualtrics.setString("esn", QualtricsMetaData.getEsn());
        qualtrics.setString("cellNum", QualtricsMetaData.getCellNum());
        qualtrics.evaluateProject(surveyDue -> {
            if (surveyDue && !activity.isFinishing()) {
                qualtrics.display(activity);
            }
        });
    }
}
