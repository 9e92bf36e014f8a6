/*
 * Gives the WebView native dialogs for JavaScript alert, confirm and prompt, and routes
 * file-chooser requests either to an activity-result launcher or to startActivityForResult.
 * onShowFileChooser stores the page's callback in filePathCallback, and the host later passes the
 * picked URIs to onFileChooserResult, which delivers them and clears the field. Each dialog
 * handler answers its JsResult from a button click and returns true. When the view has no context
 * it returns false instead and leaves the call to default handling.
 */
package com.hihonor.hm.h5.container;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

/**
 * Base webchrome client.
 *
 */
public class BaseWebChromeClient extends WebChromeClient {
    private static final String TAG = "BaseWebChromeClient";

    /**
     * Callback from the latest onShowFileChooser. It stays set until onFileChooserResult receives
     * at least one non-null URI, and is then cleared so the same callback is not answered twice.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * When set and the WebView's context is a ComponentActivity, this launcher is used instead of
     * startActivityForResult.
     */
    public ActivityResultLauncher<String> fileChooserLauncher;

    /**
     * on fileChooser Result
     *
     * @param uris result uris, may be null if cancel
     */
    public void onFileChooserResult(@Nullable Uri[] uris) {
        if (filePathCallback == null) {
            return;
        }
        // A null array, or one holding only nulls, is ignored here, so filePathCallback is neither
        // answered nor cleared.
        if (containsNonNull(uris)) {
            H5Logger.info(TAG, "fileChooserResult: " + Arrays.toString(uris));
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }

    /**
     * Returns true at the first non-null element. For example, [null, uri] gives true, while null,
     * [] or [null] give false.
     */
    public final boolean containsNonNull(Object[] array) {
        if (array == null) {
            return false;
        }
        for (Object obj : array) {
            if (obj != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only an Activity can start the chooser for a result. Any other context is logged and
     * skipped, which leaves filePathCallback pending. The fixed request code is what the host's
     * onActivityResult receives for this pick.
     */
    public void openFileChooserActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            H5Logger.info(TAG, "openFileChooserActivity: context is not Activity");
            return;
        }
        ((Activity) context).startActivityForResult(intent, 255160665);
    }

    /**
     * Set the fileChooserLauncher
     *
     * @param fileChooserLauncher fileChooserLauncher
     */
    public void setFileChooserLauncher(ActivityResultLauncher<String> fileChooserLauncher) {
        this.fileChooserLauncher = fileChooserLauncher;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
        Context context = webView.getContext();
        if (context == null) {
            return false;
        }
        // The dialog is not cancelable, so back and outside touches do nothing and OK is the only
        // way to confirm the JsResult.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(
                        android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
        Context context = webView.getContext();
        if (context == null) {
            return false;
        }
        // One listener serves both buttons: the positive button confirms and any other button
        // cancels, so the page's confirm() receives true or false.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    result.confirm();
                } else {
                    result.cancel();
                }
            }
        };
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(
            WebView webView,
            String url,
            String message,
            String defaultValue,
            final JsPromptResult result) {
        Context context = webView.getContext();
        if (context == null) {
            return false;
        }

        final EditText editText = new EditText(context);
        // put the cursor at the end of the default value
        editText.setText(defaultValue);
        // A null default value leaves the field empty and skips setSelection, because no length
        // can be taken from null.
        if (defaultValue != null) {
            editText.setSelection(defaultValue.length());
        }

        // Screen density converts the dp margins and paddings below into pixels.
        float dpi = context.getResources().getDisplayMetrics().density;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // OK hands the edited text back as prompt()'s return value, and cancel makes
                    // prompt() yield null.
                    result.confirm(editText.getText().toString());
                } else {
                    result.cancel();
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(message)
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener);

        // The layout params and padding are set on the EditText after the dialog is shown, and the
        // EditText is already the dialog's view at that point.
        builder.show();

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int pad16 = (int) (16 * dpi);
        layoutParams.setMargins(pad16, 0, pad16, 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        editText.setLayoutParams(layoutParams);
        int pad15 = (int) (15 * dpi);
        int pad5 = (int) (5 * dpi);
        // With a density of 2.0, the side margins are 32 px, the left padding is 20 px (30 minus
        // 10), and the top, right and bottom paddings are 30 px each.
        editText.setPadding(pad15 - pad5, pad15, pad15, pad15);
        return true;
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is stored before anything is launched so that onFileChooserResult can
        // answer it. Returning true tells the WebView the chooser is handled here.
        this.filePathCallback = filePathCallback;
        H5Logger.info(TAG, "onShowFileChooser: acceptTypes=" + Arrays.toString(fileChooserParams.getAcceptTypes()));
        if (webView.getContext() instanceof ComponentActivity) {
            if (fileChooserLauncher != null) {
                fileChooserLauncher.launch("*/*");
            } else {
                openFileChooserActivity(webView.getContext(), fileChooserParams.createIntent());
            }
        } else {
            openFileChooserActivity(webView.getContext(), fileChooserParams.createIntent());
        }
        return true;
    }
}
