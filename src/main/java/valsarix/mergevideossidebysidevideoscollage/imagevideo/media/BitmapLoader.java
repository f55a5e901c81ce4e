package valsarix.mergevideossidebysidevideoscollage.imagevideo.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/*
Creates Bitmap from image path
 */
public abstract class BitmapLoader
{
    //calculate required scaling
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Example: a 1200 by 1200 image with a 150 by 150 request has halves of 600. 600/1 and
        // 600/2 exceed 150 but 600/4 does not, so the sample size is 4 and the decode is 300 by
        // 300.
        int inSampleSize = 1;

        if (height > reqWidth || width > reqHeight)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqWidth && (halfWidth / inSampleSize) > reqHeight)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    //calculate Bitmap from image path
    public static Bitmap decodeSampledBitmap(String pathname, int reqWidth, int reqHeight)
    {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathname, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null if the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(pathname, options);
    }
}
