/*
 * Shows a bitmap scaled to fit and centred, keeps the crop window in bitmap pixels, maps each
 * touch back into bitmap space clamped to the picture, and cuts that window out on request;
 * setImageBitmap has to come before getCroppedImage.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the image cropper's view: shows a picture scaled to fit, with a crop window that
 * starts as the whole picture; a finger dragged across the picture sets the window to the dragged
 * rectangle. The window is drawn as an outline, with thirds guide lines when {@link Guidelines#ON}
 * (or while dragging when {@link Guidelines#ON_TOUCH}).
 */
public class CropImageView extends View {

    /** When the guide lines are drawn. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /** Outcome of a crop: the cropped picture's uri, or the error that stopped it. */
    public static class CropResult {

        private final Uri uri;
        private final Exception error;

        protected CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private final Paint outlinePaint = new Paint();
    private final Paint guidePaint = new Paint();
    private Bitmap bitmap;
    /** Crop window in bitmap coordinates. */
    private final Rect cropRect = new Rect();
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private float startX;
    private float startY;
    private boolean dragging;

    public CropImageView(Context context) {
        super(context);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The part of the picture inside the crop window. */
    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = scale();
        float dx = offsetX();
        float dy = offsetY();
        RectF shown = new RectF(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, shown, null);
        RectF window = new RectF(dx + cropRect.left * scale, dy + cropRect.top * scale,
                dx + cropRect.right * scale, dy + cropRect.bottom * scale);
        canvas.drawRect(window, outlinePaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && dragging)) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, guidePaint);
                canvas.drawLine(window.left, y, window.right, y, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = Math.max(0, Math.min(bitmap.getWidth(), (event.getX() - offsetX()) / scale()));
        float y = Math.max(0, Math.min(bitmap.getHeight(), (event.getY() - offsetY()) / scale()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Unlike the library's view, where the user moves the existing window or resizes
                // it by its edges and corners, a drag here replaces the window with the rectangle
                // between the touch-down point and the current point.
                Rect dragged = new Rect(Math.round(Math.min(startX, x)), Math.round(Math.min(startY, y)),
                        Math.round(Math.max(startX, x)), Math.round(Math.max(startY, y)));
                // A tap (no area dragged) keeps the current window.
                if (!dragged.isEmpty()) {
                    cropRect.set(dragged);
                }
                dragging = event.getActionMasked() == MotionEvent.ACTION_MOVE;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
