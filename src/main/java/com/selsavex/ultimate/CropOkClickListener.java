/*
 * Stores the cropped region in the ImageStore singleton and opens AllNewMain, then recycles the
 * loaded bitmap and closes the crop screen.
 */
package com.selsavex.ultimate;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selsavex.data.ImageStore;

class CropOkClickListener implements OnClickListener
{
    final Crop_View cropView;
    
    CropOkClickListener(Crop_View cropView)
    {
        this.cropView = cropView;
    }

    public void onClick(View v) {
		// A picture that did not load leaves nothing to hand on.
		if (cropView.bitmap == null)
			return;
		// The crop is taken before its source bitmap is recycled below.
		ImageStore.getInstance().setBitmap(cropView.cropImageView.getCroppedImage());
        
        Intent i = new Intent(cropView.getApplicationContext(), AllNewMain.class);
        cropView.startActivity(i);
        
        cropView.bitmap.recycle();
        cropView.bitmap = null;
        cropView.finish();
	}
}
