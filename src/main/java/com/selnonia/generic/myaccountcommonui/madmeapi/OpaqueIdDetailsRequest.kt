/*
 * Posts a partner-account payload for the signed-in account and returns the server's raw response
 * text. loadDataFromNetwork builds a Customer from the account id and the channel id, then adds
 * one internal related party tagged with source and brand. It wraps both in
 * CallaTorPartnerAccount, serialises that with Jackson and sends it through
 * SetupHttpURLConnection. The brand from GlobalLibraryValues picks the URL and also fills the
 * brand extension, so both follow the same brand. As a SpiceRequest it is meant to be run by
 * RoboSpice, which calls loadDataFromNetwork.
 */
package com.selnonia.generic.myaccountcommonui.madmeapi

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.ObjectMapper
import com.octo.android.robospice.request.SpiceRequest
import com.selnonia.generic.myaccountcommonui.models.madmeapi.Customer
import com.selnonia.generic.myaccountcommonui.models.madmeapi.ExternalReference
import com.selnonia.generic.myaccountcommonui.models.madmeapi.CallaTorPartnerAccount
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Extension
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Party
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PartyExtension
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedParties
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection

class OpaqueIdDetailsRequest : SpiceRequest<String>(String::class.java) {
    @Throws(Exception::class)
    override fun loadDataFromNetwork(): String? {
        // The endpoint is looked up by its RestfulURL id together with the current brand.
        val url: String = RestfulURL.getUrl(128, GlobalLibraryValues.getBrand())
        val objectMapper = ObjectMapper()
        // NON_DEFAULT makes Jackson drop properties left at their default, such as nulls, so unset
        // fields never appear in the body.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_DEFAULT)

        // The CCU account id becomes the Customer id in the body.
        val ccuExternalId: String = GlobalOauthValues.getAccountId()
        val customer: Customer = requestBuilderForCustomer(ccuExternalId)
        val relatedParties = requestBuilderForRelatedParties()
        val callaTorPartnerAccount: CallaTorPartnerAccount = CallaTorPartnerAccount(customer, relatedParties)
        // Any Jackson serialisation failure is thrown here, before any connection is set up, and
        // leaves the method through its @Throws declaration.
        val requestBody: String? = objectMapper.writeValueAsString(callaTorPartnerAccount)
        // A CCU OAuth POST carries the JSON body, and the class name goes along as the last
        // argument.
        val setupHttpURLConnection: SetupHttpURLConnection = SetupHttpURLConnection(
            SetupHttpURLConnection.OAUTH_TYPE_CCU,
            url,
            "POST",
            requestBody,
            javaClass.toString()
        )
        // Whatever executeRequest returns, including null, goes back to the caller unchanged.
        return setupHttpURLConnection.executeRequest()
    }

    /**
     * Always returns a list holding exactly one internal related party whose language ability is
     * ENG.
     */
    private fun requestBuilderForRelatedParties(): ArrayList<RelatedParties> {
        val relatedParties = ArrayList<RelatedParties>()
        val relatedPartiesObj: RelatedParties = RelatedParties()

        val party: Party = Party()
        party.setLanguageAbility("ENG")

        val partyExtensions = ArrayList<PartyExtension?>()
        val partyExtension: PartyExtension = PartyExtension()
        partyExtension.setName("source")
        partyExtension.setValue("APP")
        // The first extension marks the request as coming from the app: source is APP.
        partyExtensions.add(partyExtension)

        val partyExtensionVersion: PartyExtension = PartyExtension()
        partyExtensionVersion.setName("brand")
        partyExtensionVersion.setValue(GlobalLibraryValues.getBrand())
        // The second extension carries the current brand, the same value used to pick the URL.
        partyExtensions.add(partyExtensionVersion)

        party.setPartyExtension(partyExtensions)
        relatedPartiesObj.setParty(party)
        relatedPartiesObj.setRoleType("internal")
        relatedParties.add(relatedPartiesObj)
        return relatedParties
    }

    /**
     * Builds one "callator" external reference whose only extension sends the channel id under the
     * name deviceID.
     */
    private fun requestBuilderForCustomer(ccuExternalId: String): Customer {
        val extension1: Extension = Extension()
        extension1.setName("deviceID")
        extension1.setValue(GlobalLibraryValues.getChannelId())
        val extensions = ArrayList<Extension>()
        extensions.add(extension1)

        val externalReference = ExternalReference(extensions, "callator")
        val externalReferences = ArrayList<ExternalReference>()
        externalReferences.add(externalReference)
        // The single callator reference is paired with the account id passed in.
        return Customer(externalReferences, ccuExternalId)
    }
}
