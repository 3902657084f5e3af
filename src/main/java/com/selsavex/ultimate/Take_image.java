/*
 * Runs the start screen with camera, gallery, rate, share and cross buttons. The cross and the
 * back key both open the rate dialog. Before launching capture, the camera path stores its target
 * file in the static cameraImagePath, and onActivityResult reads it back under code 3276. Results
 * under code 2730 arrive as a Uri that is turned into a file path. Either path is sent to
 * Crop_View in the IMAGE_PATH extra. An interstitial is requested on each camera press and shown
 * by AdLoadListener once it has loaded.
 */
package com.selsavex.ultimate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selsavex.util.ImagePathUtils;

import java.io.File;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class Take_image extends Activity {
	ImageView animatedImage;
	Handler handler = new Handler();
	String imagePath = "";
	/**
	 * Static, so the value survives this instance being recreated in the same process.
	 * CameraClickListener sets it before capture.
	 */
	static String cameraImagePath;
	InterstitialAd interstitialAd;
	Runnable colorCycleRunnable = new ColorCycleRunnable(this);
	
	/**
	 * Starts a fresh load each time. AdLoadListener shows the ad only after it has loaded.
	 */
	final void requestInterstitial(){
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Returns the same file, temp1 at the root of external storage, for every capture, creating it
	 * empty if it is absent. Returns null when storage is not mounted.
	 */
	final File createImageFile() {
	        // Create an image file name
		File storageDir = null;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals( Environment.MEDIA_MOUNTED)) {
			storageDir = new File  (Environment. getExternalStorageDirectory(),"temp1");		
			try {
				storageDir.createNewFile();
			} catch (IOException e) {
				
			}
        }
				
        return storageDir;
	}
	/**
	 * Not cancelable, so the dialog closes only through one of its three buttons.
	 */
	public void showRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.rate_app));
		builder.setMessage(getResources().getString(R.string.rate_message));
		builder.setCancelable(false);
		
		builder.setPositiveButton(getResources().getString(R.string.exit), new ExitDialogListener(this,builder));
		builder.setNegativeButton(getResources().getString(R.string.no), new DismissDialogListener(this,builder));
		builder.setNeutralButton(getResources().getString(R.string.give_us_5_star), new RateDialogListener(this,builder));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
    	super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
        	 	switch(requestCode){
	        	case 2730 :
	        	Uri selectedImage = imageReturnedIntent.getData();
	        	Log.d("selectedimage", "selectedimage ="+ selectedImage);
				if(selectedImage==null){
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.imp_to_find_img), Toast.LENGTH_SHORT).show();;
				}
				else{				
				if (selectedImage.toString().startsWith("file://")) {
					imagePath = Uri.decode(selectedImage.toString()).replace("file://", "");
				} else {
					// Resolve the file path behind a content Uri
					imagePath = ImagePathUtils.getPath(getApplicationContext(), selectedImage);
				}

				/*
				 * Check whether an image path was found and the file exists
				 */
				if (imagePath == null) {
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_loading_img), Toast.LENGTH_SHORT).show();
				} else if (imagePath != null && !new File(imagePath).exists()) {
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.imp_to_find_img), Toast.LENGTH_SHORT).show();
				} else {
				
					if(Uri.parse(imagePath)!=null){
					Intent intent1 = new Intent(Take_image.this,
					Crop_View.class);
							intent1.putExtra("IMAGE_PATH", imagePath);
							startActivity(intent1);
						}
					}
				}
	        	break;
	        	case 3276:
	        	 // Reads the path stored just before the capture started.
	        	 imagePath = cameraImagePath;
	        	 try {
		            // A restarted process has lost the field, but the camera wrote to the same
		            // createImageFile() file. Without storage that throws, and the outer catch
		            // absorbs it.
		            if (imagePath == null)
		            	imagePath = createImageFile().getAbsolutePath();
		            // An empty path shows the low-memory toast instead of opening the cropper.
		            if(imagePath.equals("")){
		            	Toast.makeText(getApplicationContext(),getResources().getString(R.string.memory_is_low), Toast.LENGTH_SHORT).show();
		            }
		            else{
		            	if(Uri.parse(imagePath)!=null){
						try{ 
						Intent myIntent1 = new Intent(getApplicationContext(), Crop_View.class); 
						myIntent1.putExtra("IMAGE_PATH", imagePath); 
						startActivity(myIntent1); 
						}
						catch( Exception e )
						{                
							e.printStackTrace();
							Log.e("CATCH", getResources().getString(R.string.error));
						}		
					}
		            }
				} catch (Exception e) {
					e.printStackTrace();
				}            
		        break;
	        	
	        }    
        }
    }	
	 
	/**
	 * The cross leaves the way back does, through the rate dialog.
	 */
	void performAction() {
		showRateDialog();
	}

	@Override
    public void onBackPressed() {
		showRateDialog();	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags and title removal are set before setContentView, which
		// requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		setContentView(R.layout.take_image);
		AnalyticsTrackers.initialize(this);
		Tracker t = AnalyticsTrackers.getInstance().getTracker(
				AnalyticsTarget.APP);
		t.setScreenName("Take Image");
		t.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Created once per activity. requestInterstitial loads into it and AdLoadListener shows
		// it.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new AdLoadListener(this));
	    animatedImage = (ImageView)findViewById(R.id.sample_image);
	    findViewById(R.id.camera).setOnClickListener( new CameraClickListener(this));
		findViewById(R.id.gallery).setOnClickListener(new GalleryClickListener(this));
		findViewById(R.id.rate).setOnClickListener(new RateAppListener(this));
		findViewById(R.id.share).setOnClickListener(new ShareAppListener(this));
		
		// colorCycleRunnable first runs after 100 ms through the sample image's message queue.
		animatedImage.postDelayed(colorCycleRunnable, 100);

		findViewById(R.id.cross).setOnClickListener(new ActionClickListener(this));
		 }
	 
	 @Override
	 public void onResume() {
	     super.onResume();		
	 }	
	 @Override
	 public void onStart() {
	     super.onStart();
	 }

	 @Override
	 public void onStop() {
	     super.onStop();
	 }	 
	 
	 @Override
	public void onPause() {		
		super.onPause();
	}
}
