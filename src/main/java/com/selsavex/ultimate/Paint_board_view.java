/*
 * Shows a photo as two layers and lets the user brush between them, with two-finger pan and zoom.
 * initWithBitmap must run first, because it builds the bitmaps, pixel arrays and paints that
 * drawing and touch use. Each onDraw rebuilds maskBitmap from committedMask plus the live
 * strokePath, keeps the original picture only where the mask has pixels, and draws that over
 * resultBitmap. Brushing therefore reveals the processed result, and erasing restores the
 * original. The two tasks rewrite resultBitmap and presetBitmap, and the adjustment methods derive
 * resultBitmap from presetBitmap.
 */
package com.selsavex.ultimate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.color.filter.Ccolor;

public class Paint_board_view extends ImageView{
	private Paint maskPaint, strokePaint, cursorInnerPaint, cursorOuterPaint;
	/**
	 * The processed layer drawn under the mask. The tasks and the adjustment methods each replace
	 * it with a new bitmap.
	 */
	Bitmap resultBitmap;
	/**
	 * committedMask holds finished strokes and starts all red, so the original covers everything
	 * until brushed. maskBitmap is rebuilt on every draw.
	 */
	private Bitmap maskBitmap, originalBitmap,committedMask;
	private Path strokePath;
	/**
	 * brushSize is the cursor diameter on screen. paintSize is the stroke width in path
	 * coordinates, divided by currentScale so strokes keep their on-screen width at any zoom.
	 */
	private float brushSize, paintSize;
	boolean touching = false;
	/**
	 * Left, top, right and bottom of the view frame after it is mapped through the image matrix in
	 * onDraw. Touches are converted against this span.
	 */
	private float[] viewBounds = new float[4];
	float touchX = 0,  touchY = 0;
	private boolean showOverlay = true;
	private float lastTouchX, lastTouchY;
	private Canvas overlayCanvas;
	Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    PointF midPoint = new PointF();
    int[] originalPixels,workingPixels;
	/**
	 * Set to 2 when a second finger lands, so moves pan and zoom. Set to 3 when that finger lifts,
	 * so moves do nothing. ACTION_UP resets it to 0, where moves paint.
	 */
	int touchMode = 0;
	private boolean paintingEnabled = true;
	private boolean hasStrokes = false;
	float pinchStartDistance =1f;
	float scaleFactor= 1.0f;
	private float currentScale =1.0f;
	// The least zoom: 0.5, or the fit scale when the picture fits at less than that.
	private float minScale = 0.5f;
	
	private float pointerDistance(MotionEvent event){
		float  x = event.getX(0) - event.getX(1);
	    float  y = event.getY(0) - event.getY(1);
	    return  (float) Math.sqrt(x * x + y * y);
	}
	
	private void midPoint(PointF point, MotionEvent event){
	    float x = event.getX(0) + event.getX(1);
	    float y = event.getY(0) + event.getY(1);
	    point.set(x / 2, y / 2);
	}
	
