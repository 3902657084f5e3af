/*
 * Draws a colour picker around a centre point: a hue ring, a square inside it, and a filled button
 * below that shows the current colour. In the square, value rises from black at the top to full
 * value at the bottom, and saturation rises from left to right. A touch on the ring picks a fully
 * saturated hue from the same stops the ring is painted with, and a touch in the square sets
 * saturation and value for that hue. A finger that goes down on the button and is lifted while
 * still on it sends the colour to the ColorSelectedListener.
 */
package com.selsavex.ultimate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View
{
  private float hue = 0f;
  private final int[] hueColors;
  private int[] lightnessColors;

  private Shader sweepShader;
  private Shader linearShader;

  private Paint ringPaint;
  private Paint squarePaint;
  private Paint buttonPaint;

  private int radius = 300;
  private int radiusY = 300;
  private int strokeWidth = 72;

  private int color;
  private float squareLeft = -radius / 2;
  private float squareRight = radius / 2;
  private float buttonTop = (float) (radius * 1.2);
  private float buttonBottom = (float) (radius * 1.5);

  private boolean pressed;
  private boolean buttonActive;

  private ColorSelectedListener listener;

  ColorWheelView(Context c, ColorSelectedListener l, int color, float start)
  {
    super(c);

    listener = l;
    this.color = color;
    radius = (int) start;
    radiusY = (int) start;
    // With start 300 the ring stroke is 72 pixels, the square runs from -150 to 150 and the button
    // from 360 to 450 below the centre.
    strokeWidth = (int) (start / 4.16);
    squareLeft = -radius / 2;
    squareRight = radius / 2;
    buttonTop = (float) (radius * 1.2);
    buttonBottom = (float) (radius * 1.5);
    hue = hueFromColor(this.color);

    // These are the ring's colour stops in the order SweepGradient lays them, clockwise from the
    // positive x axis; red at both ends closes the circle. colorAt reads the same array, so a
    // touched colour matches the drawn one.
    hueColors = new int[]{
        0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
        0xFFFFFF00, 0xFFFF0000
    };

    lightnessColors = new int[]{
        0xFF000000, Color.GRAY, 0xFFFFFFFF
    };

    sweepShader = new SweepGradient(0, 0, hueColors, null);

    linearShader = new LinearGradient(squareLeft, 0.0f, squareRight, 0.0f, lightnessColors,
        null, Shader.TileMode.CLAMP);

    ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setShader(sweepShader);
    ringPaint.setStrokeWidth(strokeWidth);

    squarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    squarePaint.setStyle(Paint.Style.FILL);
    squarePaint.setShader(linearShader);
    squarePaint.setStrokeWidth(2);

    buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    buttonPaint.setStyle(Paint.Style.FILL);
    buttonPaint.setColor(this.color);
    buttonPaint.setStrokeWidth(5);
  }

  private float hueFromColor(int color)
  {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);

    return hsv[0];
  }

  private int hsvToColor(float h, float s, float v)
  {
    float[] hsv = new float[3];

    // Inputs are clamped before conversion, hue to 0..359 and saturation and value to 0..1, so
    // touches at the square's edges still give a valid colour.
    if (h >= 360)
      h = 359;
    else if (h < 0)
      h = 0;

    if (s > 1)
      s = 1;
    else if (s < 0)
      s = 0;

    if (v > 1)
      v = 1;
    else if (v < 0)
      v = 0;

    hsv[0] = h;
    hsv[1] = s;
    hsv[2] = v;

    return Color.HSVToColor(hsv);
  }

  private int interpolate(int a, int b, float proportion)
  {
    return (int) (a + proportion * (b - a) + 0.5);
  }

  private int colorAt(int[] colors, float t)
  {
    if (t <= 0)
      return colors[0];

    if (t >= 1)
      return colors[colors.length - 1];

    // Here t is strictly between 0 and 1, so index is at most length - 2 and index + 1 stays in
    // range. Example: t = 0.25 over the seven hue stops gives placement 1.5, halfway between
    // magenta and blue, which is 0xFF8000FF.
    float placement = t * (colors.length - 1);
    int index = (int) placement;
    float quota = placement - index;

    int aa = colors[index];
    int ba = colors[index + 1];
    int a = interpolate(Color.alpha(aa), Color.alpha(ba), quota);
    int r = interpolate(Color.red(aa), Color.red(ba), quota);
    int g = interpolate(Color.green(aa), Color.green(ba), quota);
    int b = interpolate(Color.blue(aa), Color.blue(ba), quota);

    return Color.argb(a, r, g, b);
  }

  private void drawBrightnessBar(Canvas canvas)
  {
    // Draws about a hundred 2-pixel lines, one per value step of 0.01, going down from the
    // square's top edge by radius * i. Each line's gradient runs saturation from 0 to 0.9 in ten
    // stops at that value and the current hue, and it replaces the shader fields on every draw.
    for (float i = 0; i < 1; i = 0.01f + i)
    {
      lightnessColors = new int[10];
      float placement = 0;

      for (int start = 0; start < 10; start++)
      {
        lightnessColors[start] = hsvToColor(hue, placement, i);
        placement = (float) (placement + 0.1);
      }

      linearShader = new LinearGradient(squareLeft, 0.0f, squareRight, 0.0f, lightnessColors, null, Shader.TileMode.CLAMP);
      squarePaint.setShader(linearShader);
      canvas.drawLine(squareLeft, squareLeft + radius * i, squareRight, squareLeft + radius * i, squarePaint);
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    float r = radius - ringPaint.getStrokeWidth() * 0.5f;

    canvas.translate(radius, radius);
    canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
    drawBrightnessBar(canvas);
    canvas.drawRoundRect(new RectF(squareLeft, buttonTop, squareRight, buttonBottom), 5, 5, buttonPaint);
    Paint text = new Paint();
    text.setColor(Color.WHITE);
    text.setTextSize(20);
    text.setAntiAlias(true);
    canvas.drawText(getResources().getString(R.string.ok), -14, (float) (radius * 1.4) + 2, text);

    if (pressed)
    {
      // setAlpha changes the paint's colour, so the colour is saved first and restored after the
      // outline. The outline is opaque while the finger is still on the button and half
      // transparent once it slides off.
      int pcol = buttonPaint.getColor();
      buttonPaint.setStyle(Paint.Style.STROKE);

      if (buttonActive)
        buttonPaint.setAlpha(255);
      else
        buttonPaint.setAlpha(128);

      canvas.drawRoundRect(new RectF(squareLeft - 5, buttonTop - 5, squareRight + 5, buttonBottom + 5), 5, 5, buttonPaint);
      buttonPaint.setStyle(Paint.Style.FILL);
      buttonPaint.setColor(pcol);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The measure specs are ignored. The width is the ring's diameter, and a height of 2.6 radii
    // reaches from the ring's top (-r) past the button's bottom (1.5 r).
    setMeasuredDimension(radius * 2, (int) (radiusY * 2.6));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean inSquare, onRing, onButton;
    float x = event.getX() - radius;
    float y = event.getY() - radiusY;
    float r = (float) Math.sqrt(x * x + y * y);

    // The button lies wholly outside the circle, since its nearest point is 1.2 radii from the
    // centre, so it is tested only beyond radius. Inside the circle the ring band takes precedence
    // over the square.
    if (r <= radius)
    {
      if (r > radius - strokeWidth)
      {
        inSquare = false;
        onRing = true;
        onButton = false;
      }
      else if (x >= squareLeft && x < squareRight && y >= squareLeft && y < squareRight)
      {
        inSquare = true;
        onRing = false;
        onButton = false;
      }
      else
      {
        inSquare = false;
        onRing = false;
        onButton = false;
      }
    }
    else if (x >= squareLeft && x < squareRight && y >= buttonTop && y < buttonBottom)
    {
      inSquare = false;
      onRing = false;
      onButton = true;
    }
    else
    {
      inSquare = false;
      onRing = false;
      onButton = false;
    }

    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        pressed = onButton;

        if (onButton)
        {
          buttonActive = true;
          invalidate();
          break;
        }
        // a press outside the button picks a color like a move does
      case MotionEvent.ACTION_MOVE:
        if (pressed)
        {
          if (buttonActive != onButton)
          {
            buttonActive = onButton;
            invalidate();
          }
        }
        else if (onRing)
        {
          // Because y grows downward, atan2 angles run clockwise like the sweep gradient, and
          // negative angles are shifted into 0..1. Example: a touch straight below the centre
          // gives pi/2, so unit is 0.25.
          float angle = (float) Math.atan2(y, x);
          float unit = angle / (float) (2 * Math.PI);

          if (unit < 0)
            unit += 1;

          color = colorAt(hueColors, unit);
          buttonPaint.setColor(color);
          hue = hueFromColor(color);
          invalidate();
        }
        else if (inSquare)
        {
          // Both axes are measured from squareLeft, so saturation grows left to right and value
          // top to bottom as in the drawn bar. The hue stays as set by the last ring touch or the
          // initial colour.
          color = hsvToColor(hue, (x - squareLeft) / radius, (y - squareLeft) / radiusY);
          buttonPaint.setColor(color);
          invalidate();
        }
        break;
      case MotionEvent.ACTION_UP:
        // The listener is called only for a gesture that started on the button and ends on it;
        // releasing elsewhere only clears the outline.
        if (pressed)
        {
          if (onButton)
          {
            listener.onColorSelected(buttonPaint.getColor());
          }

          pressed = false;
          invalidate();
        }
        break;
    }

    return true;
  }
}
