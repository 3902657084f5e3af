/*
 * Loads a picture for the crop screen off the main thread. The URI string becomes a file path, the
 * file is decoded at a reduced sample size and stretched onto a bitmap fitted inside a 612 by 816
 * box, and the bitmap is turned upright from its Exif orientation tag. On the main thread the
 * result becomes both Crop_View's stored bitmap and the crop image view's content; a null result
 * leaves the crop screen as it was.
 */
package com.selsavex.ultimate;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;

import com.selsavex.util.ImageUtils;

import java.io.IOException;

class BitmapLoadTask extends AsyncTask<String, Void, Bitmap>
{
    final Crop_View cropView;

	public BitmapLoadTask(Crop_View cropView) {
		this.cropView = cropView;
	}

    /**
     * Resolves the path through the media DATA column; when the query returns null or no path, the
     * URI path is used.
     */
    private String resolvePath(String uriString)
    {
    	Uri uri = Uri.parse(uriString);
        String filePath;
        Cursor cur = cropView.getContentResolver().query(uri, null, null, null, null);

        if (cur == null)
            filePath = uri.getPath();
        else
        {
            int idx = cur.getColumnIndex(ImageColumns.DATA);

            // All three checks are needed: an empty result, a missing DATA column or a null value
            // each fall back to the URI path.
            filePath = cur.moveToFirst() && idx >= 0 && !cur.isNull(idx) ? cur.getString(idx) : uri.getPath();
            cur.close();
        }
        
        return filePath;
    }
	
	public Bitmap decodeScaled(String uriString)
    {
        String filePath = resolvePath(uriString);
        Log.e("FILE_PATH", filePath);

        Options opts = new Options();
        // This first decode only fills outWidth and outHeight and returns no bitmap, so bmp stays
        // null until the real decode below.
        opts.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
        int bheight = opts.outHeight;
        int bwidth = opts.outWidth;
        float baspect = (float) bwidth / bheight;
        float a4aspect = 612.0f/816.0f;
        int nheight = bheight;
        int nwidth = bwidth;

        // Only pictures larger than the box are shrunk, and their aspect is kept: 2000x1500
        // (aspect 1.33, wider than 0.75) gives 612 by 459, and 1500x3000 (aspect 0.5) gives 408 by
        // 816. Smaller pictures keep their size.
        if (bheight > 816.0f || bwidth > 612.0f)
        {
            if (baspect < a4aspect)
            {
                nheight = 816;
                nwidth = (int) (bwidth * (816.0f/bheight));
            }
            else if (baspect > a4aspect)
            {
                nwidth = 612;
                nheight = (int) ((612.0f / bwidth) * bheight);
            }
            else
            {
                nheight = 816;
                nwidth = 612;
            }
        }

        // The sample size comes from ImageUtils for the target size computed above, so the decoded
        // bitmap stays near that size in memory.
        opts.inSampleSize = ImageUtils.calculateInSampleSize(opts, nwidth, nheight);
        opts.inJustDecodeBounds = false;
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inTempStorage = new byte[16 * 1024];

        try
        {
            bmp = BitmapFactory.decodeFile(filePath, opts);
        }
        catch (OutOfMemoryError ex)
        {
            ex.printStackTrace();
        }

        // A file that does not decode, or no memory for it, gives no bitmap.
        if (bmp == null)
            return null;

        Bitmap newBmp = null;

        try
        {
            newBmp = Bitmap.createBitmap(nwidth, nheight, Config.ARGB_8888);
        }
        catch (OutOfMemoryError ex)
        {
            ex.printStackTrace();
            return null;
        }

        // After the real decode, outWidth and outHeight hold the sampled bitmap's size, so these
        // ratios stretch it to exactly nwidth by nheight. Drawing it centred and scaling about the
        // centre fills the new bitmap.
        float ratioX = nwidth / (float) opts.outWidth;
        float ratioY = nheight / (float) opts.outHeight;
        float middleX = nwidth / 2.0f;
        float middleY = nheight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(newBmp);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        try
        {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            
            Log.d("EXIF", "Exif: " + orientation);
            
            Matrix matrix = new Matrix();
            
            // Exif values 6, 3 and 8 map to 90, 180 and 270 degree turns; any other value leaves
            // the matrix as identity. A 90 or 270 degree turn swaps the width and height.
            if (orientation == 6)
            {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            }
            else if (orientation == 3)
            {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            }
            else if (orientation == 8)
            {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            
            newBmp = Bitmap.createBitmap(newBmp, 0, 0, newBmp.getWidth(), newBmp.getHeight(), matrix, true);
        }
        catch (IOException e)
        {
            // If the Exif data cannot be read, the scaled but unrotated bitmap is returned.
            e.printStackTrace();
        }

        return newBmp;
    }

	@Override
	protected Bitmap doInBackground(String... p) {
		return decodeScaled(p[0]);
	}

    @Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);

		// Runs on the main thread, so the views can be updated here.
		if (bitmap != null)
		{
			cropView.bitmap = bitmap;
			cropView.cropImageView.setImageBitmap(bitmap);
		}
	}
}
