package com.callator.mobile.model.eocrules.rules;

/**
 * The default end-of-call rule: show a standard ad.
 */
public class EocShowStandardAdRule implements EocRule {
}
