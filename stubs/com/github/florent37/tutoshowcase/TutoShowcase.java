// Replacement for the tutorial overlay library (not served): dims the screen, cuts out the target views, shows the given layout and goes away on a tap.
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects target views or ids and a layout; addCircle() then gives an editor whose show() adds a
 * full-window DimLayout to the decor view, either at once or after delayed(). Target ids are
 * looked up only at that moment, and any that are missing are skipped. A tap anywhere on the
 * overlay removes it through dismiss(), which also cancels a delayed show that has not run yet.
 */
public class TutoShowcase {

    private final Activity activity;
    private final List<Integer> targetIds = new ArrayList<>();
    private final List<View> targetViews = new ArrayList<>();
    private int layoutId;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    /** The layout shown over the dimmed screen. */
    public TutoShowcase setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Cuts out the view with this id, looked up when the step is shown. */
    public TutoShowcase on(int viewId) {
        targetIds.add(viewId);
        return this;
    }

    /** Cuts out this view. */
    public TutoShowcase on(View view) {
        targetViews.add(view);
        return this;
    }

    public ShapeViewActionsEditor addCircle() {
        return new ShapeViewActionsEditor(this);
    }

    /**
     * One showing of the overlay: show() adds it over the whole window, a tap or dismiss()
     * removes it.
     */
    public static class ShapeViewActionsEditor {
        private final TutoShowcase overlay;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                attach();
            }
        };
        private DimLayout view;
        private boolean border;
        private int delayMillis;

        ShapeViewActionsEditor(TutoShowcase overlay) {
            this.overlay = overlay;
        }

        /** Outlines each cut-out with a white ring. */
        public ShapeViewActionsEditor withBorder() {
            border = true;
            return this;
        }

        /** show() puts the overlay up only after this many milliseconds. */
        public ShapeViewActionsEditor delayed(int millis) {
            delayMillis = millis;
            return this;
        }

        public void show() {
            if (delayMillis > 0) {
                handler.postDelayed(showRunnable, delayMillis);
            } else {
                attach();
            }
        }

        public void dismiss() {
            handler.removeCallbacks(showRunnable);
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }

        private void attach() {
            if (view != null || overlay.activity.isFinishing()) {
                return;
            }
            List<View> targets = new ArrayList<>(overlay.targetViews);
            for (int id : overlay.targetIds) {
                View target = overlay.activity.findViewById(id);
                if (target != null) {
                    targets.add(target);
                }
            }
            view = new DimLayout(overlay.activity, targets, border);
            if (overlay.layoutId != 0) {
                LayoutInflater.from(overlay.activity).inflate(overlay.layoutId, view, true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ViewGroup decor = (ViewGroup) overlay.activity.getWindow().getDecorView();
            decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Draws the dim colour with a clear circle round each target, then its own children. */
    static class DimLayout extends FrameLayout {
        private final List<View> targets;
        private final boolean border;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DimLayout(Context context, List<View> targets, boolean border) {
            super(context);
            this.targets = targets;
            this.border = border;
            setWillNotDraw(false);
            setClickable(true);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(200, 0, 0, 0));
            int[] own = new int[2];
            int[] location = new int[2];
            getLocationInWindow(own);
            for (View target : targets) {
                target.getLocationInWindow(location);
                float cx = location[0] - own[0] + target.getWidth() / 2f;
                float cy = location[1] - own[1] + target.getHeight() / 2f;
                float radius = Math.max(target.getWidth(), target.getHeight()) / 2f;
                canvas.drawCircle(cx, cy, radius, clearPaint);
                if (border) {
                    canvas.drawCircle(cx, cy, radius, borderPaint);
                }
            }
            canvas.restoreToCount(layer);
            super.dispatchDraw(canvas);
        }
    }
}
