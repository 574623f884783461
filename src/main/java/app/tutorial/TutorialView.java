/*
 * A FrameLayout overlay with a background colour, a centred label and a top-end close icon, which
 * stays GONE until show is called. show captures the anchor view's drawing cache as a bitmap along
 * with its window position. onDraw then paints that bitmap with a CLEAR transfer mode and draws a
 * vertical line between the anchor and the label. The label sits at the bottom or the top
 * depending on whether the anchor's centre lies above this view's vertical centre. Clicks on the
 * overlay and on the icon are forwarded to the TutorialListener given to setTutorialListener.
 */
package app.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TutorialView extends FrameLayout
{
  /**
   * Anchor's top-left corner for drawing, taken from its window position with the status bar
   * height subtracted from y.
   */
  private int anchorX;
  private int anchorY;
  /**
   * Drawing cache of the current anchor, recycled on the next show, on hide and on detach.
   */
  private Bitmap anchorBitmap;
  private View anchorView;
  private Paint clearPaint;
  private Paint linePaint;
  private TextView label;
  private int backgroundColor;
  private int spacing;
  private int textColor;
  private float textSize;
  private float lineWidth;
  private Drawable closeIcon;
  /**
   * Set from show's argument and read by ActionClickListener to choose the callback; it does not
   * decide where the label goes.
   */
  boolean showBelow;
  TutorialListener listener;

  public TutorialView(Context context, TutorialOptions options)
  {
    super(context);
    initialize(context, options);
  }

  private void addCloseButton(Context context)
  {
    ImageView imageView = new ImageView(context);

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.TOP | Gravity.END;
    imageView.setLayoutParams(params);
    imageView.setImageDrawable(this.closeIcon);
    addView(imageView);
    imageView.setOnClickListener(new NextClickListener(this));
  }

  /**
   * Loads the built-in defaults first, then replaces each one with the option's resource when that
   * id is non-zero, so null options keep every default.
   */
  private void readOptions(Context context, TutorialOptions options)
  {
    this.textColor = Color.WHITE;
    this.textSize = getResources().getDimension(DimenResource.textNormal);
    this.backgroundColor = ContextCompat.getColor(context, ShadowResource.shadow);
    this.closeIcon = ContextCompat.getDrawable(context, DrawableResource.ic_cross_24_white);
    this.spacing = ((int)getResources().getDimension(DimenResource.spacingNormal));
    this.lineWidth = getResources().getDimension(DimenResource.lineWidth);

    if(options == null)
        return;

    this.textColor = options.getTextColorRes() != 0 ? ContextCompat.getColor(context, options.getTextColorRes()) : this.textColor;
    this.textSize = options.getTextSizeRes() != 0 ? getResources().getDimension(options.getTextSizeRes()) : this.textSize;
    this.backgroundColor = options.getBackgroundColorRes() != 0 ? ContextCompat.getColor(context, options.getBackgroundColorRes()) : this.backgroundColor;
    this.closeIcon = options.getCloseIconRes() != 0 ? ContextCompat.getDrawable(context, options.getCloseIconRes()) : this.closeIcon;
    this.spacing = (options.getSpacingRes() != 0 ? (int) getResources().getDimension(options.getSpacingRes()) : this.spacing);
    this.lineWidth = (options.getLineWidthRes() != 0 ? getResources().getDimension(options.getLineWidthRes()) : this.lineWidth);
  }

  private void positionLabel(boolean aboveAttachment)
  {
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // The vertical bits of CENTER are already part of TOP and BOTTOM, so this gives top or bottom,
    // centred horizontally.
    layoutParams.gravity = ((aboveAttachment ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER);
    // The margin is three spacings from the chosen edge; for example, a spacing of 16px gives
    // 48px.
    int margin = this.spacing * 3;
    if (aboveAttachment)
    {
      layoutParams.setMargins(0, margin, 0, 0);
    }
    else
    {
      layoutParams.setMargins(0, 0, 0, margin);
    }
    this.label.setLayoutParams(layoutParams);
  }

  private void createLabel(Context context)
  {
    this.label = new TextView(context);
    this.label.setTextColor(this.textColor);
    this.label.setGravity(Gravity.CENTER);
    this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
    addView(this.label);
  }

  private void initialize(Context context, TutorialOptions options)
  {
    // Starts hidden; only show makes it visible.
    setVisibility(GONE);

    // In the layout editor nothing else is built, so no label, icon or paints exist there.
    if (isInEditMode())
      return;

    // A ViewGroup skips onDraw by default; without this the cut-out and the line would never be
    // drawn.
    setWillNotDraw(false);

    // Must run before the paints and children are made, because they read the colours, sizes and
    // icon it sets.
    readOptions(context, options);

    this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.linePaint.setColor(this.textColor);
    this.linePaint.setStrokeWidth(this.lineWidth);
    setPadding(this.spacing, this.spacing, this.spacing, this.spacing);
    setBackgroundColor(this.backgroundColor);
    // Clickable so that taps on the overlay reach ActionClickListener instead of passing to the
    // views beneath it.
    setClickable(true);
    setFocusable(true);
    // The label is added before the close icon, so the icon is drawn above it.
    createLabel(context);
    addCloseButton(context);
    setOnClickListener(new ActionClickListener(this));
  }

  private boolean shouldShowBelow()
  {
    // With no anchor captured, below is assumed.
    if(anchorBitmap == null)
        return true;

    // labelY is the anchor's vertical centre. A height of 0, meaning not laid out yet, gives true.
    int labelY = anchorBitmap.getHeight() / 2 + this.anchorY;
    int centerY = getHeight() / 2;
    // For example, anchorY 200 and a bitmap height of 100 give 250, and a 1600px view gives 800,
    // so this returns true and the label goes to the bottom.
    return labelY < centerY || centerY == 0;
  }

  private void releaseBitmap()
  {
    if (this.anchorBitmap != null)
      this.anchorBitmap.recycle();

    this.anchorBitmap = null;

    if (this.anchorView != null)
      this.anchorView.setDrawingCacheEnabled(false);

    this.anchorView = null;
  }

  private int getStatusBarHeight()
  {
    // getIdentifier returns 0 when the platform has no such dimen, in which case the height counts
    // as 0.
    int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (id > 0) {
      return getContext().getResources().getDimensionPixelSize(id);
    }
    return 0;
  }

  /**
   * Goes GONE, then takes the same release steps as releaseBitmap; the listener and the label text
   * are kept.
   */
  public void hide()
  {
    setVisibility(GONE);
    if (this.anchorBitmap != null)
    {
      this.anchorBitmap.recycle();
      this.anchorBitmap = null;
    }
    if (this.anchorView != null)
    {
      this.anchorView.setDrawingCacheEnabled(false);
      this.anchorView = null;
    }
  }

  public void show(View anchor, CharSequence text, boolean showBelow)
  {
    this.showBelow = showBelow;

    // The previous capture is released before the new anchor replaces it.
    if (this.anchorBitmap != null)
      this.anchorBitmap.recycle();

    if (this.anchorView != null)
      this.anchorView.setDrawingCacheEnabled(false);

    int[] coords = new int[2];

    this.anchorView = anchor;

    anchor.getLocationInWindow(coords);
    // The cache must be enabled before getDrawingCache below so that the call returns the rendered
    // anchor.
    anchor.setDrawingCacheEnabled(true);

    this.label.setText(text);

    this.anchorBitmap = anchor.getDrawingCache();
    this.anchorX = coords[0];
    // For example, a window y of 300 with a 72px status bar gives 228.
    this.anchorY = (coords[1] - getStatusBarHeight());
    // Made visible before the label is placed; if the view is not laid out yet its height is 0,
    // and the label goes to the bottom.
    setVisibility(VISIBLE);
    // The label goes to the top only when the anchor's centre is in the lower half.
    positionLabel(!shouldShowBelow());

    // Queues the redraw that paints the new cut-out and line.
    postInvalidate();
  }

  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Frees the captured bitmap and turns off the anchor's cache when this view leaves the window.
    releaseBitmap();
  }

  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    if (this.anchorBitmap == null)
      return;

    // CLEAR sets the destination pixels under the bitmap to transparent, removing the anchor's
    // rectangle from what was drawn before.
    canvas.drawBitmap(this.anchorBitmap, this.anchorX, this.anchorY, this.clearPaint);

    boolean drawBelow = shouldShowBelow();
    // The width is halved in integer maths before widening.
    float lineX = this.anchorX + this.anchorBitmap.getWidth() / 2;
    // The line starts one spacing below the anchor's bottom edge, or one spacing above its top
    // edge.
    float lineTop = this.anchorY + (drawBelow ? this.anchorBitmap.getHeight() + this.spacing : -this.spacing);
    // The line ends one spacing short of the label; for example, anchorY 200, height 100, spacing
    // 16 and a label top of 1400 give a line from 316 to 1384.
    float lineBottom = drawBelow ? this.label.getTop() - this.spacing : this.label.getBottom() + this.spacing;

    canvas.drawLine(lineX, lineTop, lineX, lineBottom, this.linePaint);
  }

  /**
   * A null listener makes both click handlers do nothing.
   */
  public void setTutorialListener(TutorialListener listener)
  {
    this.listener = listener;
  }
}
