package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.parcelize.Parcelize

// Price, tax and discount parts of an order estimate or order answer, as the purchase screens read them.

/** An amount in a currency. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class Price(var amount: Double = 0.0, var currencyCode: String? = null) : Parcelable

/**
 * The taxes, fees and discount totals of an order or of one order line. Absent tax amounts come
 * back as null; validatePurchaseTax() turns them into zero before the screens unbox them.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class Tax(
    var totalDiscount: Double? = null,
    var salesTaxTaxes: Double? = null,
    var e911RateAmount: Double? = null,
    var e911FlatAmount: Double? = null,
    var ostRateAmount: Double? = null,
    var ostFlatAmount: Double? = null,
    var usfTax: Double? = null,
    var rcrfTax: Double? = null,
    var totalAmountWithDiscountAndTax: Double = 0.0,
    var veteranDiscount: Double? = null,
    var retailPromoDiscount: Double? = null
) : Parcelable {
    fun validatePurchaseTax() {
        totalDiscount = totalDiscount ?: 0.0
        salesTaxTaxes = salesTaxTaxes ?: 0.0
        e911RateAmount = e911RateAmount ?: 0.0
        e911FlatAmount = e911FlatAmount ?: 0.0
        ostRateAmount = ostRateAmount ?: 0.0
        ostFlatAmount = ostFlatAmount ?: 0.0
        usfTax = usfTax ?: 0.0
        rcrfTax = rcrfTax ?: 0.0
        veteranDiscount = veteranDiscount ?: 0.0
        retailPromoDiscount = retailPromoDiscount ?: 0.0
    }
}

/** One discount: its name (e.g. AUTOREFILL_DISCOUNT) and amount. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class Discounts(var specifications: Specifications? = null) : Parcelable {
    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Specifications(var name: String? = null, var value: String? = null) : Parcelable
}

/** A name/value pair attached to the order price (e.g. e911RateText with its label). */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class OrderPriceExtension(var name: String? = null, var value: String? = null) : Parcelable

/** A name/value pair of an itemised tax (taxSurchargeInd is T for mandatory taxes, S for surcharges). */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class TaxItemExtensionItem(var name: String? = null, var value: String? = null) : Parcelable

/** One itemised ("UTE") tax line: description, amount and its extensions. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class TaxItems(
    var description: String? = null,
    var amount: Double? = null,
    var taxItemExtension: ArrayList<TaxItemExtensionItem>? = null
) : Parcelable

/** One flat tax line of the billing summary. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class TaxLineItems(var taxName: String? = null, var taxValue: Double? = null) : Parcelable

/** The whole order's price: plan price, taxes, discounts and the itemised taxes with their totals. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class OrderPrice(
    var price: Price? = null,
    var tax: Tax? = null,
    var discounts: ArrayList<Discounts>? = null,
    var orderPriceExtensions: ArrayList<OrderPriceExtension>? = null,
    var taxItems: ArrayList<TaxItems>? = null,
    var totalMandatoryTaxAmount: Double? = null,
    var totalOtherTaxAmount: Double? = null
) : Parcelable

/** The price of one order line. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class OrderItemPrice(
    var price: Price? = null,
    var tax: Tax? = null,
    var discounts: ArrayList<Discounts>? = null
) : Parcelable

/** The product of an order line (the line's serial number, i.e. its MIN). */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class OrderProductInfo(var productSerialNumber: String? = null) : Parcelable

/** One line of an order estimate. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class OrderItemsEstimateResponse(
    var orderPrice: OrderItemPrice? = null,
    var orderProductInfo: OrderProductInfo? = null
) : Parcelable
