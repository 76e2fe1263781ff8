package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.parcelize.Parcelize

// The parts of a submitted order's answer that the order summary screens show, and the payment means.

/** A name/value pair of an order line (planDescription, vasPlanDescription, isEnrolled, ...). */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class OrderItemExtension(var name: String? = null, var value: String? = null) : Parcelable

/** A name/value pair of a line's service (e.g. the number of cards in reserve). */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class ServiceExtension(var name: String? = null, var value: String? = null) : Parcelable

/** One specification of a line's service (serviceDays, voice minutes, data, ...). */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class ServiceSpecification(var name: String? = null, var value: String? = null, var valueType: String? = null) : Parcelable

/** A validity period. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValidFor(var startDatetime: String? = null, var endDatetime: String? = null) : Parcelable

/** The service bought for a line: auto-refill enrolment, extensions, specifications and validity. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class RelatedServicesV1(
    @get:JvmName("getIsEnrolled") @set:JvmName("setIsEnrolled") var isEnrolled: Boolean? = null,
    var serviceExtension: ArrayList<ServiceExtension>? = null,
    var serviceSpecification: ArrayList<ServiceSpecification>? = null,
    var validFor: ValidFor? = null
) : Parcelable

/** The line an order item is for. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class Product(
    var nickName: String? = null,
    var productSerialNumber: String? = null,
    var relatedServices: RelatedServicesV1? = null
) : Parcelable

/** One line of a submitted order. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class OrderItemsResponse(
    var orderItemExtension: ArrayList<OrderItemExtension>? = null,
    var orderItemPrice: OrderItemPrice? = null,
    var product: Product? = null
) : Parcelable

/** A stored credit card as the order answer names it. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class CreditCardV2(var accountNumber: String? = null, var nickname: String? = null, var type: String? = null) : Parcelable

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentMeanV2(var creditCardV2: CreditCardV2? = null) : Parcelable

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class CustomerPayment(@get:JvmName("getIsRecurring") @set:JvmName("setIsRecurring") var isRecurring: Boolean = false, var paymentMeanV2: PaymentMeanV2? = null) : Parcelable

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class CustomerBillingCycle(var chargeDate: String? = null, @get:JvmName("getIsRecurring") @set:JvmName("setIsRecurring") var isRecurring: Boolean = false) : Parcelable

/** The bill of a submitted order: number, billing cycle, reward points earned and its taxes. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class CustomerBill(
    var billNo: String? = null,
    var customerBillingCycle: CustomerBillingCycle? = null,
    var pointsAccrued: Double = 0.0,
    var tax: Tax? = null
) : Parcelable

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class DigitalWallet(var name: String? = null, var service: String? = null) : Parcelable

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentMethodV2(var paymentType: String? = null, var digitalWallet: DigitalWallet? = null) : Parcelable

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentV2(var paymentMethod: PaymentMethodV2? = null) : Parcelable

/** The billing part of a submitted order's answer. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class BillingAccountResponseV2(
    var customerBill: CustomerBill? = null,
    var customerPayment: CustomerPayment? = null,
    var payment: PaymentV2? = null
) : Parcelable

/** A guest card entered for this purchase. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class CreditCard(var accountNumber: String? = null, var type: String? = null) : Parcelable

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentMean(var creditCard: CreditCard? = null) : Parcelable

/** A saved payment method of the account: a card (type, last four digits) or a digital wallet. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentMethod_ListEntry(
    var id: String? = null,
    var type: String? = null,
    var paymentMethodCC: PaymentMethodCC? = null,
    var paymentMethodDW: PaymentMethodDW? = null
) : Parcelable {
    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class PaymentMethodCC(var type: String? = null, var cardLast4: String? = null) : Parcelable

    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class PaymentMethodDW(var service: String? = null) : Parcelable
}

/** The marketing segment of a zip code: its location (state). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MarketingSegmentResponse(var location: Location? = null) {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Location(var state: String? = null, var zipCode: String? = null)
}
