/*
 * Builds a JSON request that asks the service to validate an email address, and returns the raw
 * response body as a string. loadDataFromNetwork assembles a ValidateEmail object with two parts:
 * a Customer whose username is the email and whose only contact medium is typed "email", and one
 * internal related party carrying the app party ID, the language, the source system and the brand.
 * Jackson serializes the object, leaving out null fields. SetupHttpURLConnection then sends it as
 * a POST with the CCU OAuth type.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Party;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PartyExtension;
import com.selnonia.generic.myaccountlibrary.restpojos.validate_email.ContactMediumItem;
import com.selnonia.generic.myaccountlibrary.restpojos.validate_email.Customer;
import com.selnonia.generic.myaccountlibrary.restpojos.validate_email.IndividualIdentification;
import com.selnonia.generic.myaccountlibrary.restpojos.validate_email.RelatedPartiesItem;
import com.selnonia.generic.myaccountlibrary.restpojos.validate_email.ValidateEmail;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.ArrayList;

public class ValidateEmailRequest extends SpiceRequest<String> {

    /**
     * flow starts null and nothing shown assigns it, so loadDataFromNetwork passes null for it to
     * the connection.
     */
    private String minOrEsnOrIccid = null;
    private String accountId = null;
    private String recoveryIdentifier = null;
    private boolean isSendVerificationCode = false;
    private String flow = null;

    private String email;

    /**
     * The email is stored as given, with no format check. A null email drops the username from the
     * JSON, because null fields are omitted.
     */
    public ValidateEmailRequest(String email) {
        super(String.class);
        this.email = email;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // Include members that are NotNull on JSON request
        String url = RestfulURL.getUrl(134, GlobalLibraryValues.getBrand());
        // The brand is read again here for the party extension. It is the same value that picked
        // the endpoint URL above.
        String brand = GlobalLibraryValues.getBrand();

        ValidateEmail vEmail = new ValidateEmail();
        ArrayList<RelatedPartiesItem> rpArray = new ArrayList<RelatedPartiesItem>();
        RelatedPartiesItem rpItem = new RelatedPartiesItem();
        rpItem.setRoleType("internal");

        Party party = new Party();
        party.setPartyID(Party.PARTY_ID_TFAPP_BRAND);
        party.setLanguageAbility(GlobalLibraryValues.getLanguage());

        ArrayList<PartyExtension> parArray = new ArrayList<PartyExtension>();
        PartyExtension partyExtention = new PartyExtension();
        partyExtention.setName("sourceSystem");
        partyExtention.setValue("APP");
        PartyExtension partyExtention1 = new PartyExtension();
        // This yields the extension name "brand", so the extension list is sourceSystem=APP
        // followed by brand=<current brand>.
        partyExtention1.setName("BRAND".toLowerCase());
        partyExtention1.setValue(brand);

        parArray.add(partyExtention);
        parArray.add(partyExtention1);
        party.setPartyExtension(parArray);
        rpItem.setParty(party);

        rpArray.add(rpItem);

        Customer customer = new Customer();

        IndividualIdentification indivIden = new IndividualIdentification();
        indivIden.setUsername(email);

        customer.setIndividualIdentification(indivIden);

        ArrayList<ContactMediumItem> cmArray = new ArrayList<ContactMediumItem>();
        ContactMediumItem cmItem = new ContactMediumItem();
        // Only mediumType is set, so the item serializes as just "mediumType":"email". The address
        // itself travels only as the customer's username.
        cmItem.setMediumType("email");
        cmArray.add(cmItem);
        customer.setContactMedium(cmArray);

        vEmail.setCustomer(customer);
        vEmail.setRelatedParties(rpArray);
        // build json body
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        String jsonString = objectMapper.writeValueAsString(vEmail);

        // This blocks until the server answers. Any exception from serializing or connecting
        // propagates through throws Exception to the RoboSpice request machinery.
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST", jsonString, this.getClass().toString(), flow).executeRequest();
    }

}
