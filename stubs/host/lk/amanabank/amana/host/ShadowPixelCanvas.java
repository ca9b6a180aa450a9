/*
 * Host stand-in for the device's graphics renderer, which Robolectric's legacy graphics mode does
 * not have (its Canvas only records calls, a Bitmap's pixels stay as they were): a Robolectric
 * shadow of Canvas that, for a canvas drawing into a bitmap, writes into that bitmap's pixels the
 * drawing calls the signature pad makes. Points become filled dots of half the paint's stroke
 * width, drawColor fills the bitmap and drawBitmap copies the other bitmap's visible pixels to the
 * given place. Tests that read what was drawn use it through @Config(shadows = ShadowPixelCanvas.class).
 */
package lk.amanabank.amana.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

@Implements(Canvas.class)
public class ShadowPixelCanvas extends ShadowLegacyCanvas {

    /** The bitmap this canvas draws into, null for a canvas on none. */
    private Bitmap target;

    @Implementation
    @Override
    protected void __constructor__(Bitmap bitmap) {
        super.__constructor__(bitmap);
        target = bitmap;
    }

    @Implementation
    @Override
    protected void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        target = bitmap;
    }

    @Implementation
    protected void drawPoint(float x, float y, Paint paint) {
        float radius = Math.max(paint.getStrokeWidth() / 2, 0.5f);
        for (int py = (int) Math.floor(y - radius); target != null && py <= y + radius; py++) {
            for (int px = (int) Math.floor(x - radius); px <= x + radius; px++) {
                if ((px - x) * (px - x) + (py - y) * (py - y) <= radius * radius) {
                    paint(px, py, paint.getColor());
                }
            }
        }
    }

    @Implementation
    @Override
    protected void drawColor(int color) {
        super.drawColor(color);
        if (target != null) {
            for (int y = 0; y < target.getHeight(); y++) {
                for (int x = 0; x < target.getWidth(); x++) {
                    target.setPixel(x, y, color);
                }
            }
        }
    }

    @Implementation
    @Override
    protected void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        super.drawBitmap(bitmap, left, top, paint);
        for (int y = 0; target != null && y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int color = bitmap.getPixel(x, y);
                if (Color.alpha(color) != 0) {
                    paint(Math.round(left) + x, Math.round(top) + y, color);
                }
            }
        }
    }

    /** Sets one pixel of the target bitmap; pixels off the bitmap are clipped. */
    private void paint(int x, int y, int color) {
        if (x >= 0 && y >= 0 && x < target.getWidth() && y < target.getHeight()) {
            target.setPixel(x, y, color);
        }
    }
}