	public Paint_board_view(Context context) {
		this(context, null);
	}
	/**
	 * Returns a new bitmap with bright - 127 added to each color channel and alpha kept. A value
	 * of 127 changes nothing, 200 adds 73 and 0 subtracts 127.
	 */
	public Bitmap adjustBrightness(Bitmap bmIn, int bright) { 
	    Bitmap bshift = Bitmap.createBitmap(bmIn.getWidth(),bmIn.getHeight(), Bitmap.Config.ARGB_8888);
	    int mul = 1;
	    int add = bright - 127;
	    ColorMatrix cmMul = new ColorMatrix(new float[] { // multiplies each channel
	        mul, 0, 0, 0, 0,  
	        0, mul, 0, 0, 0,  
	        0, 0, mul, 0, 0,  
	        0, 0, 0,  1, 0}); // by mul
	    ColorMatrix cmAdd = new ColorMatrix(new float[] { // adds add to each channel
	        1, 0, 0, 0, add,  
	        0, 1, 0, 0, add,  
	        0, 0, 1, 0, add,  
	        0, 0, 0, mul,  0 }); 
	    cmAdd.preConcat(cmMul);
	    Paint paint = new Paint();  
	    paint.setColorFilter(new ColorMatrixColorFilter(cmAdd));  
	    Canvas c = new Canvas(bshift);  
	    c.drawBitmap(bmIn, 0, 0, paint);  
	    return bshift;
	} 
	
	
	private Bitmap desaturate(Bitmap rgbImage, int saturate) {
	    int width, height;
	    height = rgbImage.getHeight();
	    width = rgbImage.getWidth();

	    Bitmap bmpDesaturated = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

	    Canvas c = new Canvas(bmpDesaturated);
	    Paint paint = new Paint();
	    ColorMatrix cm = new ColorMatrix();
	    cm.setSaturation(saturate);

	    ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

	    paint.setColorFilter(f);
	    c.drawBitmap(rgbImage, 0, 0, paint);
	    return bmpDesaturated;
	}
	
	public Paint_board_view(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		/* Setup the image */
		setScaleType(ScaleType.FIT_START);

		/* Initialize the transform */
		imageMatrix = getImageMatrix();
	}
	/**
	 * Must run before the view is touched or resized, since onTouchEvent and the size setters use
	 * the path and paints built here.
	 */
	protected synchronized void initWithBitmap(Bitmap bitmap, int viewWidth,int viewHeight) {
		setScaleType(ScaleType.FIT_START);
		final RectF backingRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF displayRect = new RectF(0, 0, viewWidth, viewHeight);
		imageMatrix.setRectToRect(backingRect, displayRect, Matrix.ScaleToFit.START);	
		 
		float[] values = new float[9];
		imageMatrix.getValues(values);
		// The tracked zoom starts at the fit scale. For example, a 2000 px wide image in a 1000 px
		// wide view gives 0.5. scaleFactor, a pinch's ratio, stays 1 until a pinch scales.
		currentScale = values[Matrix.MSCALE_X];
		minScale = Math.min(0.5f, currentScale);
		
		/* Setup brush size */
		float dipSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
		// The cursor is 1.25 times 28 dp, so 56 px at density 2 gives 70. The stroke is 56 / 0.5 =
		// 112 at fit scale 0.5.
		brushSize = dipSize/4 + dipSize;
		paintSize = dipSize/currentScale;

		/* Initialize constant canvas objects for drawing mask */
		maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		committedMask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		committedMask.eraseColor(Color.RED);
		originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		// Saturation 0 makes the result layer, and the pixels read from it, grayscale.
		resultBitmap = desaturate(bitmap.copy(Bitmap.Config.ARGB_8888, true), 0);
		
		/*
		 Create the color filter 
		 */
		originalPixels = new int[resultBitmap.getWidth()*resultBitmap.getHeight()];
		workingPixels = new int[originalPixels.length];
		resultBitmap.getPixels(originalPixels, 0, resultBitmap.getWidth(), 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
		// The first result uses level 10 and color 255,0,0. After that, workingPixels becomes a
		// clone of originalPixels, which presets start from.
		workingPixels = Ccolor.adjustImg(originalPixels,10);
		workingPixels = Ccolor.Light(workingPixels,255, 0, 0);
		 resultBitmap = Bitmap.createBitmap(workingPixels,resultBitmap.getWidth(), resultBitmap.getHeight(),Bitmap.Config.ARGB_8888);
		 workingPixels = originalPixels.clone();
		this.setImageBitmap(resultBitmap);
		// applyAdjustments always filters this copy, so repeated adjustments replace each other
		// instead of stacking.
		presetBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
		overlayCanvas = new Canvas(maskBitmap);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// SRC_IN keeps the original picture only where the mask still has pixels.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		maskPaint.setFilterBitmap(true);
		maskPaint.setDither(true);

		/* Initialize the object for drawings the strokes on the mask layer */
		strokePath = new Path();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(paintSize);
		strokePaint.setFilterBitmap(true);
		strokePaint.setDither(true);
		strokePaint.setMaskFilter(new BlurMaskFilter(paintSize / 4, BlurMaskFilter.Blur.NORMAL));
		strokePaint.setColor(Color.RED);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setPathEffect(new CornerPathEffect(10));
		strokePaint.setAlpha(255);
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));// starts in brush mode

