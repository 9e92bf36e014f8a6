// Stand-in for the ViewfinderView of ZXing's Android client (not part of com.google.zxing:core,
// not served by a registry): the view laid over the camera preview of the scan page. Without a
// camera it shades the window outside the framing rect that CaptureActivity works out.
package com.google.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x60, 0, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Context context = getContext();
        if (!(context instanceof CaptureActivity)) {
            return;
        }
        Rect frame = ((CaptureActivity) context).getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
    }
}
