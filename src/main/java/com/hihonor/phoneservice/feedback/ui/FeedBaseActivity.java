/*
 * Base activity for feedback screens that keeps one shared alert dialog and one progress dialog in
 * public fields and wires the action bar to show an up button and the system title view. Both
 * dialog builders return early while the activity is finishing or while the shared alertDialog is
 * still showing, so a new request is dropped rather than stacked. Titles set through
 * setTitle(CharSequence) are copied onto the action bar, and onResume re-applies the current
 * title. onDestroy closes both dialogs before the base teardown runs.
 */
package com.hihonor.phoneservice.feedback.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.phoneservice.faq.base.ui.AbstractBaseActivity;
import com.hihonor.phoneservice.faq.base.util.FaqDialogUtil;
import com.hihonor.phoneservice.feedback.R;
import com.hihonor.phoneservice.feedback.photolibrary.internal.utils.ActionBarExCompat;

public abstract class FeedBaseActivity extends AbstractBaseActivity {
    /**
     * Only dismissed in this class, never created or shown here.
     */
    public ProgressDialog progressDialog;
    /**
     * Single slot reused by both show methods; while it is showing, further show calls are
     * ignored.
     */
    public AlertDialog alertDialog;

    /**
     * Shows a single choice dialog unless the activity is finishing or a dialog is already showing.
     */
   public void showSingleChoiceDialog(Activity context, String titleString,String negativeText, CharSequence[] itemsPar,
                                      int checkedItem, final DialogInterface.OnClickListener iListener){
       if (this.isFinishing()){
           return;
       }
       if (null != alertDialog && alertDialog.isShowing()){
           return;
       }
       alertDialog = new AlertDialog.Builder(context)
               .setTitle(titleString)
               .setCancelable(false)
               .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                   }
               })
               .setSingleChoiceItems(itemsPar, checkedItem, iListener)
               .create();
       // Applied after create(), so an outside tap can still close the dialog even though the
       // builder set cancelable to false.
       alertDialog.setCanceledOnTouchOutside(true);
       // The negative button only dismisses; item picks go to iListener, which must dismiss the
       // dialog itself if needed.
       FaqDialogUtil.showDialog(alertDialog);
   }
    /**
     * show the dialog
     * @param alertDialogView
     */
    public void showViewDialog(View alertDialogView){
        showViewDialogCancelable(alertDialogView, true);
    }
    /**
     * show the dialog
     * @param alertDialogView
     */
    public void showViewDialogCancelable(View alertDialogView, boolean cancelable){
        if (this.isFinishing()){
            return;
        }
        if (null != alertDialog && alertDialog.isShowing()){
            return;
        }
        // Drops any earlier dialog that is not showing, so the field always refers to the newest
        // one.
        alertDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(alertDialogView);
        alertDialog = builder.create();
        // Both outside taps and the back key follow the same flag, so false leaves the view's own
        // controls as the only way to close it.
        alertDialog.setCanceledOnTouchOutside(cancelable);
        alertDialog.setCancelable(cancelable);
        FaqDialogUtil.showDialog(alertDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            ActionBarExCompat.setDisplayHomeAsUpEnabled(actionBar, true);
            ActionBarExCompat.setHomeButtonEnabled(actionBar, true);
            TextView titleView = getActionBarTitle();
            if (titleView != null) {
                ActionBarExCompat.setTitleView(actionBar, titleView);
            }
        }
    }

    @Override
    public int ringResId() {
        return R.dimen.padding_m;
    }

    @Override
    public int tahitiResId() {
        return R.dimen.magic_dimens_max_start;
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy closes any showing dialog while its window still
        // exists.
        dismissProgressDialog();
        dismissAlertDialog();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Passing the current title back through the override makes the action bar match it each
        // time the screen resumes.
        setTitle(getTitle());
        super.onResume();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            ActionBarExCompat.setTitle(actionBar, title);
        }
    }


    public void dismissAlertDialog() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Finds the system action bar title view.
     * @return the title view, or null if not found
     */
    public TextView getActionBarTitle() {
        // getIdentifier returns 0 when the framework has no such id name; the result can then be
        // null, which onCreate checks before using it.
        int pTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        return getWindow().findViewById(pTitleId);
    }
}
