package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Checks the account recovery code (pin) that was sent to the line of the recovery identifier.
 * ESN, IMEI and SIM serial go along when given. The answer carries only a status block.
 */
public class AccntRecoveryValidateRequest extends SpiceRequest<String> {

    private final String identifier;
    private final String esn;
    private final String pin;
    private final String imei;
    private final String simSerial;
    private final String flow;

    public AccntRecoveryValidateRequest(String identifier, String esn, String pin, String imei, String simSerial, String flow) {
        super(String.class);
        this.identifier = identifier;
        this.esn = esn;
        this.pin = pin;
        this.imei = imei;
        this.simSerial = simSerial;
        this.flow = flow;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        ObjectNode body = new ObjectMapper().createObjectNode();
        body.put("identifier", identifier);
        body.put("esn", esn);
        body.put("pin", pin);
        body.put("imei", imei);
        body.put("simSerialNumber", simSerial);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, RestfulURL.getUrl(601, GlobalLibraryValues.getBrand()),
                "POST", body.toString(), getClass().toString(), flow).executeRequest();
    }
}
