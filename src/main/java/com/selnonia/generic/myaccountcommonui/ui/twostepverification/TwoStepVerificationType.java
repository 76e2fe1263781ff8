package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

/**
 * Kinds of rows in the two-step verification option list. getType() is the RecyclerView view type
 * of the row; toString() is the label shown to the user.
 */
public enum TwoStepVerificationType {
    EMAIL(1, "Email"),
    OTHER(2, "Other"),
    PHONE(3, "Phone"),
    TITLE(4, "Title"),
    UNDERLINE(5, "Underline"),
    NONE(0, "");

    private final int type;
    private final String label;

    TwoStepVerificationType(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return label;
    }
}
