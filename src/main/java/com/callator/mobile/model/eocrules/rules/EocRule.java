package com.callator.mobile.model.eocrules.rules;

/**
 * What to do at the end of a call to a dialled number.
 */
public interface EocRule {
}
