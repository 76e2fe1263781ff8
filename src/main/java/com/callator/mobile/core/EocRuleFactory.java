/*
 * Turns a stored end-of-call rule record into a rule object, choosing the class by the record's
 * action.
 */
package com.callator.mobile.core;

import com.callator.mobile.model.eocrules.rules.EocRule;
import com.callator.mobile.model.eocrules.rules.EocRuleDto;
import com.callator.mobile.model.eocrules.rules.EocShowStandardAdRule;

/**
 * Builds the end-of-call rule a stored rule describes.
 */
public class EocRuleFactory {
    public EocRule create(EocRuleDto dto) {
        // Every action, known or not, gives EocShowStandardAdRule, because the default falls
        // through to the same case.
        switch (dto.getAction()) {
            case SHOW_STANDARD_AD:
            default:
                return new EocShowStandardAdRule();
        }
    }
}
