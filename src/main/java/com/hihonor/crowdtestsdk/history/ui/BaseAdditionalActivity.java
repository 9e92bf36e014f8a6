/*
 * Abstract base activity that lets a user attach files through a three-item dialog. The choices
 * are a file chooser, a photo screen opened in select mode, or a photo screen opened without it.
 * showAddOtherAttachAlertDialog starts the chosen screen for a result. On EMUI Q or above the file
 * choice goes to the system document picker instead. onActivityResult collects either a single URI
 * (request 42) or a "pathList" extra (request 321) and passes each entry to addAttachment, which
 * forwards it to attachmentView. The alertDialog flag and onDismissListener together keep a second
 * dialog from opening while one is up.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.EmuiUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.widgets.fileChooser.FileChooserActivity;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.PhotoFolderActivity;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.PhotoShowForQActivity;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.utils.DialogManager;
import com.hihonor.crowdtestsdk.widgets.CustAttachmentView_ry;
import com.huawei.androidcommon.utils.StringUtils;
import com.huawei.androidcommon.utils.ToastUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * class for others add attachment
 */
public abstract class BaseAdditionalActivity extends BaseActivity {
    /**
     * Only attachment kind addAttachment acts on; every call in this class passes this value.
     */
    private final int ADD_OTHER_ATTACH = 1;
    /**
     * Request code for the system document picker, whose result carries one URI in getData()
     * rather than a path list.
     */
    private final int REQUEST_DOCUMENT = 42;
    /**
     * Receives every added attachment; it is not assigned in this class, and while it is null
     * addAttachment drops each path.
     */
    public CustAttachmentView_ry attachmentView;
    /**
     * True from the start of showAddOtherAttachAlertDialog until the dialog is dismissed, so a
     * repeated tap returns early instead of stacking dialogs.
     */
    public AtomicBoolean alertDialog = new AtomicBoolean(false);



