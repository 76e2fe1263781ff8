/*
 * Requests a two-step verification code over POST, choosing email or SMS delivery from the
 * constructor arguments. The constructors store the contact details and derive checkPointType,
 * serialNumber and resourceCategory once. loadDataFromNetwork then reads checkPointType to pick an
 * endpoint and a body builder. The SMS path builds Jackson-serialised POJOs, while
 * loadDataFromNetwork_Email assembles a Gson tree by hand. Both hand the JSON to
 * SetupHttpURLConnection with the CCU OAuth type, tagged with this class name and flow, and return
 * its response text unchanged.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

/**
 * Each instance holds the derived state for one request; only flow can change after construction.
 */
public class RequestTwoStepVerificationCodeSend{

    /**
     * The constructors assign string literals equal to these constants rather than the constants
     * themselves, so the equals(EMAIL) test in loadDataFromNetwork still matches.
     */
    public static final String HANDSET = "HANDSET";
    public static final String SMS = "SMS";
    public static final String EMAIL = "EMAIL";
    public static final String RESOURCE_CATEGORY_LINE = "LINE";
    public static final String RESOURCE_CATEGORY_EMAIL = "email";

    String email;
    String min;
    String defaultMin;
    String defaultEsn;

    /**
     * Set only by the constructors. checkPointType decides the endpoint and body shape,
     * serialNumber is the identifier sent, and resourceCategory labels it. All three stay null
     * when both email and min are null.
     */
    String checkPointType;
    String serialNumber;
    String resourceCategory;
    /**
     * Passed to SetupHttpURLConnection with every request. The four-argument constructor leaves it
     * null until setFlow is called.
     */
    String flow;


    /**
     * Email takes precedence over min when both are given, and min is consulted only when email is
     * null. A non-null but empty email still selects EMAIL, but sends defaultEsn as a HANDSET
     * resource instead. For example, email "" with defaultEsn "X" gives serialNumber "X" and
     * category HANDSET.
     */
    public RequestTwoStepVerificationCodeSend(String email, String min, String defaultMin, String defaultEsn, String flow) {

        this.email = email;
        this.min = min;
        this.defaultMin = defaultMin;
        this.defaultEsn = defaultEsn;
        if(email != null){
            this.checkPointType = "EMAIL";
            if(email != null && !email.isEmpty()){
                this.serialNumber = email;
                this.resourceCategory = RESOURCE_CATEGORY_LINE;
            }else{
                this.serialNumber = defaultEsn;
                this.resourceCategory = "HANDSET";
            }
        }else if(min != null){
            this.serialNumber = min;
            this.resourceCategory = RESOURCE_CATEGORY_LINE;
            this.checkPointType = "SMS";
        }
        this.flow = flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getFlow() {
        return flow;
    }

    /**
     * Uses the same selection as the five-argument form, except that an empty email is kept as is
     * with category "email", and flow is not set.
     */
    public RequestTwoStepVerificationCodeSend(String email, String min, String defaultMin, String defaultEsn) {

        this.email = email;
        this.min = min;
        this.defaultMin = defaultMin;
        this.defaultEsn = defaultEsn;
        if(email != null){
            this.checkPointType = "EMAIL";
            this.serialNumber = email;
            this.resourceCategory = RESOURCE_CATEGORY_EMAIL;
        }else if(min != null){
            this.serialNumber = min;
            this.resourceCategory = RESOURCE_CATEGORY_LINE;
            this.checkPointType = "SMS";
        }
    }

    /**
     * The URL argument is replaced by endpoint 127 for EMAIL and 116 for SMS, so the caller's
     * value is used only when checkPointType is null. The body nests three party extensions and
     * one resource carrying a single check point of the current type.
     */
    public String loadDataFromNetwork_Line(String URL) throws Exception {
        if("EMAIL".equalsIgnoreCase(checkPointType)) {
            URL = RestfulURL.getUrl(127, GlobalLibraryValues.getBrand());
        }else if("SMS".equalsIgnoreCase(checkPointType)){
            URL = RestfulURL.getUrl(116, GlobalLibraryValues.getBrand());
        }
        String data = "";

        TwoStepVerificationRequestCodeObj body = new TwoStepVerificationRequestCodeObj();

        ArrayList<RelatedParties> relatedParties = new ArrayList<RelatedParties>();
        ArrayList<PartyExtension> partyExtensions = new ArrayList<PartyExtension>();
        ArrayList<CheckPointValue> checkPointValues = new ArrayList<CheckPointValue>();
        ArrayList<Resource> resources = new ArrayList<Resource>();

        PartyExtension productSerialNumber = new PartyExtension();
        productSerialNumber.setName("productSerialNumber");
        partyExtensions.add(productSerialNumber);

        PartyExtension sourceSystem = new PartyExtension();
        sourceSystem.setName("sourceSystem");
        sourceSystem.setValue("APP");
        partyExtensions.add(sourceSystem);

        PartyExtension brand = new PartyExtension();
        brand.setName("brand");
        brand.setValue(GlobalLibraryValues.getBrand());
        partyExtensions.add(brand);


        Party party = new Party();
        party.setPartyExtension(partyExtensions);
        RelatedParties relateparty = new RelatedParties();
        relateparty.setParty(party);
        relateparty.setRoleType("internal");
        party.setPartyID(Party.PARTY_ID_TFAPP_BRAND);
        party.setLanguageAbility("ENG");

        relatedParties.add(relateparty);

        Resource resource = new Resource();
        resource.setSerialNumber(this.serialNumber);
        resource.setResourceCategory(this.resourceCategory);

        CheckPointValue checkPointValue = new CheckPointValue();
        checkPointValue.setCheckPointType(checkPointType);
        checkPointValues.add(checkPointValue);
        resource.setCheckPoint(checkPointValues);
        resources.add(resource);

        TwoStepVerificationRequestCodeObj.TwoStepVerificationCodeRequest request = new TwoStepVerificationRequestCodeObj.TwoStepVerificationCodeRequest();
		request.setRelatedParties(relatedParties);
        request.setResource(resources);
        body.setTwoStepVerificationCodeRequest(request);

        RequestCommon obj = new RequestCommon();
        // setAll fills the common object before it is attached; only the SMS branch below
        // serialises it.
        obj.setAll();
        body.setCommon(obj);

        ObjectMapper mapper = new ObjectMapper();
        // NON_NULL drops fields left null, so unset properties are omitted rather than written as
        // explicit nulls.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        String input = null;
        // EMAIL posts only the inner request, without the common block, while SMS posts the full
        // body including it. With a null checkPointType neither branch runs and input stays null.
        if("EMAIL".equalsIgnoreCase(checkPointType)) {

            String jsonInString = mapper.writeValueAsString(request);
            input = jsonInString;
        }else if("SMS".equalsIgnoreCase(checkPointType)) {
            String jsonInString = mapper.writeValueAsString(body);
            input = jsonInString;
        }

        // Setup the connection
        data = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, URL, "POST", input, this.getClass().toString(), flow).executeRequest();

        return data;
    }

