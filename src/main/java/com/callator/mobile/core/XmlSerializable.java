package com.callator.mobile.core;

/**
 * An object that writes itself as XML, indented by the given margin.
 */
public interface XmlSerializable {
    String toXml(String margin);
}
