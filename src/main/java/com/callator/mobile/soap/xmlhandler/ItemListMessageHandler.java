package com.callator.mobile.soap.xmlhandler;

import com.callator.mobile.core.StatesResponse;

/**
 * Parses a reply listing items under the given element name, such as "state".
 */
public class ItemListMessageHandler extends CommonMessageHandler {
    protected final String itemElement;

    public ItemListMessageHandler(String itemElement, StatesResponse response) {
        super(response);
        this.itemElement = itemElement;
    }
}
