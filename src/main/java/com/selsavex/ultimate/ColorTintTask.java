/*
 * Rebuilds the board's result off the UI thread from a color and an intensity. It reports the
 * start and finish to the listener and redraws the board when done.
 */
package com.selsavex.ultimate;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.color.filter.Ccolor;

class ColorTintTask extends AsyncTask<Integer, String, String> {



	protected String applyTint(Integer... params){

		// params[1] is the intensity and params[0] the color. Each tint starts from a clone of
		// originalPixels, so tints do not stack. The new workingPixels is what later presets
		// reuse.
		board.workingPixels= Ccolor.adjustImg(board.originalPixels.clone(),params[1]);
		board.resultBitmap = Bitmap.createBitmap(Ccolor.Light(board.workingPixels.clone(),Color.red(params[0]), Color.green(params[0]),Color.blue(params[0])),board.resultBitmap.getWidth(), board.resultBitmap.getHeight(),Bitmap.Config.ARGB_8888);
		// This copy becomes the base that saturation and brightness start from.
		board.presetBitmap=board.resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
		return null;
	}

	BrushSelectionListener callback;
	Paint_board_view board;
	ColorTintTask (Paint_board_view board,BrushSelectionListener callback){
		this.board=board;
		this.callback=callback;
	}

	@Override
	protected String doInBackground(Integer... params) {
		return applyTint(params);
	}

	protected void onTintFinished(String result) {
		super.onPostExecute(result);
		callback.onTaskFinished();
		board.invalidate();
	}

	@Override
	protected void onPostExecute(String result) {
		onTintFinished(result);
	}

	@Override
	protected void onPreExecute() {
		callback.onTaskStarted();
		super.onPreExecute();
	}
}
