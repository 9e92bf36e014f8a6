package com.hihonor.membercard.listener;

/**
 * This interface handles click events in the dialog.
 *
 */
public class McDialogListener {
    /**
     * Callback listener when clicking yes and no
     */
    public interface YesNoDialogClickListener {
        void onYes();

        void onNo();
    }

    /**
     * Click the map listener callback
     */
    public interface MapDialogClickListener {
        /**
         * selectedText is the value handed back on confirm; onCancel carries no value.
         */
        void onConfirm(String selectedText);

        void onCancel();
    }
}
