/*
 * Saves the activity's result bitmap as a timestamped PNG in a "Hair Color Ultimate" folder on
 * external storage, records the path in activity.imagePath and shows a progress dialog meanwhile.
 * When the save succeeds, a share request opens a send chooser for the file, and a plain save adds
 * the file to the media index and shows a toast. A share request while a path is already recorded
 * reuses that file without writing.
 */
package com.selsavex.ultimate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

class SaveBitmapTask extends AsyncTask<Void, Void, Void>
{
	final LastActivity activity;
    boolean saved = false;
    Bitmap bitmap = null;
    boolean share = false;
    private ProgressDialog progressDialog;

    public SaveBitmapTask(LastActivity context, boolean share) 
    {
    	activity = context;
    	// The dialog appears as soon as the task is built, so the task has to be constructed on
    	// the main thread.
    	progressDialog = ProgressDialog.show(activity,  activity.getResources().getString(R.string.img_saving), activity.getResources().getString(R.string.please_wait), true);
    	this.share = share;
    }

    private void scanFile(String path) {
    	String[] filePaths = {path};
    	MediaScannerConnection.scanFile(activity, filePaths, null, null);
    }

    @Override
    protected Void doInBackground(Void... nothing) 
    {
    	if (share && activity.imagePath != null)
    	{
    		saved = true;
    		return null;
    	}
    	
        File storagePath = new File(Environment.getExternalStorageDirectory().toString() + "/Hair Color Ultimate");

        if (!storagePath.exists())
            storagePath.mkdirs();

        try 
        {
            SimpleDateFormat ts = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            Date today = new Date();
            // File names follow year_month_day_hour_minute_second.png, to the second.
            activity.imagePath = storagePath.getAbsolutePath() + "/" + ts.format(today) + ".png";
        } 
        catch (Exception exception) 
        {
        	
        }
        
        FileOutputStream outStream = null;

        try 
        {
            outStream = new FileOutputStream(activity.imagePath);
            // PNG is lossless, so the quality value 90 does not change the file.
            saved = bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 90, outStream);
        } 
        catch (Exception exception) 
        {
            exception.printStackTrace();
        } 
        finally 
        {
            // If the stream was never opened, outStream is null and the catch swallows the
            // resulting exception.
            try { outStream.close(); } 
            catch (Throwable t) {}
        }

        // A failed save keeps no path, so a later share saves again.
        if (!saved)
            activity.imagePath = null;

        return null;
    }

    @Override
    protected void onPostExecute(Void result) 
    {
        super.onPostExecute(result);
        // The dialog is dismissed on every outcome; a failed save shows no message.
        progressDialog.dismiss();
        
        if (saved) 
        {
            if (share && activity.imagePath != null)
    		{
            	Intent sendIntent = new Intent();
            	sendIntent.setAction(Intent.ACTION_SEND);
            	sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.imagePath)));
            	sendIntent.setType("image/*");
            	// The read grant lets the receiving app open the file URI.
            	sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            	activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(R.string.send)));
    		}
            else
            {
            	scanFile(activity.imagePath);
            	Toast.makeText(activity,  activity.getResources().getString(R.string.your_pic_has_saved_to), 1000).show();
            }
        }
    }
    
    @Override
    protected void onPreExecute() 
    {
    	super.onPreExecute();
    	// Runs on the main thread before doInBackground, so the bitmap is taken here.
    	bitmap = activity.resultBitmap;
    }
}
