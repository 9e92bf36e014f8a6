/*
 * Static helpers for the operation templates: a thousands formatter for counts, a pixel-to-dp
 * converter, and a login entry point that checks the network first.
 */
package com.hihonor.magichome.operation.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.hihonor.magichome.R;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.text.DecimalFormat;

public class TemplateUtils {
    /**
     * Divides by 1000 and formats to one decimal, e.g. 1500 gives "1.5K" and 12345 gives "12.3K";
     * the pattern prints no leading zero below 1000, so ".5K" from 500 becomes "0.5K" through the
     * length check.
     */
    public static String formatCount(int count) {
        if (count == 0) {
            return "0.0K";
        }
        String value = new DecimalFormat("#.0").format(count / 1000.0);
        String result = value + "K";
        if (result.length() == 3) {
            result = "0" + result;
        }
        return result;
    }
    /**
     * Divides by the display density and adds 0.5 before truncating, e.g. 90 px at density 3.0
     * gives 30; with no context, resources or metrics it returns px truncated.
     */
    public static int pxToDp(Context context, float px){
        if(context == null){
            return (int)px;
        }
        Resources resources = context.getResources();
        if(resources == null){
            return (int)px;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if(metrics == null){
            return (int)px;
        }

        return  (int) (px/metrics.density + 0.5f);


    }

    public static void loginWithListener(Activity activity, HonorAccountListener honorAccountListener){
        // Without a network connection a toast is shown and login is not attempted.
        if(!SysUtil.isNetworkConnected(activity)){
            ToastUtil.showToast(activity,R.string.msg_no_network_connection);
            return;
        }
        LoginManager loginManager = LoginManager.getInstance();
        if(loginManager == null){
            LogUtil.error("FloorTemplate","login manager is null, return");
            return;
        }
        loginManager.login(activity, honorAccountListener);
    }

}
