package com.callator.mobile.core;

/**
 * A request parameter: its value escaped once here, so builders insert it as it is. An unset
 * parameter has an empty body.
 */
public class SoapParam extends XmlValue {
    public SoapParam() {
        super("");
    }

    public SoapParam(String value) {
        super(value == null ? "" : escape(value));
    }
}
