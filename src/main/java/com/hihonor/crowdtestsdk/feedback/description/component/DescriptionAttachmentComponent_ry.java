/*
 * Keeps the added paths in two ordered sets by type, while the list view shows all of them.
 * getAttachments intersects a set with the view's current list, so an attachment removed in the
 * view drops out without the sets being edited. The index picked in the add dialog chooses the
 * picker, and the hosting activity must call addAttachment with what comes back. checkInput
 * depends only on the view's list, and this component never blocks sending.
 */
package com.hihonor.crowdtestsdk.feedback.description.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.widgets.CustAttachmentView_ry;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The attachments of a feedback description: photos and videos (type 0) and files such as logs
 * (type 1), shown in one list. The add button offers a file (request 42), a photo taken with the
 * camera (323, into {@link #getPhotoUri()}) or a video (324); the page adds what comes back.
 */
public class DescriptionAttachmentComponent_ry extends LinearLayout implements IComponent {
    public static final int REQUEST_DOCUMENT = 42;

    public static final int REQUEST_PHOTO = 323;

    public static final int REQUEST_VIDEO = 324;

    public CustAttachmentView_ry attachmentView;

    /**
     * LinkedHashSet keeps the order of adding and holds a path added twice only once.
     */
    public Set<String> cameraAttachList = new LinkedHashSet<>();

    public Set<String> otherAttachList = new LinkedHashSet<>();

    /**
     * Set before the camera starts so the activity's result handler can find the saved photo
     * through getPhotoUri. onDestroy clears it.
     */
    public Uri photoUri;

    public DescriptionAttachmentComponent_ry(Context context) {
        this(context, null);
    }

    public DescriptionAttachmentComponent_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_description_attachment_component_ry, this);
        attachmentView = findViewById(R.id.description_attachment_list);
        Button addButton = findViewById(R.id.description_attachment_add);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
    }

    /** Items in the order of R.array.sdk_crowdtest_add_attachment: file, photo, video. */
    public void showAddDialog() {
        new AlertDialog.Builder(getContext()).setItems(R.array.sdk_crowdtest_add_attachment,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startPicker(which);
                }
            }).show();
    }

    private void startPicker(int which) {
        // startActivityForResult needs an Activity, so with any other context the choice does
        // nothing.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        try {
            // 0 is a file, 1 is a photo, and any other index is a video.
            if (which == 0) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(intent, REQUEST_DOCUMENT);
            } else if (which == 1) {
                // Inserts an empty image row to get a content Uri; the camera app writes the full
                // image to the Uri passed in EXTRA_OUTPUT.
                photoUri = activity.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                activity.startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri),
                    REQUEST_PHOTO);
            } else {
                activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
            }
        } catch (RuntimeException e) {
            L.e("BETACLUB_SDK_ALL", "[DescriptionAttachmentComponent.startPicker]no picker: " + e);
        }
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * Adds an attachment: type 0 a photo or video, type 1 a file (a log).
     */
    public void addAttachment(String path, int type) {
        // A null path is ignored, and neither the sets nor the view change.
        if (path == null) {
            return;
        }
        (type == 0 ? cameraAttachList : otherAttachList).add(path);
        attachmentView.onAddAttach(path);
    }

    /** The attachments still in the list (a deleted one is left out), of the given type. */
    public Set<String> getAttachments(int type) {
        // Copies, then keeps only what the view still lists. For example, a camera set {a, b} and
        // a view list [b, c] give {b}, in the set's order.
        Set<String> result = new LinkedHashSet<>(type == 0 ? cameraAttachList : otherAttachList);
        result.retainAll(attachmentView.getAttachmentList());
        return result;
    }

    @Override
    public boolean checkInput() {
        return !attachmentView.getAttachmentList().isEmpty();
    }

    @Override
    public boolean checkSendAvailable() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Only the photo Uri is released; both sets keep their paths.
        photoUri = null;
    }
}
