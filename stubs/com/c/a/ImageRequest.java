// Stand-in for Glide 3's DrawableRequestBuilder and BitmapRequestBuilder (types the app never names): reads or
// downloads an image off the main thread, decodes it with BitmapFactory and hands it over on the main thread.
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.c.a.d.d.b.b_2;
import com.c.a.h.b.j;
import com.c.a.h.d_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class ImageRequest<M> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    // The latest request of each view, so a reused view ignores older results. Kept here and not in
    // View.setTag(Object), which the app uses for its own values. Main thread only.
    private static final Map<ImageView, ImageRequest<?>> LATEST = new WeakHashMap<>();

    private final Context context;
    private final M model;
    private int placeholderId;
    private int errorId;
    private d_2<? super M, b_2> listener;

    ImageRequest(Context context, M model) {
        this.context = context;
        this.model = model;
    }

    /** Placeholder shown while loading. */
    public ImageRequest<M> a(int resId) {
        placeholderId = resId;
        return this;
    }

    /** Drawable shown when the load fails. */
    public ImageRequest<M> b(int resId) {
        errorId = resId;
        return this;
    }

    public ImageRequest<M> a(d_2<? super M, b_2> listener) {
        this.listener = listener;
        return this;
    }

    /** asBitmap: a target passed to a(Y) then gets the Bitmap itself. */
    public ImageRequest<M> h() {
        return this;
    }

    /** Shows the placeholder, then the image (or the error drawable) unless the listener handles it. */
    public j<b_2> a(ImageView view) {
        j<b_2> target = (resource, animation) -> view.setImageDrawable(resource);
        LATEST.put(view, this);
        view.setImageDrawable(drawable(placeholderId));
        load(bitmap -> {
            if (LATEST.get(view) != this) {
                return;
            }
            LATEST.remove(view);
            b_2 resource = new b_2(context.getResources(), bitmap);
            if (listener == null || !listener.a(resource, model, target, false, true)) {
                target.a(resource, null);
            }
        }, error -> {
            if (LATEST.get(view) != this) {
                return;
            }
            LATEST.remove(view);
            if (listener == null || !listener.a(error, model, target, true)) {
                view.setImageDrawable(drawable(errorId != 0 ? errorId : placeholderId));
            }
        });
        return target;
    }

    /** Hands the decoded Bitmap to the target; a failure is dropped. */
    public <Y extends j<Bitmap>> Y a(Y target) {
        load(bitmap -> target.a(bitmap, null), error -> { });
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
