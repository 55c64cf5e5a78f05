/*
 * A custom View that holds one Bitmap and a Matrix mapping it onto the view. Single-finger moves
 * add translations, pinches add scales through a ScaleGestureDetector, and onDraw paints through
 * the matrix with the paint's current alpha.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.ZoomImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Draws a photo that the user moves with one finger and zooms by pinching. The photo starts
 * centred and filling the view.
 */
public class SandboxView extends View {
    private final Bitmap bitmap;
    /**
     * Accumulates every change; onSizeChanged replaces it, so a size change drops any zoom or pan.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot between the fingers fixed; a factor
                // of 1.1 enlarges the photo by 10% over its size at the previous scale event.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Sets the photo's opacity, from 0 (hidden) to 255 (opaque).
     */
    public void adjustOpacity(int alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The larger ratio covers the view and crops the other side: a 1000x1000 photo in a
        // 1080x1920 view gets scale 1.92, becomes 1920x1920 and is shifted by (1080-1920)/2 = -420
        // in x and 0 in y.
        float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the pointer-count check under ACTION_MOVE keeps a
        // pinch from also panning.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the photo carries on the drag from where it is.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(left);
                lastY = event.getY(left);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
