/*
 * Tests the signature pad screen with the ShadowPixelCanvas shadow installed. stroke feeds a
 * straight line to the pad as one gesture of synthetic touch events. Submit either leaves a base64
 * PNG in the application-wide holder with RESULT_OK, or, after the pad is cleared, sets the holder
 * to null and cancels.
 */
package lk.amanabank.amana.ui.signature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.host.ShadowPixelCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPixelCanvas.class)
public class SignatureTest {

    @Test
    public void strokesThenSubmitGiveSignaturePng() {
        SignatureActivity activity = Robolectric.setupActivity(SignatureActivity.class);
        View pad = activity.findViewById(R.id.signature_pad);
        // Two crossing diagonals over x 40 to 160 and y 60 to 140; the decoded image must later be
        // wider than 50 and taller than 30 pixels.
        stroke(pad, 40, 60, 160, 140);
        stroke(pad, 40, 140, 160, 60);
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The result comes back through the static holder: it is decoded from base64, then as an
        // image, and a null bitmap means it was not a valid image.
        byte[] png = Base64.decode(AmanaApplication.CUSTOMER_SIGNATURE_HOLDER, Base64.DEFAULT);
        Bitmap signature = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(signature);
        assertTrue(signature.getWidth() > 50 && signature.getHeight() > 30);
    }

    @Test
    public void clearThenSubmitCancelsWithEmptyHolder() {
        // Setting the holder first shows that a cleared pad erases an earlier signature instead of
        // leaving it in place.
        AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = "earlier signature";
        SignatureActivity activity = Robolectric.setupActivity(SignatureActivity.class);
        View pad = activity.findViewById(R.id.signature_pad);
        stroke(pad, 40, 60, 160, 140);
        activity.findViewById(R.id.btnClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(AmanaApplication.CUSTOMER_SIGNATURE_HOLDER);
    }

    /** A finger drawn across the pad from one point to another, as touch events a few ms apart. */
    private static void stroke(View pad, float fromX, float fromY, float toX, float toY) {
        // Every event of the stroke shares this down time, which marks them as one gesture.
        long down = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Ten moves at even tenths of the path; from x 40 to 160, i = 3 gives 40 + 120 * 3 / 10 =
        // 76.
        for (int i = 1; i <= 10; i++) {
            // Sleeping between events gives each move a later event time, about 5 ms apart.
            SystemClock.sleep(5);
            pad.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        // The up event lands exactly on the end point, matching the last move at i = 10.
        pad.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
