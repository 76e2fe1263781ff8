package com.callator.mobile.soap.xmlhandler;

import com.callator.mobile.core.StatesResponse;

/**
 * Parses a reply listing named items under the given element name, such as "city".
 */
public class NamedListMessageHandler extends ItemListMessageHandler {
    public NamedListMessageHandler(String itemElement, StatesResponse response) {
        super(itemElement, response);
    }
}