    public void addAttachment(String attachPath, int nWhichAttach) {
        switch (nWhichAttach) {
            case ADD_OTHER_ATTACH:
                // Paths rejected by StringUtils.b are skipped along with the null-view case, so
                // nothing reaches the view for them.
                if (attachmentView != null && !StringUtils.b(attachPath)) {
                    attachmentView.onAddAttach(attachPath);
                    L.d("BETACLUB_SDK_ALL", "otherAttachView attachPath : " + attachPath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the in-app file chooser and both photo screens; all three answer with a "pathList"
     * extra, so one branch handles them.
     */
    private static final int REQUEST_GALLERY = 321;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_DOCUMENT:
                if (resultCode == RESULT_OK && data != null) {
                    // The document provider's URI is passed on as a string, so attachmentView gets
                    // a URI rather than a file path in this case.
                    String otherResultUri = data.getData().toString();
                    L.i("BETACLUB_SDK_ALL", "[BaseAdditionalActivity.onActivityResult]file, add URI:" + otherResultUri);
                    addAttachment(otherResultUri, ADD_OTHER_ATTACH);
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> pathList = null;
                    // If getExtras() is null or the read throws, the exception is only logged and
                    // pathList stays null, so nothing is added.
                    try {
                        pathList = data.getExtras().getStringArrayList("pathList");
                    } catch (Exception e) {
                        L.e("BETACLUB_SDK_ALL", "[BaseAdditionalActivity.onActivityResult]REQUEST_GALLERY error", e);
                    }
                    if (pathList != null) {
                        for (String eachPath : pathList) {
                            L.d("BETACLUB_SDK_ALL", "[BaseAdditionalActivity.onActivityResult]Add each Path:" + eachPath);
                            addAttachment(eachPath, ADD_OTHER_ATTACH);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Called after the local handling so BaseActivity still sees every result, including the
        // two codes handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Go FileChooserActivity
     */
    private void goToFileChooserActivity() {
        // The two branches return under different request codes: the document picker gives
        // REQUEST_DOCUMENT, and the in-app chooser gives REQUEST_GALLERY with a path list.
        if(EmuiUtil.isEmuiQOrAbove()) {
            performFileSearch();
        } else {
            Intent addFileIntent = new Intent();
            addFileIntent.setClass(BaseAdditionalActivity.this, FileChooserActivity.class);
            // Pins the explicit intent to this app's own package.
            addFileIntent.setPackage(getPackageName());
            startActivityForResult(addFileIntent, REQUEST_GALLERY);
        }
    }

    private void goToPhotoSelectorActivity(boolean isSelect) {
        Intent intentShowPhotos = new Intent();
        // The Q-and-above screen and the folder screen both reply under REQUEST_GALLERY, so
        // onActivityResult treats them the same.
        if (EmuiUtil.isEmuiQOrAbove()) {
            intentShowPhotos.setClass(this, PhotoShowForQActivity.class);
        } else {
            intentShowPhotos.setClass(this, PhotoFolderActivity.class);
        }
        intentShowPhotos.setPackage(getPackageName());
        intentShowPhotos.putExtra("needRefresh", false);
        // Item 2 of the dialog passes true and item 3 passes false; what the flag changes is
        // decided by the target screen.
        intentShowPhotos.putExtra("isSelectPhotos", isSelect);
        startActivityForResult(intentShowPhotos, REQUEST_GALLERY);
    }

    private void performFileSearch() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // Read and prefix grants travel with the picked URI so the attachment can be read after
        // the picker closes.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // A wildcard type together with CATEGORY_OPENABLE lets the user pick any file that can be
        // opened as a stream.
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_DOCUMENT);
    }

    /**
     * Pop up the Alert dialog
     */
    public void showAddOtherAttachAlertDialog() {
        if (alertDialog.get()) {
            return;
        }
        // Set before any view is built, so a second call that arrives while this one runs already
        // sees true.
        alertDialog.set(true);

        String[] listData = this.getResources().getStringArray(R.array.sdk_crowdtest_add_attachment);

        ArrayAdapter listAdapter= new ArrayAdapter(this, R.layout.sdk_crowdtest_cust_spinner_item_ry, listData);
        View cRootView = LayoutInflater.from(this).inflate(R.layout.sdk_crowdtest_dialog_cust_spinner_probability_ry, null);
        ListView listView = (ListView)cRootView.findViewById(R.id.sdk_crowdtest_dialog_cust_spinner_list_view);
        listView.setAdapter(listAdapter);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setOwnerActivity(this);
        // The custom layout is put on the window after show(), replacing the content the dialog
        // builds when first shown.
        dialog.show();
        dialog.getWindow().setContentView(cRootView);
        // Every dismissal, whether from an item, the back key or a tap outside, clears the guard
        // so the dialog can be opened again.
        dialog.setOnDismissListener(onDismissListener);
        dialog.setOwnerActivity(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                if (view instanceof TextView) {
                    // Converts the zero-based list position to a one-based choice, e.g. position 0
                    // gives 1 (files) and position 2 gives 3 (photos, not selecting); the order
                    // must match the string array.
                    int which = arg2 + 1;
                    switch (which) {
                        case 1:
                            // On API 23 and up, storage read permission is only checked, never
                            // requested: without it a toast is shown, the dialog closes and
                            // nothing is launched.
                            if (Build.VERSION.SDK_INT >= 23) {
                                int hasWriteExternalPermission = ContextCompat.checkSelfPermission(BaseAdditionalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                                if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
                                    ToastUtils.a(BaseAdditionalActivity.this, getString(R.string.external_storage_permission_not_open));
                                    DialogManager.dismissDialog(dialog);
                                    return;
                                }
                                goToFileChooserActivity();
                            } else {
                                goToFileChooserActivity();
                            }
                            break;
                        case 2:
                            if (Build.VERSION.SDK_INT >= 23) {
                                int hasWriteExternalPermission = ContextCompat.checkSelfPermission(BaseAdditionalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                                if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
                                    ToastUtils.a(BaseAdditionalActivity.this, getString(R.string.external_storage_permission_not_open));
                                    DialogManager.dismissDialog(dialog);
                                    return;
                                }
                                goToPhotoSelectorActivity(true);
                            } else {
                                goToPhotoSelectorActivity(true);
                            }
                            break;
                        case 3:

                            if (Build.VERSION.SDK_INT >= 23) {
                                int hasWriteExternalPermission = ContextCompat.checkSelfPermission(BaseAdditionalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                                if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
                                    ToastUtils.a(BaseAdditionalActivity.this, getString(R.string.external_storage_permission_not_open));
                                    DialogManager.dismissDialog(dialog);
                                    return;
                                }
                                goToPhotoSelectorActivity(false);
                            } else {
                                goToPhotoSelectorActivity(false);
                            }
                            break;
                    }
                    // Reached after a screen has been launched, or for any position beyond the
                    // third, which only closes the dialog.
                    DialogManager.dismissDialog(dialog);
                }
            }
        });
    }

    /**
     * Kept as a field so the same listener instance is attached to each dialog this activity
     * shows.
     */
    public DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            L.i("BETACLUB_SDK_ALL", "[DescriptionAttachmentComponent.onDismissListener]Dismiss");
            alertDialog.set(false);
        }
    };

}
