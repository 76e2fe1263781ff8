package com.callator.mobile.core;

import com.callator.mobile.soap.response.BaseSoapResponse;
import com.callator.mobile.soap.xmlhandler.CommonMessageHandler;

import java.util.List;

/**
 * Serializes object tree into XML.
 **/
public abstract class SoapXmlBuilder implements XmlSerializable {
    public abstract BaseSoapResponse createResponse();
    public abstract CommonMessageHandler createHandler(BaseSoapResponse response);

    /**
     * Converts a value into element body text.
     * @param value Value to convert
     * @return Element body
     */
    public static String toXmlValue(Object value) {
        String res;
        // Only plain strings are escaped. XmlValue text is inserted as is, other objects use
        // toString, and null gives an empty body.
        if (value instanceof String) {
            // Escape
            res = XmlValue.escape((String) value);
        } else if(value instanceof XmlValue) {
            XmlValue xmlVal = (XmlValue) value;
            res = xmlVal.getText();
        } else {
            res = value != null ? value.toString() : "";
        }
        return res;
    }

    /**
     * Yields s only when o is non-null, so callers can drop markup for a missing value.
     */
    public static String elementOrEmpty(String s, Object o) {
        return o == null ? "" : s;
    }

    /**
     * xmlElement builds xml element in the form of &lt;prefix:elementName>value&lt;/prefix:elementName>&#92;n
     * @param prefix XML prefix of the element
     * @param elementName Name of the element
     * @param value Element body.
     * @return Serialized XML.
     */
    public static String xmlElement(String prefix, String elementName, Object value) {
        return xmlElementOptional(prefix, elementName, value, true);
    }

    public static String xmlElementOptional(String prefix, String elementName, Object value, boolean mandatory) {
        // A null mandatory value still produces an element with an empty body, e.g. <p:n></p:n>. A
        // null optional value produces nothing.
        return (value != null || mandatory) ? "<" + prefix +":"+ elementName + ">" + toXmlValue(value) + "</" +  prefix +":"+ elementName + ">\n" : "";
    }

    /**
     * Builds a list element with one child element per item.
     * @param prefix XML prefix of the list element
     * @param listName Name of the list element
     * @param itemPrefix XML prefix of the item elements
     * @param itemTagName Name of the item elements
     * @param value Items of the list
     * @param margin Indentation of the list element
     * @return Serialized XML.
     */
    public static String xmlList(String prefix, String listName, String itemPrefix, String itemTagName, List<? extends Object> value, String margin) {
        return xmlListOptional(prefix, listName, itemPrefix, itemTagName, value, margin, true);
    }

    public static String xmlListOptional(String prefix, String listName, String itemPrefix, String itemTagName, List<? extends Object> value, String margin, boolean mandatory) {
        String res = "";
        // An empty list is treated like null: a mandatory list becomes a self-closing element, and
        // an optional one is omitted.
        boolean isNull = (value == null || value.isEmpty());

        // Items are indented three spaces deeper than the list element.
        if (!isNull) {
            // list = parent element with child elements
            res = margin + "<" + prefix +":"+ listName + ">\n" +
                    xmlListItems(itemPrefix, itemTagName, value, margin + "   ") +
                    margin + "</" +  prefix +":"+ listName + ">\n";
        } else if(isNull && mandatory){
            // "null element" = listName element is always here.
            res = margin + "<" + prefix +":"+ listName + "/>\n";
        }
        return res;
    }

    private static String xmlListItems(String prefix, String elemName, List<? extends Object> subElements, String margin) {
        String res = "";
        // Elements must be non-null, because toString is called on each non-serializable item.
        for (Object obj: subElements) {
            // Serializable items handle their own margin; plain items get the margin prepended
            // here.
            if (obj instanceof XmlSerializable) {
                res += ((XmlSerializable)obj).toXml(margin);
            } else {
                res += margin + xmlElement(prefix, elemName, obj.toString());
            }
        }
        return res;
    }
}
