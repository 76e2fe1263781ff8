package com.callator.mobile.core;

import com.callator.mobile.soap.response.BaseSoapResponse;

/**
 * Response holding a list of named items, such as states or cities.
 */
public class StatesResponse extends BaseSoapResponse {
}
