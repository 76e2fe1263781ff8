package com.callator.mobile.core;

import com.callator.mobile.soap.response.BaseSoapResponse;

/**
 * Response to the demographics request.
 */
public class DemographicsResponse extends BaseSoapResponse {
}
