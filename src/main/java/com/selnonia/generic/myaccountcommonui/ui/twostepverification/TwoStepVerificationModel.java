package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import java.util.Objects;

/**
 * One row of the two-step verification option list: a phone number, an email address, a title or
 * a divider. Phone numbers and email addresses are shown masked.
 */
public class TwoStepVerificationModel {

    private final String optionTitle;
    private final TwoStepVerificationType verificationType;
    private boolean selected;

    public TwoStepVerificationModel(String optionTitle, TwoStepVerificationType verificationType) {
        this.optionTitle = optionTitle;
        this.verificationType = verificationType;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public TwoStepVerificationType getVerificationType() {
        return verificationType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The last four digits of a phone option, or the whole digit string when it has fewer.
     */
    public String phoneNumberLast4() {
        String digits = optionTitle == null ? "" : optionTitle.replaceAll("\\D", "");
        return digits.length() <= 4 ? digits : digits.substring(digits.length() - 4);
    }

    /**
     * A phone number shows only its last four digits ("(***) ***-1234"); an email address keeps its
     * first letter and its domain ("j***@example.com"); any other option shows its title.
     */
    public CharSequence maskedTitle() {
        if (optionTitle == null) {
            return "";
        }
        if (verificationType == TwoStepVerificationType.PHONE) {
            return "(***) ***-" + phoneNumberLast4();
        }
        int at = optionTitle.indexOf('@');
        if (verificationType == TwoStepVerificationType.EMAIL && at > 0) {
            return optionTitle.charAt(0) + "***" + optionTitle.substring(at);
        }
        return optionTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TwoStepVerificationModel)) {
            return false;
        }
        TwoStepVerificationModel other = (TwoStepVerificationModel) o;
        return Objects.equals(optionTitle, other.optionTitle) && verificationType == other.verificationType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(optionTitle, verificationType);
    }
}
