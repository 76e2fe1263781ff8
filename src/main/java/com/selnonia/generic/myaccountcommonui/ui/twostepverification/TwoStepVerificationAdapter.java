/*
 * Shows a list of two-step verification choices in a RecyclerView, where some rows are selectable
 * options (email, phone, other) drawn with a radio button and others are titles or divider lines.
 * Each model's verification type picks both the row's view type and its layout. Tapping an option
 * row marks that model selected and reports it to the listener. updateSelection then clears the
 * previously selected model and redraws every row. The models live in one shared list that
 * setOptions stores by reference.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.R;

import java.util.List;

/**
 * Adapter used for bind Two Step verification Models to RecyclerView helps to select and display the current selected option
 */

public class TwoStepVerificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called from an option row's click handler after that row's model has already been set
     * selected. Other rows are only cleared when updateSelection runs.
     */
    interface TwoStepVerificationAdapterListener {
        void onOptionSelected(TwoStepVerificationModel optionSelected);
    }

    private final TwoStepVerificationAdapterListener listener;
    /**
     * Held by reference, so selection flags changed here are the same objects the caller holds.
     * getItemCount treats null as an empty list.
     */
    private List<TwoStepVerificationModel> verificationOptions;

    public TwoStepVerificationAdapter(TwoStepVerificationAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the list and triggers no redraw, so new rows appear on the next notify call,
     * such as the one in updateSelection.
     */
    void setOptions(List<TwoStepVerificationModel> options) {
        this.verificationOptions = options;
    }

    /**
     * setOptions must have been called first. The loop clears the first selected model that is not
     * equal to optionSelected and stops there, so only one option stays selected as long as at
     * most one was selected before. Example: A selected, user taps B, B becomes selected in bind,
     * then this call clears A and redraws both rows.
     */
    public void updateSelection(TwoStepVerificationModel optionSelected) {
        for (int i = 0; i < verificationOptions.size(); i++) {
            TwoStepVerificationModel verificationOption = verificationOptions.get(i);
            if (verificationOption.isSelected() && !verificationOption.equals(optionSelected)) {
                verificationOption.setSelected(false);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Email, other and phone share the option layout; title and underline have their own
        // layouts. Any other view type leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TwoStepVerificationType.EMAIL.getType() ||
                viewType == TwoStepVerificationType.OTHER.getType() ||
                viewType == TwoStepVerificationType.PHONE.getType()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.verification_option_item, parent, false);
            viewHolder = new VerificationOptionViewHolder(view);
        } else if (viewType == TwoStepVerificationType.TITLE.getType()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.verification_2fa_title_text, parent, false);
            viewHolder = new TitleViewHolder(view);
        } else if (viewType == TwoStepVerificationType.UNDERLINE.getType()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.verification_2fa_underline, parent, false);
            viewHolder = new UnderlineViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Underline rows carry no data, so only option and title holders are bound. The position
        // indexes the same list used by getItemViewType.
        if (holder instanceof VerificationOptionViewHolder) {
            ((VerificationOptionViewHolder) holder).bind(verificationOptions.get(position), listener);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(verificationOptions.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return verificationOptions == null ? 0 : verificationOptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The null branch is only a guard, since getItemCount reports 0 rows for a null list.
        return verificationOptions == null ? TwoStepVerificationType.NONE.getType() :
                verificationOptions.get(position).getVerificationType().getType();
    }

    static class VerificationOptionViewHolder extends RecyclerView.ViewHolder {
        private final RadioButton radioButton;
        private final TextView optionTextView;
        private final ConstraintLayout optionContainer;

        public VerificationOptionViewHolder(View itemView) {
            super(itemView);
            this.radioButton = itemView.findViewById(R.id.two_fa_radio_button);
            this.optionTextView = itemView.findViewById(R.id.option_label);
            this.optionContainer = itemView.findViewById(R.id.option_container);
        }

        /**
         * Recycled views get a new click handler on every bind, so the lambda always captures the
         * model currently shown in this row. The radio state comes from the model rather than from
         * the click, so it changes only after the adapter redraws.
         */
        void bind(TwoStepVerificationModel viewDisplay, TwoStepVerificationAdapterListener listener) {
            optionContainer.setOnClickListener(view -> {
                viewDisplay.setSelected(true);
                listener.onOptionSelected(viewDisplay);
            });
            radioButton.setChecked(viewDisplay.isSelected());
            optionTextView.setText(viewDisplay.maskedTitle());
            String checked = (viewDisplay.isSelected()) ? "Selected" : "Not Selected";
            // Phone rows build their spoken description from a string resource, filled with the
            // selection status and the number's last four digits. Other rows join the status
            // directly to the option title, with no separator.
            if (viewDisplay.getVerificationType().getType()==TwoStepVerificationType.PHONE.getType()) {
                optionContainer.setContentDescription(String.format(optionContainer.getContext()
                        .getString(R.string.verification_option_content_description), checked, viewDisplay.phoneNumberLast4()));
            } else {
                optionContainer.setContentDescription(checked + viewDisplay.getOptionTitle());
            }
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemTitle;

        public TitleViewHolder(View titleText) {
            super(titleText);
            this.itemTitle = titleText.findViewById(R.id.item_title);
        }

        /**
         * A null model leaves whatever text the recycled view last showed.
         */
        void bind(TwoStepVerificationModel viewDisplay) {
            if (viewDisplay != null) {
                itemTitle.setText(viewDisplay.getOptionTitle());
                itemTitle.setContentDescription(viewDisplay.getOptionTitle());
            }
        }
    }

    static class UnderlineViewHolder extends RecyclerView.ViewHolder {
        public UnderlineViewHolder(View titleText) {
            super(titleText);
        }
    }
}
