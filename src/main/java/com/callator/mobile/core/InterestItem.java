package com.callator.mobile.core;

import com.callator.mobile.sdk.model.NamedObject;

/**
 * A selected interest, sent as an attribute element holding its id.
 */
public class InterestItem implements XmlSerializable {
    private final NamedObject interest;

    public InterestItem(NamedObject interest) {
        this.interest = interest;
    }

    @Override
    public String toXml(String margin) {
        return margin + SoapXmlBuilder.xmlElement("subsch", "attribute", interest.getId());
    }
}
