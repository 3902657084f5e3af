/*
 * Hands a mutable ARGB_8888 copy of the loaded picture to the ImageStore singleton and opens
 * AllNewMain. It then recycles the crop screen's bitmap and closes the screen.
 */
package com.selsavex.ultimate;

import android.content.Intent;
import android.graphics.Bitmap.Config;
import android.view.View;
import android.view.View.OnClickListener;

import com.selsavex.data.ImageStore;

class CropCopyClickListener implements OnClickListener
{
    final Crop_View cropView;
    
    CropCopyClickListener(Crop_View cropView)
    {
        this.cropView = cropView;
    }

    public void onClick(View v) {
		// A picture that did not load leaves nothing to hand on.
		if (cropView.bitmap == null)
			return;
		// The copy must exist before the recycle below, because the stored bitmap outlives it.
		ImageStore.getInstance().setBitmap(cropView.bitmap.copy(Config.ARGB_8888, true));
        Intent i = new Intent(cropView.getApplicationContext(), AllNewMain.class);
        cropView.startActivity(i);
        
        cropView.bitmap.recycle();
        cropView.bitmap = null;
        cropView.finish();
	}
}
