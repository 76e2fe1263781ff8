package com.callator.mobile.core;

import com.callator.mobile.model.Ad;

/**
 * Extra check a trigger applies to each candidate ad.
 */
public interface AdValidator {
    boolean isValid(Ad ad);
}
