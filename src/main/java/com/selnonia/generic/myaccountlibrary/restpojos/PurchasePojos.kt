package com.selnonia.generic.myaccountlibrary.restpojos

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.BillingAccountResponseV2
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsEstimateResponse
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsResponse
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPrice
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMethod_ListEntry
import com.selnonia.generic.myaccountlibrary.restpojos.fccCards.FccCardsItem
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.Lablels
import com.selnonia.generic.myaccountlibrary.restpojos.feesbylocationpojos.PlanFeesByLocationItem
import kotlinx.parcelize.Parcelize

// The plan catalogue, the order estimate answer and the data a purchase carries from screen to screen.

/** The plan catalogue of a brand: the plans and the descriptions of their categories. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ResponsePlanList(var status: ResponseStatus? = null, var planList: PlanList? = null) {

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class PlanList(
        var plans: ArrayList<Plan>? = null,
        var servicePlanCategories: ArrayList<ServicePlanCategories>? = null
    ) {
        /** A category (its name is the plans' planGroup) and the lines describing it. */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class ServicePlanCategories(var name: String? = null, var descriptions: List<String>? = null)

        /** One plan of the catalogue, as listed, previewed and bought; absent texts are empty. */
        @Parcelize
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Plan(
            var planId: String? = "",
            var planName: String? = "",
            var planPrice: String? = "",
            var planDescription: String? = "",
            var planDescription2: String? = "",
            var planDescription3: String? = "",
            var planDescription4: String? = "",
            var planGroup: String? = "",
            var planType: String? = "",
            var planServiceDays: String? = "",
            var planVoiceUnits: String? = "",
            var planDataUnits: String? = "",
            var planSmsUnits: String? = "",
            var planRecurring: Boolean = false,
            var promoSavings: Double = 0.0,
            var enrollmentPromotion: EnrollmentPromotion? = null,
            var enrollmentARScriptMessage: String? = "",
            var ildRatesLink: String? = "",
            var isIldSupportedFlag: Boolean = false,
            var isIldVasFlag: Boolean = false,
            @get:JvmName("getIsLrpRedeemable") @set:JvmName("setIsLrpRedeemable") var isLrpRedeemable: Boolean = false,
            var lrpPoints: Int = 0,
            var lrpAccrualPurchase: Int = 0,
            var lrpAccrualAutoRefill: Int = 0,
            var numberOfLines: Int = 1,
            var scriptType: String? = ""
        ) : Parcelable {
            /** The price with auto-refill. */
            @Parcelize
            @JsonIgnoreProperties(ignoreUnknown = true)
            data class EnrollmentPromotion(var planPromoPrice: String? = null) : Parcelable
        }
    }
}

/** The plan an account is enrolled in for auto-refill. */
class ResponseCurrentEnrollmentPlan {
    @Parcelize
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CurrentEnrollmentPlan(var plan: EnrolledPlan? = null) : Parcelable {
        @Parcelize
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class EnrolledPlan(
            var planPrice: String? = null,
            var planDescription: String? = null,
            var planDescription2: String? = null,
            var promo: ResponsePlanList.PlanList.Plan.EnrollmentPromotion? = null
        ) : Parcelable
    }
}

/** The answer to an order estimate; a submitted order adds its id, summary lines and bill. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ResponseEstimateOrder(var status: ResponseStatus? = null, var estimateOrderResponse: EstimateOrderResponse? = null) {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class EstimateOrderResponse(
        var orderId: String? = null,
        var orderPrice: OrderPrice? = null,
        var orderItems: ArrayList<OrderItemsEstimateResponse>? = null,
        var orderItemsSummary: ArrayList<OrderItemsResponse>? = null,
        var billingAccount: BillingAccountResponseV2? = null
    )
}

/** Script texts (e.g. the tax descriptions) as the backend gives them, and the tax scripts' ids. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseScript {
    var status: ResponseStatus? = null
    var response: ScriptList? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ScriptList(var scripts: List<Scripts>? = null)

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Scripts(var scriptId: String? = null, var scriptContent: String? = null)

    companion object {
        const val BAT_24268_TAX = "BAT_24268"
        const val BAT_24269_E911 = "BAT_24269"
        const val BAT_24270_FEDERAL_TAX = "BAT_24270"
        const val BAT_24271_REGULATORY_TAX = "BAT_24271"
    }
}

/** The account's stored payment methods. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ResponsePaymentMethods(var status: ResponseStatus? = null, var paymentMethods: ArrayList<PaymentMethod_ListEntry>? = null)

/** The account's loyalty rewards balance. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class LoyaltyRewardsInfo(var availablePoints: Int = 0) : Parcelable

/** One line of a re-up purchase: the device it is for. */
@Parcelize
data class RedemptionRequestOrderItem(var device: Device? = null) : Parcelable

/**
 * What a re-up (redemption) purchase carries between its screens: purchase type, lines, selected
 * plan and add-ons, the zip code for the estimate and the broadband facts chosen for it.
 */
@Parcelize
data class RedemptionRequestDataHolder(
    var purchaseType: String? = null,
    var orderItems: ArrayList<RedemptionRequestOrderItem>? = null,
    var selectedPlan: ResponsePlanList.PlanList.Plan? = null,
    var selectedUpSellsPlansList: ArrayList<ResponsePlanList.PlanList.Plan>? = null,
    var productOrderEstmateZipCode: String? = null,
    var isEnrollmentEligible: Boolean = true,
    var isMultiLineAccount: Boolean = false,
    var isMultilinePurchase: Boolean = false,
    var labels: Lablels? = null,
    var planFeesByLocationItem: PlanFeesByLocationItem? = null,
    var selectedBBFccCard: FccCardsItem? = null
) : Parcelable

/** What an activation purchase carries between its screens. */
@Parcelize
data class ActivationRequestDataHolder(
    var billingAccountId: String? = null,
    var deviceSerialNumber: String? = null,
    var selectedPlan: ResponsePlanList.PlanList.Plan? = null,
    var productOrderEstmateZipCode: String? = null,
    var isMultiLineAccount: Boolean = false,
    var groupGroupId: String = "",
    var groupNumberOfAdds: Int = 0,
    var groupNumberOfLines: Int = 0,
    var groupNumberOfAddsRequested: Int = 0,
    var labels: Lablels? = null,
    var planFeesByLocationItem: PlanFeesByLocationItem? = null,
    var selectedBBFccCard: FccCardsItem? = null
) : Parcelable
