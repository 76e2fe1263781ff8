package com.callator.mobile.core;

import com.callator.mobile.soap.response.BaseSoapResponse;
import com.callator.mobile.soap.xmlhandler.CommonMessageHandler;
import com.callator.mobile.soap.xmlhandler.DemographicsHandler;

/**
 * Demographics request.
 */
public class DemographicsRequest extends SoapXmlBuilder {
    /** Requested subscriber id. */
    private SoapParam subscriberId = new SoapParam();
    
    /** Requested version of meta profile info. */
    private int metaProfileVersion = 1;
    
    /** Requested language. */
    private SoapParam language = new SoapParam();

    /**
     * Path to the service in WSDL.
     */
    @Override
    public String toXml(String servicePath) {
        // The element order is fixed: subscriberId, metaProfileVersionId, language, then whatever
        // getExtraParams adds, all wrapped in the element named by getOperationName. servicePath
        // is used only to pick those extras. metaProfileVersion has no setter here, so it is
        // always sent as 1.
        String xml =
            "<subsch:" + getOperationName() + ">\n" +
            "   " + xmlElement("com", "subscriberId", subscriberId) +
            "   " + xmlElement("subsch", "metaProfileVersionId", metaProfileVersion) +
            "   " + xmlElement("com", "language", language) +        
            getExtraParams(servicePath) +  
            "</subsch:" + getOperationName() + ">\n";
        return xml;
    }
    
    /**
     * Override to change root xml tag name without service path change.
     * @return The operation name to used for concrete service.
     */
    protected String getOperationName() {
        return "getDemographicsRequest";
    }
    
    /**
     * Setter.
     * @param language Language value to set.
     */
    public void setLanguage(String language) {
        // Each setter replaces the whole SoapParam rather than updating the current one.
        this.language = new SoapParam(language);
    }

    /**
     * Setter.
     * @param subscriberId Subscriber id value to set.
     */
    public void setSubscriberId(String subscriberId) {
        this.subscriberId = new SoapParam(subscriberId);
    }
    
    /**
     * Override to add extra params to builder.
     * This method is called by toXml method in middle.
     * @param servicePath The service path to target service.
     * @return Part of xml for insert.
     */
    @SuppressWarnings("unused")
    protected String getExtraParams(String servicePath) {
        return "";
    }

    @Override
    public BaseSoapResponse createResponse() {
        return new DemographicsResponse();
    }
    
    @Override
    public CommonMessageHandler createHandler(BaseSoapResponse response) {
        return new DemographicsHandler(response);
    }
}