    /**
     * Builds the JSON with Gson instead of POJOs. The brand and source extensions come from a
     * freshly populated RequestCommon. The customer is identified by serialNumber as username,
     * with an email contact medium.
     */
    private String loadDataFromNetwork_Email(String url) throws Exception {
        // Get Common Object
        RequestCommon obj = new RequestCommon();
        obj.setAll();

        JsonObject brandPartyExtension = new JsonObject();
        brandPartyExtension.addProperty("name", "brand");
        brandPartyExtension.addProperty("value", obj.getBrandName());
        JsonObject sourcePartyExtension = new JsonObject();
        sourcePartyExtension.addProperty("name", "source");
        sourcePartyExtension.addProperty("value", obj.getSourceSystem());
        JsonArray partyExtension = new JsonArray();
        partyExtension.add(brandPartyExtension);
        partyExtension.add(sourcePartyExtension);

        JsonObject party = new JsonObject();
        // partyID here is the source system value, unlike the POJO path, which uses
        // Party.PARTY_ID_TFAPP_BRAND.
        party.addProperty("partyID", obj.getSourceSystem());
        party.addProperty("languageAbility", "ENG");
        party.add("partyExtension", partyExtension);

        JsonObject relatedParty = new JsonObject();
        relatedParty.add("party", party);
        relatedParty.addProperty("roleType", "internal");
        JsonArray relatedPartiesArray = new JsonArray();
        relatedPartiesArray.add(relatedParty);

        JsonObject twoStepVerificationCodeRequest = new JsonObject();
        twoStepVerificationCodeRequest.add("relatedParties", relatedPartiesArray);

        JsonObject customer = new JsonObject();
        JsonArray contactMediums = new JsonArray();
        JsonObject contactMedium = new JsonObject();
        contactMedium.addProperty("mediumType", "email");
        contactMediums.add(contactMedium);
        JsonObject individualIdentification = new JsonObject();
        individualIdentification.addProperty("username", serialNumber);
        customer.add("individualIdentification", individualIdentification);
        customer.add("contactMedium", contactMediums);
        twoStepVerificationCodeRequest.add("customer", customer);
        String postData = twoStepVerificationCodeRequest.toString();

        String response = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST", postData, this.getClass().toString(), flow).executeRequest();
        return response;
    }

    /**
     * Dispatches on checkPointType. An exact, case-sensitive match on EMAIL goes to endpoint 124
     * through the Gson builder. Everything else, including SMS and null, goes through
     * loadDataFromNetwork_Line, which sets 116 again for SMS and keeps the 116 passed here for
     * null.
     */
    public String loadDataFromNetwork() throws Exception {
        String URL = RestfulURL.getUrl(116, GlobalLibraryValues.getBrand());
        String data;
        if (checkPointType != null && checkPointType.equals(EMAIL)){
            URL = RestfulURL.getUrl(124, GlobalLibraryValues.getBrand());
            data = loadDataFromNetwork_Email(URL);
        }else {
                data = loadDataFromNetwork_Line(URL);
        }
        return data;
    }

}
