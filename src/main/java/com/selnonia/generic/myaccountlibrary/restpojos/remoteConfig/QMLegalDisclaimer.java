package com.selnonia.generic.myaccountlibrary.restpojos.remoteConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The QuantumMetric legal disclaimer from Remote Config (android_qm_legal_disclaimer): its
 * version, which triggers showing it again, its title and its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QMLegalDisclaimer {

    private int trigger_version;
    private String disclaimer_title;
    private String disclaimer_text;

    public int getTrigger_version() {
        return trigger_version;
    }

    public void setTrigger_version(int trigger_version) {
        this.trigger_version = trigger_version;
    }

    public String getDisclaimer_title() {
        return disclaimer_title;
    }

    public void setDisclaimer_title(String disclaimer_title) {
        this.disclaimer_title = disclaimer_title;
    }

    public String getDisclaimer_text() {
        return disclaimer_text;
    }

    public void setDisclaimer_text(String disclaimer_text) {
        this.disclaimer_text = disclaimer_text;
    }
}
