/*
 * Holds four display strings, one for each fee line: sales tax, E911 fee, regulatory fee and
 * total. A no-argument constructor and setters fill it, and Parcelable support lets it pass
 * between Android components. The Parcel constructor and writeToParcel must keep the same field
 * order. Because every field is a String, a mismatch would not throw; it would put each label
 * under the wrong line.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Display labels for the fee lines of a plan at a location.
 */
public class Lablels implements Parcelable {

    /**
     * Android resolves this CREATOR to rebuild a Lablels from a Parcel.
     */
    public static final Creator<Lablels> CREATOR = new Creator<Lablels>() {
        @Override
        public Lablels createFromParcel(Parcel source) {
            return new Lablels(source);
        }

        @Override
        public Lablels[] newArray(int size) {
            return new Lablels[size];
        }
    };

    private String salesTaxLabel;
    private String e911FeeLabel;
    private String regulatoryFeeLabel;
    private String totalPriceLabel;

    public Lablels() {
    }

    /**
     * Order is sales tax, E911 fee, regulatory fee, total price, exactly as writeToParcel writes
     * them.
     */
    protected Lablels(Parcel in) {
        salesTaxLabel = in.readString();
        e911FeeLabel = in.readString();
        regulatoryFeeLabel = in.readString();
        totalPriceLabel = in.readString();
    }

    public String getSalesTaxLabel() {
        return salesTaxLabel;
    }

    public void setSalesTaxLabel(String salesTaxLabel) {
        this.salesTaxLabel = salesTaxLabel;
    }

    public String getE911FeeLabel() {
        return e911FeeLabel;
    }

    public void setE911FeeLabel(String e911FeeLabel) {
        this.e911FeeLabel = e911FeeLabel;
    }

    public String getRegulatoryFeeLabel() {
        return regulatoryFeeLabel;
    }

    public void setRegulatoryFeeLabel(String regulatoryFeeLabel) {
        this.regulatoryFeeLabel = regulatoryFeeLabel;
    }

    public String getTotalPriceLabel() {
        return totalPriceLabel;
    }

    public void setTotalPriceLabel(String totalPriceLabel) {
        this.totalPriceLabel = totalPriceLabel;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(salesTaxLabel);
        dest.writeString(e911FeeLabel);
        dest.writeString(regulatoryFeeLabel);
        dest.writeString(totalPriceLabel);
    }
}
