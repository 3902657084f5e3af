/*
 * Recolors the board off the UI thread, either from a preset string or from a given color.
 * onPreExecute reports the start to the BrushSelectionListener. onPostExecute reports the finish
 * and redraws the board. The board must already be initialized, because its pixel arrays and
 * result size are read here.
 */
package com.selsavex.ultimate;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.color.filter.Ccolor;
import com.selsavex.data.ColorPresets;

class ColorPresetTask extends AsyncTask<Integer, String, String> {



	protected String applyPreset(Integer... params){
		// A non-negative index picks a preset string, split on underscores into red, green and
		// blue. A negative index uses params[1] as the color.
		if(params[0]>=0){
			String[] colors = ColorPresets.colors[params[0]].split("_");
			int r = Integer.parseInt(colors[0]);
			int g = Integer.parseInt(colors[1]);
			int b = Integer.parseInt(colors[2]);
			// The preset color is written back into params[1] and passed to onColorChanged, which
			// runs here on the worker thread.
			params[1] = Color.rgb(r, g, b);
			callback.onColorChanged(params[1]);
			board.resultBitmap = Bitmap.createBitmap(Ccolor.Light(board.workingPixels.clone(),r, g, b),board.resultBitmap.getWidth(), board.resultBitmap.getHeight(),Bitmap.Config.ARGB_8888);				
		}else
			board.resultBitmap = Bitmap.createBitmap(Ccolor.Light(board.workingPixels.clone(),Color.red(params[1]), Color.green(params[1]),Color.blue(params[1])),board.resultBitmap.getWidth(), board.resultBitmap.getHeight(),Bitmap.Config.ARGB_8888);
		// This mutable copy becomes the base for later saturation and brightness adjustments.
		board.presetBitmap=board.resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
		return null;
	}

	BrushSelectionListener callback;
	Paint_board_view board;
	ColorPresetTask (Paint_board_view board,BrushSelectionListener callback){
		this.board=board;
		this.callback=callback;
	}



	@Override
	protected String doInBackground(Integer... params) {
		return applyPreset(params);
	}

	protected void onPresetFinished(String result) {
		super.onPostExecute(result);
		callback.onTaskFinished();
		board.invalidate();
	}

	@Override
	protected void onPostExecute(String result) {
		onPresetFinished(result);
	}

	@Override
	protected void onPreExecute() {
		callback.onTaskStarted();
		super.onPreExecute();
	}
}
