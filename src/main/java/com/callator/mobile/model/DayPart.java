package com.callator.mobile.model;

import com.callator.mobile.sdk.model.DataObject;

/**
 * A time window of the day, in minutes from midnight, in which an ad may show.
 */
public class DayPart extends DataObject {
    private long ad;
    private int start;
    private int end;

    public long getAd() {
        return ad;
    }

    public void setAd(long ad) {
        this.ad = ad;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
