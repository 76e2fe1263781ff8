package com.selnonia.generic.myaccountcommonui.models.madmeapi

import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedParties

/**
 * Body of the CallaTor partner-account request: the customer with its external references, and
 * the app as the related party.
 */
data class CallaTorPartnerAccount(
    val customer: Customer,
    val relatedParties: ArrayList<RelatedParties>
)
