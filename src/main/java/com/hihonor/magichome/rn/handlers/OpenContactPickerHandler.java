/*
 * Lets JS pick a contact's phone entry. It sets a result callback on the hosting BaseReactActivity
 * and launches an ACTION_PICK intent for phone items through that activity's launcher. When the
 * result comes back, it queries the returned URI for display name and number and answers JS with
 * {"name","phone"}. The callback is cleared after every result, whatever its outcome.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.activities.BaseReactActivity;

public class OpenContactPickerHandler extends BridgeHandler {
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Precondition: context must be a BaseReactActivity, or this cast throws
        // ClassCastException.
        BaseReactActivity activity = (BaseReactActivity) context;
        ActivityResultLauncher<Intent> launcher = activity.getActivityResultLauncher();

        if (launcher != null) {
            // 设置结果处理回调
            activity.setActivityResultCallback(new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // -1 and 0 are the Android RESULT_OK and RESULT_CANCELED codes.
                    if (result != null && result.getResultCode() == -1) { // 成功
                        // 处理选中的联系人
                        String contactName = "";
                        String phoneNumber = "";

                        if (result.getData() != null && result.getData().getData() != null) {
                            // Any query failure is swallowed and leaves the empty defaults; the
                            // response below still reports SUCCESS.
                            Cursor cursor = null;
                            try {
                                Uri contactUri = result.getData().getData();
                                String[] projection = {
                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                        ContactsContract.CommonDataKinds.Phone.NUMBER
                                };
                                cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
                                // Only the first row of the picked URI is read.
                                if (cursor != null && cursor.moveToFirst()) {
                                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                                    // getColumnIndex returns -1 for a missing column, which maps
                                    // to an empty string instead of throwing.
                                    contactName = nameIndex != -1 ? cursor.getString(nameIndex) : "";
                                    phoneNumber = numberIndex != -1 ? cursor.getString(numberIndex) : "";
                                }
                            } catch (Exception e) {
                                // no handle
                            } finally {
                                // Closing in finally releases the cursor even after a failed read;
                                // close errors are ignored too.
                                if (cursor != null) {
                                    try {
                                        cursor.close();
                                    } catch (Exception e) {
                                        // no handle
                                    }
                                }
                            }
                        }

                        // 组装返回数据
                        JSONObject response = new JSONObject();
                        response.put("name", contactName);
                        response.put("phone", phoneNumber);
                        respondWithError(JsErrorCode.SUCCESS, response, function);
                    } else if (result != null && result.getResultCode() == 0) { // 用户取消
                        // A cancel is reported as SUCCESS with a null payload, so JS tells it
                        // apart from a pick only by the missing data.
                        respondWithError(JsErrorCode.SUCCESS, null, function);
                    } else { // 其他错误
                        // A null result or any other result code ends up here.
                        respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
                    }
                    // 重置回调
                    ((BaseReactActivity) context).setActivityResultCallback(null);
                }
            });
            Intent intent = new Intent(Intent.ACTION_PICK);
            // Restricting the picker to phone items makes the returned URI point at rows that
            // carry Phone.NUMBER.
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            launcher.launch(intent);
        } else {
            // Without a launcher, nothing is started and the error is returned at once.
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
        }
    }
}
