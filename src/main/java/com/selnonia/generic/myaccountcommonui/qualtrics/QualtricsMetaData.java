/*
 * Holds three process-wide strings, kept in static fields. They keep their values until the next
 * setter call, and QualtricsDataHelper reads them as survey properties. Before any setter runs,
 * each getter returns the empty string. A setter stores null as given.
 */
package com.selnonia.generic.myaccountcommonui.qualtrics;

/**
 * Device values of the last transaction, sent with the Qualtrics survey properties.
 */
public class QualtricsMetaData {

    private static String sim = "";
    private static String esn = "";
    private static String cellNum = "";

    public static String getSim() {
        return sim;
    }

    public static void setSim(String value) {
        sim = value;
    }

    public static String getEsn() {
        return esn;
    }

    public static void setEsn(String value) {
        esn = value;
    }

    public static String getCellNum() {
        return cellNum;
    }

    public static void setCellNum(String value) {
        cellNum = value;
    }
}
