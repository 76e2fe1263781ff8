/*
 * Holds one plan's pricing at a zip code as seven strings. They are set through setters after the
 * no-argument constructor, and the object is sent between Android components as a Parcelable. All
 * amounts stay strings, so no arithmetic or rounding happens here, and any code that sums them has
 * to parse them first. The Parcel constructor and writeToParcel move the seven fields in one fixed
 * order.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The price of one plan at a billing location: base price, the taxes and fees of that zip code
 * and the total, all as decimal strings ("25.00").
 */
public class PlanFeesByLocationItem implements Parcelable {

    /**
     * Android uses this CREATOR to rebuild items from a Parcel, for example a list passed in an
     * Intent.
     */
    public static final Creator<PlanFeesByLocationItem> CREATOR = new Creator<PlanFeesByLocationItem>() {
        @Override
        public PlanFeesByLocationItem createFromParcel(Parcel source) {
            return new PlanFeesByLocationItem(source);
        }

        @Override
        public PlanFeesByLocationItem[] newArray(int size) {
            return new PlanFeesByLocationItem[size];
        }
    };

    private String partNumber;
    private String zipCode;
    private String price;
    private String salesTax;
    private String e911Fee;
    private String regulatoryFee;
    private String totalPrice;

    public PlanFeesByLocationItem() {
    }

    /**
     * Seven reads in the order writeToParcel writes: part number, zip code, price, sales tax, E911
     * fee, regulatory fee, total price. Because all seven are strings, a reordering would swap
     * amounts silently rather than fail.
     */
    protected PlanFeesByLocationItem(Parcel in) {
        partNumber = in.readString();
        zipCode = in.readString();
        price = in.readString();
        salesTax = in.readString();
        e911Fee = in.readString();
        regulatoryFee = in.readString();
        totalPrice = in.readString();
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalesTax() {
        return salesTax;
    }

    public void setSalesTax(String salesTax) {
        this.salesTax = salesTax;
    }

    public String getE911Fee() {
        return e911Fee;
    }

    public void setE911Fee(String e911Fee) {
        this.e911Fee = e911Fee;
    }

    public String getRegulatoryFee() {
        return regulatoryFee;
    }

    public void setRegulatoryFee(String regulatoryFee) {
        this.regulatoryFee = regulatoryFee;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public int describeContents() {
        // Zero, because the item carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partNumber);
        dest.writeString(zipCode);
        dest.writeString(price);
        dest.writeString(salesTax);
        dest.writeString(e911Fee);
        dest.writeString(regulatoryFee);
        dest.writeString(totalPrice);
    }
}
