/*
 * Checks that CitiesRequest.toXml escapes <, & and double quotes in values, and writes the state
 * along with a metaProfileVersionId of 1.
 */
package com.callator.mobile.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoapRequestTest {
    @Test
    public void requestBodyEscapesItsValues() {
        CitiesRequest request = new CitiesRequest();
        request.setSubscriberId("a<b&\"c\"");
        request.setState(12L);

        // The expected text also pins the element order and the three-space indent.
        assertEquals("<subsch:getCitiesRequest>\n"
                + "   <com:subscriberId>a&lt;b&amp;&quot;c&quot;</com:subscriberId>\n"
                + "   <subsch:metaProfileVersionId>1</subsch:metaProfileVersionId>\n"
                + "   <com:language></com:language>\n"
                + "   <subsch:state>12</subsch:state>\n"
                + "</subsch:getCitiesRequest>\n", request.toXml(""));
    }
}
