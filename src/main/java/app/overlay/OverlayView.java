/*
 * Dims the window with a full-size bitmap, erases a circle at the target and animates a ring and a
 * line toward the two texts. The Builder writes each setting straight into a privately built view,
 * adds it to the decor view and posts a RevealRunnable. Because locateTarget reads sizes and
 * window positions, the view must be laid out before showWithReveal or showWithoutReveal runs.
 * show() starts the intro and a separate 0-to-1 animator whose value, kept in lineProgress, onDraw
 * reads on every frame. Touches and the back key go through exit(), dismiss() records the usage
 * id, and the shared dismissing flag stops a second dismissal.
 */
package app.overlay;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Spotlight overlay: covers the window with the mask colour except a circle round the target,
 * rings the circle and draws a line to a heading and a sub-heading. A touch or the back key
 * dismisses it. Each usage id is shown once; the shown ids are kept in shared preferences.
 */
public class OverlayView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Preferences file holding one boolean per usage id: Builder.show reads it and dismiss writes
     * true.
     */
    private static final String PREFS_NAME = "overlay_view";

    boolean finishOnDismiss;
    boolean useRevealAnimation;
    /**
     * Serves both the exit fade and the dismiss fade, although the Builder calls it
     * fadeinTextDuration.
     */
    long fadeDuration = 400L;
    /**
     * Read only in onTouchEvent, and there only when dismissAfterShown is set; this class never
     * assigns it.
     */
    boolean fadeInFinished;
    // The heading and the sub-heading; both fade in once the overlay is shown
    View primaryView;
    View secondaryView;

    private final Activity activity;
    private final LinearLayout textLayout;
    /**
     * The CLEAR mode turns every pixel it draws fully transparent, which is how the hole around
     * the target is made.
     */
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private long introDuration = 400L;
    private long lineAnimDuration = 400L;
    /**
     * ARGB black with alpha 0x70, about 44 percent opaque.
     */
    private int maskColor = 0x70000000;
    private boolean dismissOnTouch;
    private boolean dismissOnBackPress;
    private boolean performClick;
    private boolean dismissAfterShown;
    /**
     * Set once by a target tap or by exit(), never reset here, so later taps and exits are
     * ignored.
     */
    private boolean dismissing;
    private String usageId;
    /**
     * Created on the first draw at the view's size, reused after that, and recycled in cleanUp.
     */
    private Bitmap bitmap;
    private float centerX;
    private float centerY;
    private float radius;
    private float lineLength;
    private boolean textBelow;
    /**
     * Runs from 0 to 1 and scales both the ring's sweep and the line's length.
     */
    private float lineProgress;

    private OverlayView(Activity activity) {
        super(activity);
        this.activity = activity;
        // FrameLayout skips onDraw by default; without this call the mask would never be painted.
        setWillNotDraw(false);
        // Stays hidden until show() so the window is not dimmed before the target has been
        // located.
        setVisibility(INVISIBLE);
        // Lets the requestFocus in Builder.show take effect, so back key events reach
        // dispatchKeyEvent.
        setFocusableInTouchMode(true);

        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setColor(Color.WHITE);

        textLayout = new LinearLayout(activity);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) dp(16);
        textLayout.setPadding(padding, 0, padding, 0);
        primaryView = createText(activity);
        secondaryView = createText(activity);
        textLayout.addView(primaryView);
        textLayout.addView(secondaryView);
        // Fills the width; only its vertical margin and gravity change, in locateTarget.
        addView(textLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setVisibility(INVISIBLE);
        return textView;
    }

    private float dp(float value) {
        // Converts dp to pixels; at density 2.0, dp(16) gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Finds the target's circle in this view's coordinates and puts the texts below it when it
     * sits in the upper half, above it otherwise.
     */
    private void locateTarget() {
        lineLength = dp(40);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (target != null) {
            int[] own = new int[2];
            int[] location = new int[2];
            getLocationInWindow(own);
            target.getLocationInWindow(location);
            // Both locations are in window coordinates, so subtracting this view's own location
            // makes them view-relative. For example, a target at (100, 300) sized 80x40 with the
            // view at (0, 24) gives a centre of (140, 296) and a radius of 40 px + dp(8).
            centerX = location[0] - own[0] + target.getWidth() / 2f;
            centerY = location[1] - own[1] + target.getHeight() / 2f;
            radius = Math.max(target.getWidth(), target.getHeight()) / 2f + dp(8);
        }
        // With no target the centre keeps its last values, 0 at first, so for any positive height
        // the text goes below the top edge.
        textBelow = centerY < getHeight() / 2f;
        if (textBelow) {
            params.gravity = Gravity.TOP;
            // The text starts where the line ends: with centerY 296, radius 56 and lineLength 80,
            // the top margin is 432.
            params.topMargin = (int) (centerY + radius + lineLength);
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = (int) (getHeight() - centerY + radius + lineLength);
        }
        textLayout.setLayoutParams(params);
    }

    void showWithReveal(Activity activity) {
        locateTarget();
        // A radius equal to the view's diagonal reaches every corner from any centre inside the
        // view.
        show(ViewAnimationUtils.createCircularReveal(this, (int) centerX, (int) centerY, 0,
                (float) Math.hypot(getWidth(), getHeight())));
    }

    void showWithoutReveal(Activity activity) {
        locateTarget();
        show(ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f));
    }

    /**
     * Runs the intro animation, then ShowOverlayListener fades the texts in; the ring and line
     * grow meanwhile.
     */
    private void show(Animator intro) {
        // Made visible before the animator starts so that the first animated frame can be seen.
        setVisibility(VISIBLE);
        intro.setDuration(introDuration);
        intro.addListener(new ShowOverlayListener(this));
        intro.start();
        // Runs alongside the intro on its own duration; its updates come back through
        // onAnimationUpdate.
        ValueAnimator line = ValueAnimator.ofFloat(0f, 1f);
        line.setDuration(lineAnimDuration);
        line.addUpdateListener(this);
        line.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        lineProgress = (Float) animation.getAnimatedValue();
        // Each new progress value forces onDraw to redraw the ring and the line.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bitmap.createBitmap throws for a zero width or height, so nothing is drawn before
        // layout.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Refilling the whole bitmap every frame wipes the previous hole, ring and line before
        // they are redrawn.
        bitmap.eraseColor(maskColor);
        if (target != null) {
            Canvas mask = new Canvas(bitmap);
            mask.drawCircle(centerX, centerY, radius, erasePaint);
            RectF ring = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // Angles run clockwise from three o'clock, so 90 is the circle's bottom and 270 its
            // top, where the line leaves the circle; a progress of 0.5 sweeps 180 degrees.
            mask.drawArc(ring, textBelow ? 90f : 270f, 360f * lineProgress, false, linePaint);
            float start = textBelow ? centerY + radius : centerY - radius;
            float end = textBelow ? start + lineLength * lineProgress : start - lineLength * lineProgress;
            mask.drawLine(centerX, start, centerX, end, linePaint);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * A tap on the target clicks it (when asked to) and dismisses at once; any other tap exits.
     * Until the texts are in, taps are ignored when dismissal waits for the overlay to be shown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP acts, so each gesture can dismiss once at most.
        if (event.getAction() == MotionEvent.ACTION_UP && !dismissing && (fadeInFinished || !dismissAfterShown)) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            // Compares squared distances, so no square root is needed: dx 30, dy 40 gives 2500,
            // which falls inside a radius of 50.
            if (performClick && target != null && dx * dx + dy * dy <= radius * radius) {
                // Set before the click so that touches arriving meanwhile and any exit() call are
                // ignored.
                dismissing = true;
                target.performClick();
                // Posted so the dismissal runs after the current touch handling has returned.
                post(new DismissRunnable(this, activity));
            } else if (dismissOnTouch) {
                exit();
            }
        }
        // Touches never reach the screen below while the overlay is up.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event are consumed so the activity never sees the back key;
        // only the up event exits.
        if (dismissOnBackPress && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                exit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void exit() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // API 21 and above animate the alpha property; older versions use a view Animation, and
        // fillAfter keeps the view faded out after it ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator fade = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f);
            fade.setDuration(fadeDuration);
            fade.addListener(new ExitAnimatorListener(this, activity));
            fade.start();
        } else {
            // Starts from fully opaque whatever the current alpha is.
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(fadeDuration);
            fade.setFillAfter(true);
            fade.setAnimationListener(new ExitAnimationListener(this, activity));
            startAnimation(fade);
        }
    }

    /**
     * Records the usage id as shown and hides the overlay; cleanUp removes it afterwards.
     */
    void dismiss(Activity activity) {
        if (usageId != null) {
            // apply() updates the in-memory preferences at once, so a later Builder.show skips
            // this id even before the disk write finishes.
            activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(usageId, true).apply();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator hide = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f);
            hide.setDuration(fadeDuration);
            hide.addListener(new HideAnimatorListener(this));
            hide.start();
        } else {
            AlphaAnimation hide = new AlphaAnimation(getAlpha(), 0f);
            hide.setDuration(fadeDuration);
            hide.setAnimationListener(new HideAnimationListener(this));
            startAnimation(hide);
        }
    }

    void dismissAndFinish(Activity activity) {
        dismiss(activity);
        // The activity is finished right after the fade starts, not when it ends.
        activity.finish();
    }

    void cleanUp() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Setting the field to null means any later onDraw makes a fresh bitmap instead of
        // touching the recycled one.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Collects the overlay's settings; show() puts it over the activity's window.
     */
    public static class Builder {

        private final Activity activity;
        private final OverlayView view;

        public Builder(Activity activity) {
            this.activity = activity;
            // The view exists from the start, so each setter writes into it directly and show()
            // returns this same instance.
            this.view = new OverlayView(activity);
        }

        public Builder introAnimationDuration(long duration) {
            view.introDuration = duration;
            return this;
        }

        public Builder enableRevealAnimation(boolean enable) {
            view.useRevealAnimation = enable;
            return this;
        }

        public Builder performClick(boolean performClick) {
            view.performClick = performClick;
            return this;
        }

        public Builder fadeinTextDuration(long duration) {
            view.fadeDuration = duration;
            return this;
        }

        public Builder headingTvColor(int color) {
            ((TextView) view.primaryView).setTextColor(color);
            return this;
        }

        public Builder headingTvSize(int size) {
            ((TextView) view.primaryView).setTextSize(size);
            return this;
        }

        public Builder headingTvText(CharSequence text) {
            ((TextView) view.primaryView).setText(text);
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            ((TextView) view.secondaryView).setTextColor(color);
            return this;
        }

        public Builder subHeadingTvSize(int size) {
            ((TextView) view.secondaryView).setTextSize(size);
            return this;
        }

        public Builder subHeadingTvText(CharSequence text) {
            ((TextView) view.secondaryView).setText(text);
            return this;
        }

        public Builder maskColor(int color) {
            view.maskColor = color;
            return this;
        }

        public Builder target(View target) {
            view.target = target;
            return this;
        }

        public Builder lineAnimDuration(long duration) {
            view.lineAnimDuration = duration;
            return this;
        }

        public Builder lineAndArcColor(int color) {
            // One paint draws both the ring and the line, so they always share this colour.
            view.linePaint.setColor(color);
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            view.dismissOnTouch = dismiss;
            return this;
        }

        public Builder dismissOnBackPress(boolean dismiss) {
            view.dismissOnBackPress = dismiss;
            return this;
        }

        public Builder enableDismissAfterShown(boolean enable) {
            view.dismissAfterShown = enable;
            return this;
        }

        public Builder usageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        /**
         * Adds the overlay to the window and shows it once laid out, unless its usage id has
         * been shown before.
         */
        public OverlayView show() {
            if (view.usageId != null && activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(view.usageId, false)) {
                // An id already shown returns the view without attaching it; it stays invisible
                // and is never shown.
                return view;
            }
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Gives the view focus so the back key reaches dispatchKeyEvent.
            view.requestFocus();
            // Posting defers the reveal until after the view has been attached and laid out, when
            // the sizes that locateTarget reads are known.
            view.post(new RevealRunnable(view, activity));
            return view;
        }
    }
}
