package com.calrovex.tumchaaamchajamla.classses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageNIcer {
    /**
     * Returns a power of two for inSampleSize. Example: a 4000x3000 image with 1000x750 requested
     * halves to 2000x1500, and the loop yields 4, which decodes to 1000x750. Both requested sizes
     * must be above zero.
     */
    public static int calculateInSampleSize ( BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Largest power of 2 that keeps both dimensions at least as large
            // as the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(
                                                     String resourceFile, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resourceFile, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        System.out.println("options.inSampleSize = " + options.inSampleSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(resourceFile, options);
    }

}
