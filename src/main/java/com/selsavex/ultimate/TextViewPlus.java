/*
 * Sets a font asset named by the TextViewPlus XML attribute. The first Typeface loaded is cached
 * in the ImageStore singleton. Every later view reuses it, whatever font name it asks for. The
 * one-argument constructor applies no custom font.
 */
package com.selsavex.ultimate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.selsavex.data.ImageStore;

public class TextViewPlus extends TextView {

	public TextViewPlus(Context context) {
		super(context);
	}

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);

		// Index 0 of the TextViewPlus styleable holds the asset name. The array is recycled after
		// it is read.
		String fontName = attributeArray.getString(0);
		setCustomTypeface(context, fontName);

		attributeArray.recycle();
	}

	public boolean setCustomTypeface(Context context, String font) {
		Typeface typeface = ImageStore.getInstance().getTypeface();
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), font);
				ImageStore.getInstance().setTypeface(typeface);
			} catch (Exception ex) {
				Log.e("TextView","Could not get typeface: " + ex.getMessage());
				// On failure the view keeps its current typeface and nothing is cached, so the
				// next view tries again.
				return false;
			}
		}

		setTypeface(typeface);
		return true;
	}
}
