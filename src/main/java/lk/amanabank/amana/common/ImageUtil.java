/*
 * Shrinks and re-orients photos: compressImage asks decodeSampledBitmapFromFile for a downsampled,
 * EXIF-rotated bitmap, whose power-of-two sample size comes from calculateInSampleSize, then
 * writes it to a destination path in the given format and quality.
 */
package lk.amanabank.amana.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    private ImageUtil() {

    }

    static File compressImage(File imageFile, int reqWidth, int reqHeight, Bitmap.CompressFormat compressFormat, int quality, String desFile) throws IOException {
        FileOutputStream fileOutputStream = null;
        // Missing parent directories of the destination are created first so that the output
        // stream can open.
        File file = new File(desFile);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            fileOutputStream = new FileOutputStream(desFile);
            // write the compressed bitmap at the destination specified by filename.
            decodeSampledBitmapFromFile(imageFile, reqWidth, reqHeight).compress(compressFormat, quality, fileOutputStream);

        } finally {
            // Flush and close run even when decoding or compression throws, and the exception
            // still reaches the caller.
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }

        return new File(desFile);
    }

    static Bitmap decodeSampledBitmapFromFile(File imageFile, int reqWidth, int reqHeight) throws
            IOException {

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the image's dimensions into options, without allocating pixels, so
        // the sample size can be chosen before the real decode.
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        int orientation;
        ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());
        orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        // rotate bitmap so that it has correct orientation
        Matrix matrix = new Matrix();
        // Only the three pure rotation tags are handled; undefined, normal and mirrored
        // orientations leave the matrix as identity, so the bitmap is not turned.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);

        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);

        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }

        // Applies the rotation matrix with filtering to make the returned bitmap; width and height
        // swap for 90 and 270 degrees.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // A 4000x3000 image with an 800x600 request passes the check at 1 and at 2, so the size
        // doubles to 4; at 4 the halved height is 375, below 600, so 4 is returned and decoding
        // gives 1000x750.
        if (height > reqHeight || width > reqWidth) {
            // Calculate the largest inSampleSize value that is a power of 2 and keeps
            // both height and width at least the requested height and width.
            while ((height / 2 / inSampleSize) >= reqHeight
                    && (width / 2 / inSampleSize) >= reqWidth) {

                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
