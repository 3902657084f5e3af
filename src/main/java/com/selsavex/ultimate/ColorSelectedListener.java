/*
 * Callback that receives the colour confirmed with a ColorWheelView's button.
 */
package com.selsavex.ultimate;

public interface ColorSelectedListener
{
  void onColorSelected(int color);
}
