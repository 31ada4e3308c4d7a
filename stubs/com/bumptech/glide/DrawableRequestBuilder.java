// Stand-in for Glide 3's DrawableRequestBuilder, and for the BitmapRequestBuilder that asBitmap() gives: reads or
// downloads an image off the main thread, decodes it with BitmapFactory and hands it over on the main thread.
// Glide 3.7.0 from Maven Central is not used: its Glide.with(activity) asks the activity's support
// FragmentManager for a fragment (findFragmentByTag), which the support library's stand-in in stubs/ lacks.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class DrawableRequestBuilder<M> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    // The latest request of each view, so a reused view ignores older results. Kept here and not in
    // View.setTag(Object), which the app uses for its own values. Main thread only.
    private static final Map<ImageView, DrawableRequestBuilder<?>> LATEST = new WeakHashMap<>();

    private final Context context;
    private final M model;
    private int placeholderId;
    private int errorId;
    private RequestListener<? super M, GlideDrawable> listener;

    DrawableRequestBuilder(Context context, M model) {
        this.context = context;
        this.model = model;
    }

    /** Placeholder shown while loading. */
    public DrawableRequestBuilder<M> placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    /** Drawable shown when the load fails. */
    public DrawableRequestBuilder<M> error(int resId) {
        errorId = resId;
        return this;
    }

    public DrawableRequestBuilder<M> listener(RequestListener<? super M, GlideDrawable> listener) {
        this.listener = listener;
        return this;
    }

    /** A target passed to into(Y) then gets the Bitmap itself. */
    public DrawableRequestBuilder<M> asBitmap() {
        return this;
    }

    /** Shows the placeholder, then the image (or the error drawable) unless the listener handles it. */
    public Target<GlideDrawable> into(ImageView view) {
        Target<GlideDrawable> target = (resource, glideAnimation) -> view.setImageDrawable(resource);
        LATEST.put(view, this);
        view.setImageDrawable(drawable(placeholderId));
        load(bitmap -> {
            if (LATEST.get(view) != this) {
                return;
            }
            LATEST.remove(view);
            GlideDrawable resource = new GlideDrawable(context.getResources(), bitmap);
            if (listener == null || !listener.onResourceReady(resource, model, target, false, true)) {
                target.onResourceReady(resource, null);
            }
        }, error -> {
            if (LATEST.get(view) != this) {
                return;
            }
            LATEST.remove(view);
            if (listener == null || !listener.onException(error, model, target, true)) {
                view.setImageDrawable(drawable(errorId != 0 ? errorId : placeholderId));
            }
        });
        return target;
    }

    /** Hands the decoded Bitmap to the target; a failure is dropped. */
    public <Y extends Target<Bitmap>> Y into(Y target) {
        load(bitmap -> target.onResourceReady(bitmap, null), error -> { });
        return target;
    }

    private Drawable drawable(int resId) {
        return resId == 0 ? null : context.getDrawable(resId);
    }

    private void load(Consumer<Bitmap> onLoaded, Consumer<Exception> onFailed) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                Bitmap bitmap = decode();
                main.post(() -> onLoaded.accept(bitmap));
            } catch (Exception e) {
                main.post(() -> onFailed.accept(e));
            }
        });
    }

    private Bitmap decode() throws IOException {
        Bitmap bitmap;
        if (model instanceof Integer) {
            int id = (Integer) model;
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            if (bitmap == null) {
                bitmap = render(context.getDrawable(id)); // XML (vector, shape) drawables
            }
        } else {
            String source = String.valueOf(model);
            if (source.startsWith("http://") || source.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            } else if (source.contains(":")) { // content:, file:, android.resource: URIs
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(source);
            }
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + model);
        }
        return bitmap;
    }

    private static Bitmap render(Drawable drawable) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
