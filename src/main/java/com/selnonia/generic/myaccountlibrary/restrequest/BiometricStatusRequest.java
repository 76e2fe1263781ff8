/*
 * Runs as a RoboSpice request that POSTs a two-field JSON body, the account id and the biometric
 * flag, to the brand's URL with id 603 over the CCU OAuth connection, and returns the raw answer.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Tells the backend whether the account's user signs in with biometrics; the answer
 * (ResponseBiometric) carries only a status block.
 */
public class BiometricStatusRequest extends SpiceRequest<String> {

    private final String accountId;
    private final boolean biometricEnabled;

    public BiometricStatusRequest(String accountId, boolean biometricEnabled) {
        super(String.class);
        this.accountId = accountId;
        this.biometricEnabled = biometricEnabled;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // The ObjectNode writes the flag as a JSON boolean, not a string, and a null accountId as
        // JSON null. The body is built only at load time, so until then the request holds just the
        // two fields.
        String body = new ObjectMapper().createObjectNode().put("accountId", accountId)
                .put("biometricEnabled", biometricEnabled).toString();
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, RestfulURL.getUrl(603, GlobalLibraryValues.getBrand()),
                "POST", body, getClass().toString()).executeRequest();
    }
}