		/* Initialize paint objects for drawing the cursor */
		cursorInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cursorInnerPaint.setStyle(Paint.Style.STROKE);
		cursorInnerPaint.setStrokeWidth(1);
		cursorInnerPaint.setStrokeJoin(Paint.Join.ROUND);
		cursorInnerPaint.setColor(Color.WHITE);

		cursorOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cursorOuterPaint.setStyle(Paint.Style.STROKE);
		cursorOuterPaint.setStrokeWidth(1);
		cursorOuterPaint.setDither(true);
		cursorOuterPaint.setStrokeJoin(Paint.Join.ROUND);
		cursorOuterPaint.setColor(Color.BLACK);
		invalidate();
		
	}
	
	/**
	 * Passing true hides the overlay. onDraw then runs only super.onDraw, showing the bitmap given
	 * to setImageBitmap here.
	 */
	public void setShowCompare(boolean value) {
		showOverlay = !value;
		invalidate();
	}
	/**
	 * Stacks the result and the mask layer at picture size, as onDraw does without zoom.
	 * maskBitmap reflects the last draw.
	 */
	public Bitmap getFinalResult() {
		Bitmap alteredBitmap = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(alteredBitmap);
		canvas.drawBitmap(resultBitmap, 0, 0, null);
		canvas.drawBitmap(maskBitmap, 0, 0, null);
		return alteredBitmap;
	}

	

	/* On view draws, update the changes from the buttons and paint the mask to screen */
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);

		// Maps the view's corners through the current matrix. For example, zoom 2 with no shift
		// turns 0..1000 into 0..2000.
		viewBounds[0] = 0;
		viewBounds[1] = 0;
		viewBounds[2] = getWidth();
		viewBounds[3] = getHeight();

		Matrix matrix = getImageMatrix();
		matrix.mapPoints(viewBounds);


		if (maskBitmap != null && showOverlay) {
				

			// The mask is rebuilt in four steps: clear it, copy the committed strokes, draw the
			// live path, then paint the original where pixels remain. In brush mode the path is
			// drawn with CLEAR and cuts holes. In eraser mode it is drawn in plain red and fills
			// them.
			overlayCanvas.drawColor(Color.RED, PorterDuff.Mode.CLEAR);	
			overlayCanvas.drawBitmap(committedMask, 0, 0, null);
			overlayCanvas.drawPath(strokePath, strokePaint);
			overlayCanvas.drawBitmap(originalBitmap, 0, 0, maskPaint);
						
			canvas.drawBitmap(resultBitmap, imageMatrix, null);
			canvas.drawBitmap(maskBitmap, imageMatrix, null);
						

			if (touching && paintingEnabled) {
				canvas.drawCircle(touchX, touchY, brushSize/2+0.5f, cursorOuterPaint);
				canvas.drawCircle(touchX, touchY, brushSize/2, cursorInnerPaint);
				canvas.drawCircle(touchX, touchY, brushSize/2-0.5f, cursorOuterPaint);
			}
		}
	}
	/**
	 * Commits the visible mask and starts a new path first, so the mode change does not redraw the
	 * earlier strokes in the new mode.
	 */
	public void enableBrush(){
		 committedMask = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
		 strokePath.reset();
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));		
	}
	/**
	 * Uses the same commit. The null transfer mode makes red strokes fill the mask again.
	 */
	public void enableEraser(){
		 committedMask = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
		 strokePath.reset();
		strokePaint.setXfermode(null);
		 
	}

	

	
	/* Handle touches and update the view when necessary */	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
	        // Switching to MATRIX and copying the current matrix makes the FIT_START placement the
	        // starting transform.
	        setScaleType(ScaleType.MATRIX);
	        imageMatrix.set(getImageMatrix());
	        
	        /* Maintain resolution when zooming and moving */
	        touchX = e.getX();
	        touchY = e.getY();
	        // Undoes the zoom. With bounds 0..2000 in a 1000 px wide view, a touch at 500 gives
	        // 250. The path is drawn in these coordinates.
	        float eventX = (touchX - viewBounds[0]) / (viewBounds[2] - viewBounds[0]) * getWidth();
	        float eventY = (touchY - viewBounds[1]) / (viewBounds[3] - viewBounds[1]) * getHeight();

	        switch (e.getAction() & MotionEvent.ACTION_MASK) {
	            case MotionEvent.ACTION_DOWN: /* Finger touch */
	                savedMatrix.set(imageMatrix);
	                touching = true;
					lastTouchX = eventX;
					lastTouchY = eventY;
	                strokePath.moveTo(eventX, eventY);	                
	                invalidate();
	                break;
	            case MotionEvent.ACTION_MOVE: /* Finger drag */
	                if (touchMode == 1 || touchMode == 2) {
	                    /* Drag motion in pinch mode */
	                    imageMatrix.set(savedMatrix);
	                    PointF currentpoint = new PointF();
	                    midPoint(currentpoint, e);
	                    imageMatrix.postTranslate(currentpoint.x - midPoint.x, currentpoint.y - midPoint.y);
	                    // zoom in 
	                    float distance = pointerDistance(e);

	                    if (distance > 5f) {
	                        // The ratio to the spacing at pinch start, for example 400 px now over
	                        // 200 px then gives 2.
	                        float scale = distance / pinchStartDistance;

	                        // currentScale changes only when the second finger lifts, so this
	                        // clamp works against the zoom at the start of the pinch.
	                        if (currentScale <= 15f && currentScale >= minScale) {
	                            // Clamps so that currentScale times scale stays within minScale to 15.
	                            // For example, a current scale of 10 with a pinch ratio of 2 gives
	                            // scale 1.5.
	                            if (currentScale * scale > 15f) {

	                                scale  = 15f / currentScale;
	                            } else if (currentScale * scale < minScale){

	                                scale = minScale / currentScale;
	                            }

	                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
	                            scaleFactor = scale;
	                        }
	                    }

	                } else if (touchMode != 3 && paintingEnabled) {
						/* Paint if in painting mode (Neither scale nor translate) */
	                    if (lastTouchX != 0 && lastTouchY != 0) {
							// Moves under 4 px on both axes are dropped, and the last point
							// advances only when a segment is added.
							float dx = Math.abs(eventX - lastTouchX);
							float dy = Math.abs(eventY - lastTouchY);

							if (dx >= 4 || dy >= 4) {
								// Smooths the stroke by using the last point as control and the
								// midpoint as end. For example, last (10,10) and now (20,14) ends
								// at (15,12).
								strokePath.quadTo(lastTouchX, lastTouchY, (lastTouchX + eventX) / 2, (lastTouchY + eventY) / 2);
								lastTouchX = eventX;
								lastTouchY = eventY;
								hasStrokes = true;
							}
						}                       
	                    invalidate();
	                }
	                break;
	            case MotionEvent.ACTION_POINTER_DOWN: /* 2nd Finger touch */
	            	// A second finger commits the mask and clears the path, so the pinch does not
	            	// extend the stroke.
	            	committedMask = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
	        		 strokePath.reset(); 	        		 
	            	touchMode = 2;
	                pinchStartDistance  = pointerDistance(e);
	                touching = false;
	                savedMatrix.set(imageMatrix);
	                midPoint(midPoint, e);
	                invalidate();                	
	                break;
	            case MotionEvent.ACTION_POINTER_UP: /* 2nd Finger release */
	            	// Divides the stroke width by the pinch ratio. For example, width 40 becomes
	            	// 20 after a 2x zoom, and currentScale goes from 1 to 2.
	            	setPaintSize(paintSize / scaleFactor);
		            currentScale *= scaleFactor;

		            if (currentScale > 15f) {
		                currentScale = 15f;
		            } else if (currentScale < minScale){
		                currentScale = minScale;
		            }


		            Log.d("mScale", currentScale + "");
		            scaleFactor = 1f;
		            touchMode = 3;
	                break;
	            case MotionEvent.ACTION_UP: /* Finger release */
	            	touchMode = 0;
	            	touching = false;
	            	invalidate();
	            	break;
	        }

	        setImageMatrix(imageMatrix);
	    return true;
	}
	
	/* SETTERS AND GETTERS BEGIN */	

	/* Convert brush size from device-independent pixels to pixels, then update paint object */
	void setBrushSize(float size) {
		// Existing strokes are committed first, so they keep the width they were drawn with.
		if(hasStrokes){committedMask = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);strokePath.reset(); hasStrokes = false;}
		float densityAdjustedSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
		paintSize = densityAdjustedSize/currentScale;
		brushSize = densityAdjustedSize+densityAdjustedSize/4;
		setPaintSize(paintSize);
		
	}
	/**
	 * Keeps the blur at a quarter of the width. It does not commit, so any live path redraws at
	 * the new width.
	 */
	void setPaintSize(float size){
		paintSize = size;
		strokePaint.setStrokeWidth(paintSize);
		strokePaint.setMaskFilter(new BlurMaskFilter(paintSize/4, BlurMaskFilter.Blur.NORMAL));
	}

	void setPaintingEnabled(boolean enabled) {
		paintingEnabled = enabled;
	}

	/* SETTERS AND GETTERS END */

	
	Bitmap presetBitmap;

	/*
	 * Apply a color matrix to the bitmap to saturate the scene
	 */
	public Bitmap saturate(Bitmap src, int saturation) {
		// Divides saturation by 50: 50 leaves colors unchanged, 0 gives grayscale and 100 doubles
		// saturation.
		synchronized (src) {

			ColorMatrix colorMatrix = new ColorMatrix();
			Paint paint = new Paint();

			Bitmap saturated = Bitmap.createBitmap(src.getWidth(),src.getHeight(), Bitmap.Config.ARGB_8888);
			
			float sat = (float) saturation / 50;

			colorMatrix.setSaturation(sat);

			/* Apply a coloring filter */
			Canvas canvas = new Canvas(saturated);
			paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			canvas.drawBitmap(src, 0, 0, paint);

			return saturated;
		}
	}

	
	
	/**
	 * Saturates and then brightens, while the reversed method brightens and then saturates. Both
	 * start from presetBitmap.
	 */
	public void applyAdjustments(int saturation, int brightness) {
		resultBitmap = saturate(presetBitmap, saturation);
		resultBitmap = adjustBrightness(resultBitmap,brightness);
		invalidate();
	}
	public void applyAdjustmentsReversed(int brightness,int saturation) {
		resultBitmap = adjustBrightness(presetBitmap,brightness);
		resultBitmap = saturate(resultBitmap,saturation);
		invalidate();
	}

	/**
	 * Invoke ColorPresetTask with arguments
	 * 
	 * @param index
	 *            -> Color arrays Index
	 * @param color
	 *            -> RGB color 
	 */
	public void applyPresetAsync(int index, int color,BrushSelectionListener callback) {
		new ColorPresetTask(this,callback).execute(index, color);
	}

	public void applyTintAsync(int intensity, int color,BrushSelectionListener callback) {
		// Passes color first and intensity second, the order ColorTintTask reads them in.
		new ColorTintTask(this,callback).execute(color, intensity);
	}

}
