/*
 * Defines the JSON shapes of three account answers that Jackson reads: the customer profile, the
 * payment history and the per-line breakdown of one payment. Each answer pairs a status block with
 * a response body. Every property is nullable or has a default, and unknown JSON fields are
 * ignored, so a partial answer still deserialises. Kotlin emits a no-argument constructor for each
 * class because every constructor parameter has a default. Nested classes marked @Parcelize get
 * generated Parcelable code, so they can be handed between Android screens. The outer answer
 * classes and the list holders PaymentHistory and TransactionPaymentDetailsHistory are not
 * parcelable.
 */
package com.selnonia.generic.myaccountlibrary.restpojos

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItems
import kotlinx.parcelize.Parcelize

// The customer profile answer, the payment history answer and one payment's lines.

/** The stored profile of the account, under a "common" status block. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseCustomerProfile(var common: ResponseStatus? = null, var response: ProfileInformation? = null) {

    /** Throws when the answer holds no profile or a profile without its login email. */
    fun validateCustomerProfile() {
        // isNullOrBlank is true when response is null, when email is null, or when email holds
        // only whitespace. In each of these cases check throws IllegalStateException with this
        // message; for example, an email of "  " fails.
        check(!response?.email.isNullOrBlank()) { "Customer profile without an email" }
    }

    /** Contact and login information as the profile screens show and edit it. */
    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ProfileInformation(
        var firstName: String? = null,
        var lastName: String? = null,
        var email: String? = null,
        var address1: String? = null,
        var address2: String? = null,
        var city: String? = null,
        var state: String? = null,
        var zip: String? = null,
        var businessName: String? = null,
        var businessType: String? = null,
        var securityQuestion: String? = null
    ) : Parcelable
}

/** The account's past payments, newest first. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponsePaymentHistoryV2(var status: ResponseStatus? = null, var response: PaymentHistory? = null) {

    /**
     * Not parcelable, unlike the orders it holds, and orders stays null when the JSON has no
     * orders field.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class PaymentHistory(var orders: ArrayList<Order>? = null)

    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Order(var id: String? = null, var billingAccount: BillingAccount? = null) : Parcelable

    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class BillingAccount(var payment: Payment? = null) : Parcelable

    /**
     * Each amount is a Double that defaults to 0.0 when absent, so a missing totalAmount reads as
     * a zero payment. paymentDate stays as the backend's text and is not parsed into a date.
     */
    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Payment(
        var id: String? = null,
        var paymentDate: String? = null,
        var status: String? = null,
        var type: String? = null,
        var baseAmount: Double = 0.0,
        var discountAmount: Double = 0.0,
        var totalAmount: Double = 0.0,
        var paymentMethod: PaymentMethod? = null,
        var taxes: Taxes? = null,
        var taxItems: ArrayList<TaxItems>? = null,
        var totalMandatoryTaxAmount: Double = 0.0,
        var totalOtherTaxAmount: Double = 0.0
    ) : Parcelable

    /**
     * Both creditCard and digitalWallet are nullable, so a caller must check which of them the
     * answer filled before reading it.
     */
    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class PaymentMethod(
        var type: String? = null,
        var creditCard: CreditCard? = null,
        var digitalWallet: DigitalWallet? = null
    ) : Parcelable

    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CreditCard(var accountNumber: String? = null, var nickName: String? = null, var type: String? = null) : Parcelable

    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class DigitalWallet(var name: String? = null, var service: String? = null) : Parcelable

    /**
     * Each tax amount defaults to 0.0 and each label to null. Amounts and labels are separate
     * fields, so a label can be present next to a zero amount.
     */
    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Taxes(
        var salesTax: Double = 0.0,
        var e911RateTax: Double = 0.0,
        var e911FlatTax: Double = 0.0,
        var ostFlatTax: Double = 0.0,
        var ostRateTax: Double = 0.0,
        var usfTax: Double = 0.0,
        var rcrfTax: Double = 0.0,
        var e911RateLabel: String? = null,
        var e911FlatLabel: String? = null,
        var ostFlatLabel: String? = null,
        var ostRateLabel: String? = null
    ) : Parcelable
}

/** One payment's lines (devices), each with its own subtotal, taxes, discounts and total. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponsePaymentDetailsHistory(var status: ResponseStatus? = null, var response: TransactionPaymentDetailsHistory? = null) {

    /**
     * Holds every line of one payment, and transactions stays null when the JSON lacks the field.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class TransactionPaymentDetailsHistory(var transactions: ArrayList<Transaction>? = null) {

        @Parcelize
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Transaction(
            var device: TransactionDevice? = null,
            var transactionTotal: Double = 0.0,
            var taxes: TransactionTaxes? = null,
            var discounts: TransactionDiscounts? = null,
            var taxItems: ArrayList<TaxItems>? = null,
            var totalMandatoryTaxAmount: Double = 0.0,
            var totalOtherTaxAmount: Double = 0.0
        ) : Parcelable

        /**
         * min defaults to an empty string rather than null, so callers need no null check but must
         * treat "" as absent.
         */
        @Parcelize
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class TransactionDevice(var min: String = "") : Parcelable

        /**
         * totalAmountWithDiscountAndTax is taken from the backend as given; nothing here sums the
         * other fields to produce it.
         */
        @Parcelize
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class TransactionTaxes(
            var usfTax: Double = 0.0,
            var e911RateAmount: Double = 0.0,
            var e911FlatAmount: Double = 0.0,
            var ostRateAmount: Double = 0.0,
            var ostFlatAmount: Double = 0.0,
            var rcrfTax: Double = 0.0,
            var totalAmountWithDiscountAndTax: Double = 0.0
        ) : Parcelable

        /**
         * Every discount defaults to 0.0, so a sum over all the fields counts only the discounts
         * the JSON supplied.
         */
        @Parcelize
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class TransactionDiscounts(
            var multiLineDiscount: Double = 0.0,
            var employeeDiscount: Double = 0.0,
            var cashOnActDiscount: Double = 0.0,
            var lifeLineUsfDiscount: Double = 0.0,
            var lifeLineCADiscount: Double = 0.0,
            var lifeLineHighSupportDiscount: Double = 0.0,
            var lifeLineLowSupportDiscount: Double = 0.0,
            var lifeLineCATribalDiscount: Double = 0.0,
            var lifeLineUsfTribalDiscount: Double = 0.0,
            var amazonDiscount: Double = 0.0,
            var autoRefillDiscount: Double = 0.0,
            var discount10Percent: Double = 0.0,
            var acpDiscount: Double = 0.0,
            var acpLifelineDiscount: Double = 0.0,
            var lifelineDiscount: Double = 0.0
        ) : Parcelable
    }
}
