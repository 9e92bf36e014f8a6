// Stand-in for the CaptureActivity of ZXing's Android client (not part of com.google.zxing:core, not
// served by a registry): the scan page base that QRCodeScanActivity and MatterAuthQRCodeScanActivity
// extend. There is no camera here: the page sets its layout, works out the viewfinder's framing
// rect from the window size once the camera "starts", and keeps the torch flag; results reach
// checkQRCode/handleResult through the subclasses' own paths (gallery, code entry).
package com.google.zxing;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

public abstract class CaptureActivity extends Activity {
    private Rect framingRect;
    private boolean previewing;
    private boolean torchOn;

    /** The scan page's layout. */
    public abstract int getResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
    }

    /** Sets the page's content; subclasses that bind their layout do it here. */
    public void setContentView() {
        setContentView(getResId());
    }

    /** Starts the preview: the viewfinder is drawn once the window has its size. */
    public void startCamera() {
        previewing = true;
        View decor = getWindow().getDecorView();
        decor.post(() -> {
            if (previewing && !isFinishing()) {
                drawViewfinder();
            }
        });
    }

    @Override
    public void onPause() {
        previewing = false;
        super.onPause();
    }

    /** Recomputes the framing rect: a centred square of 5/8 of the window's shorter side. */
    public void drawViewfinder() {
        View decor = getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        if (width <= 0 || height <= 0) {
            framingRect = null;
            return;
        }
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        framingRect = new Rect(left, top, left + side, top + side);
    }

    /** The viewfinder's frame in window pixels, or null before it was drawn. */
    public Rect getFramingRect() {
        return framingRect;
    }

    /** Switches the torch; without a camera only the state is kept. */
    public void toggleTorch(boolean checked) {
        torchOn = checked;
    }

    /** Whether a decoded text is one this page accepts. */
    public boolean checkQRCode(String qrCodeString, boolean fromGallery) {
        return qrCodeString != null && !qrCodeString.isEmpty();
    }

    /** Acts on an accepted text. */
    public abstract void handleResult(String result);
}
