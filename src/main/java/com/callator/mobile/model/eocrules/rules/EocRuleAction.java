package com.callator.mobile.model.eocrules.rules;

/**
 * Actions an end-of-call rule can take, stored by constant name.
 */
public enum EocRuleAction {
    SHOW_STANDARD_AD
}
