package com.renvevel.aitracker.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

/**
 * Image loading, icon font, dimension and media store helpers shared by the screens.
 */
public class ImageUtils {

    private static Typeface fontAwesome;

    /**
     * Loads the image at url into imageView. A placeholder or error resource of -1 means none. The
     * progress bar, when given, shows until the load ends either way.
     */
    public static void loadImageFromUrl(Context context, ImageView imageView, String url, ProgressBar progressBar, int placeholderRes, int errorRes) {
        loadInto(Glide.with(context).load(url), imageView, progressBar, placeholderRes, errorRes);
    }

    /**
     * Like loadImageFromUrl, but path may name a local file.
     */
    public static void loadImage(Context context, ImageView imageView, String path, ProgressBar progressBar, int placeholderRes, int errorRes, boolean isLocalFile) {
        if (isLocalFile) {
            loadInto(Glide.with(context).load(new File(path)), imageView, progressBar, placeholderRes, errorRes);
        } else {
            loadImageFromUrl(context, imageView, path, progressBar, placeholderRes, errorRes);
        }
    }

    private static void loadInto(DrawableRequestBuilder<?> request, ImageView imageView, ProgressBar progressBar, int placeholderRes, int errorRes) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (placeholderRes != -1) {
            request.placeholder(placeholderRes);
        }
        if (errorRes != -1) {
            request.error(errorRes);
        }
        request.listener(new ProgressHideListener(progressBar)).into(imageView);
    }

    /**
     * Sets the Font Awesome icon font, read once from the assets.
     */
    public static void setFontAwesomeTypeface(TextView textView, Context context) {
        if (fontAwesome == null) {
            fontAwesome = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        }
        textView.setTypeface(fontAwesome);
    }

    /**
     * The float value of a dimension resource that holds a fraction of the screen.
     */
    public static float getFloatResource(Context context, int res) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(res, value, true);
        return value.getFloat();
    }

    public static int dpToPixels(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Stores the bitmap in the media store. Returns null when it could not be stored.
     */
    public static Uri saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
        return url != null ? Uri.parse(url) : null;
    }

    /**
     * The file path behind a media store uri, or the uri's own path when it has none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Builds an object of the given class from a table row, the row keys being its JSON names.
     */
    public static Object mapToObject(HashMap<String, String> map, Class<?> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(map), type);
    }

    public static void showSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Draws the drawable with the text centred on it, for a numbered map pin.
     */
    public static Bitmap createTextBitmap(int drawableRes, String text, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        int width = Math.max(drawable.getIntrinsicWidth(), dpToPixels(context, 32));
        int height = Math.max(drawable.getIntrinsicHeight(), dpToPixels(context, 32));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(height / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The pin's head is its upper part, so the text sits a little above the middle.
        float y = height * 0.45f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, width / 2f, y, paint);
        return bitmap;
    }

    /**
     * Loads the photo off the main thread and sets it as the marker's icon once it is in. The
     * marker keeps its default icon when the photo cannot be loaded.
     */
    public static void loadMarkerIcon(String photoUrl, Context context, Marker marker) {
        int size = dpToPixels(context, 40);
        Glide.with(context).load(photoUrl).asBitmap().into(new MarkerIconTarget(marker, size));
    }
}
