/*
 * Base activity for the SDK screens that sets up each window and provides shared dialogs. onCreate
 * hides the title bar, sets the status bar color, registers the activity with ActivityUtils, picks
 * a light or dark theme from the current night mode and asks for storage permission when read
 * access is not granted. At most one progress dialog and one message dialog are held at a time.
 * onDestroy dismisses both and drops the references before the activity is unregistered, so
 * subclasses that override it should call super.
 */
package com.hihonor.crowdtestsdk.home;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.utils.ActivityUtils;

public class BaseActivity extends FragmentActivity {

    /**
     * Built lazily by showProgressDialog and reused across calls; set back to null in onDestroy.
     */
    public ProgressDialog progressDialog;

    /**
     * Replaced by each showMessageDialog call; set back to null in onDestroy.
     */
    public AlertDialog messageDialog;

    public TextView title;

    //判断是否是夜间模式
    public static boolean getDarkModeStatus(Context context) {
        // uiMode packs several flags, so only the night bits are masked out; a uiMode with the
        // night-yes bits set returns true whatever its other bits.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public void dismissMessageDialog() {
        // Skips dismissal when the dialog was never built, is already hidden or the activity is
        // finishing.
        if (messageDialog != null && messageDialog.isShowing() && !isFinishing()) {
            messageDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    public void initLayout(int layoutResId, int resId) {
        // Content is set before the title; the title goes through the overridden setTitle and so
        // is shown only when an action bar exists.
        setContentView(layoutResId);
        setTitle(resId);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content view is added, which holds because subclasses call
        // setContentView only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        Constants.setStatusBarColor(this);
        ActivityUtils.addActivity(this);
        //切换暗黑模式加载对应样式
        if (getDarkModeStatus(this)) {
            setTheme(R.style.main_theme_dark);
        } else {
            setTheme(R.style.main_theme_light);
        }
        // Storage Permissions
        int REQUEST_EXTERNAL_STORAGE = 1;
        String[] PERMISSIONS_STORAGE = {
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        // Check if we have read permission
        int permission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        } else {
            // Shown on every create while read access is granted.
            Toast.makeText(this, "您已经申请了权限!", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onDestroy() {
        // Dismissed before the references are cleared, because the dismiss helpers do nothing once
        // a field is null.
        dismissProgressDialog();
        dismissMessageDialog();

        progressDialog = null;
        messageDialog = null;

        super.onDestroy();

        // Unregistered after super.onDestroy, so the activity stays tracked by ActivityUtils until
        // the framework teardown has run.
        ActivityUtils.removeActivity(this);
    }

    @Override
    public void setTitle(int resId) {
        // With the title feature removed in onCreate there may be no action bar; then the call
        // does nothing.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    /**
     * Builds a non-cancelable confirm dialog whose positive button dismisses it and then calls
     * listener, and whose negative button only dismisses it; a null or empty title leaves the
     * dialog without one.
     */
    public void showMessageDialog(String title, String msg, final OnDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(msg);
        builder.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissMessageDialog();
                // The listener is optional; with null, the positive button just closes the dialog.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        builder.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissMessageDialog();
            }
        });
        // The back key and outside taps cannot close the dialog, so one of the two buttons must be
        // used.
        builder.setCancelable(false);

        messageDialog = builder.create();
        // A new dialog is never showing yet, so this only stops it from being shown on a finishing
        // activity.
        if (!messageDialog.isShowing() && !isFinishing()) {
            messageDialog.show();
        }
    }

    public void showProgressDialog(String msg) {
        // Created and configured once; later calls change only the message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        progressDialog.setMessage(msg);
        // Showing again while already visible is skipped, so repeated calls just update the text.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Same as setTitle(int) but with a plain string, and likewise ignored when there is no action
     * bar.
     */
    public void setTitle(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Callback for the positive button of showMessageDialog.
     */
    public interface OnDialogClickListener {
        void onClick();
    }
}
