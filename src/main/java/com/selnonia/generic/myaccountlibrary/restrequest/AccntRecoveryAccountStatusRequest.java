/*
 * Runs one of two RoboSpice network calls for account recovery and returns the raw response body
 * as a String. The constructor chooses the mode: the five-argument form can set the send-code
 * flag, and the three-argument form leaves it false. loadDataFromNetwork then dispatches on that
 * flag. The lookup path records the user-entered name and clears the shared encrypted identifier
 * in GlobalLibraryValues. The code-sending path reads that identifier back, so running a lookup
 * first makes a later send fall back to recoveryIdentifier.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.CheckPointValue;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Party;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PartyExtension;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedParties;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Resource;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TwoStepVerificationRequestCodeObj;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Looks up the account status for account recovery, or sends a one-time verification code
 */
public class AccntRecoveryAccountStatusRequest extends SpiceRequest<String> {

    /**
     * The lookup path reads only these three fields; the first non-empty value, in declaration
     * order, decides the URL.
     */
    private String minOrEsnOrIccid = null;
    private String email = null;
    private String accountId = null;
    private String last4digitsMin = null;

    private String last4digitsEsn = null;

    /**
     * This flag alone selects the path in loadDataFromNetwork; flow is passed only on the POST for
     * the code-sending path.
     */
    private boolean isSendVerificationCode = false;
    private String flow = null;

    /**
     * loadDataForOTCFromNetwork may overwrite this field with the stored encrypted identifier, so
     * its value after that call can differ from the one passed in.
     */
    private String recoveryIdentifier;


    //constructor for account status api
    public AccntRecoveryAccountStatusRequest(String last4digitsMin, String last4digitsEsn, String recoveryIdentifier, boolean isSendVerificationCode, String flow) {
        super(String.class);
        this.last4digitsMin = last4digitsMin;
        this.last4digitsEsn = last4digitsEsn;
        this.recoveryIdentifier = recoveryIdentifier;
        this.isSendVerificationCode = isSendVerificationCode;
        this.flow = flow;
    }

    //constructor for account recovery lookup by MIN/ESN/ICCID, email or account id
    public AccntRecoveryAccountStatusRequest(String minOrEsnOrIccid, String email, String accountId) {
        // isSendVerificationCode keeps its false default here, so a request built this way always
        // takes the lookup path.
        super(String.class);
        this.minOrEsnOrIccid = minOrEsnOrIccid;
        this.email = email;
        this.accountId = accountId;
    }

    /**
     * The method builds a nested request holding one related party and one LINE resource with a
     * single SMS checkpoint, serializes it to JSON, and POSTs it to endpoint 116.
     */
    private String loadDataForOTCFromNetwork() throws Exception {
        String url = RestfulURL.getUrl(116, GlobalLibraryValues.getBrand());

        TwoStepVerificationRequestCodeObj line = new TwoStepVerificationRequestCodeObj();
        ArrayList<RelatedParties> relatedPartiesList = new ArrayList<>();
        ArrayList<PartyExtension> partyExtensionList = new ArrayList<>();
        ArrayList<CheckPointValue> checkpointList = new ArrayList<>();
        ArrayList<Resource> resourceList = new ArrayList<>();

        // Only the extension name is set; its value stays null and is therefore left out of the
        // JSON by the NON_NULL setting below.
        PartyExtension partyExtension = new PartyExtension();
        partyExtension.setName("productSerialNumber");
        partyExtensionList.add(partyExtension);
        Party party = new Party();
        party.setPartyExtension(partyExtensionList);
        RelatedParties relatedParties = new RelatedParties();
        relatedParties.setParty(party);
        relatedPartiesList.add(relatedParties);

        Resource resource = new Resource();
        // A non-empty stored encrypted identifier wins over the constructor value; the lookup path
        // sets it to "", which makes this branch fall back to recoveryIdentifier.
        if(GlobalLibraryValues.getxEncRidEncryptedMin() != null && !Objects.equals(GlobalLibraryValues.getxEncRidEncryptedMin(), "")){
            recoveryIdentifier = GlobalLibraryValues.getxEncRidEncryptedMin();
        }
        resource.setSerialNumber(recoveryIdentifier);
        resource.setResourceCategory("LINE");

        CheckPointValue checkPointValue = new CheckPointValue();
        checkPointValue.setCheckPointType("SMS");
        checkpointList.add(checkPointValue);
        resource.setCheckPoint(checkpointList);
        resourceList.add(resource);

        TwoStepVerificationRequestCodeObj.TwoStepVerificationCodeRequest twoStepVerificationCodeRequest = new TwoStepVerificationRequestCodeObj.TwoStepVerificationCodeRequest();
        twoStepVerificationCodeRequest.setRelatedParties(relatedPartiesList);
        twoStepVerificationCodeRequest.setResource(resourceList);
        line.setTwoStepVerificationCodeRequest(twoStepVerificationCodeRequest);

        RequestCommon common = new RequestCommon();
        common.setAll();
        line.setCommon(common);

        ObjectMapper mapper = new ObjectMapper();
        // NON_NULL drops every unset property, so only the fields populated above, plus whatever
        // setAll fills in, reach the body.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        String requestJson = mapper.writeValueAsString(line);

        SetupHttpURLConnection setupHttpURLConnection = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU,
                url,
                "POST",
                requestJson,
                getClass().toString(), flow);
        String response = setupHttpURLConnection.executeRequest();

        return response;
    }

    /**
     * Sends the account recovery lookup request to the network
     */
    private String loadDataForAccountRecoveryFromNetwork() throws Exception {
        String url = RestfulURL.getUrl(30, GlobalLibraryValues.getBrand());
        String tmpUrl = "";
        if (minOrEsnOrIccid != null && !minOrEsnOrIccid.isEmpty()) {
            tmpUrl = "/" + minOrEsnOrIccid + "?action=login&";
        } else if (email != null && !email.isEmpty()) {
            tmpUrl = "/email/" + email + "?action=login&";
        } else {
            tmpUrl = "/accountId/" + accountId + "?action=login&";
        }
        // The fragment is substituted into the template returned for endpoint 30.
        url = String.format(url, tmpUrl);
        // The same priority chain picks the identifier stored as the user-entered name, so it
        // always matches the identifier used in the URL.
        if (minOrEsnOrIccid != null && !minOrEsnOrIccid.isEmpty()) {
            GlobalLibraryValues.setUserEnteredUserName(minOrEsnOrIccid);
        } else if (email != null && !email.isEmpty()) {
            GlobalLibraryValues.setUserEnteredUserName(email);
        } else {
            GlobalLibraryValues.setUserEnteredUserName(accountId);
        }
        GlobalLibraryValues.setxEncRidEncryptedMin("");

        // This GET sends no body and, unlike the POST, passes no flow argument.
        SetupHttpURLConnection setupHttpURLConnection = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU,
                url,
                "GET",
                null,
                getClass().toString());
        String response = setupHttpURLConnection.executeRequest();

        return response;
    }


    @Override
    public String loadDataFromNetwork() throws Exception {
        // Only one path runs per request, and the returned string is the unparsed server response.
        if (isSendVerificationCode) {
            return loadDataForOTCFromNetwork();
        } else {
            return loadDataForAccountRecoveryFromNetwork();
        }
    }
}
