// Stand-in for Glide's RequestBuilder: placeholder, circleCrop and into (which loads the url off the main thread).
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {
    private final String url;
    private int placeholder;
    private boolean circle;
    RequestBuilder(String url) { this.url = url; }
    public RequestBuilder placeholder(int placeholderRes) { placeholder = placeholderRes; return this; }
    public RequestBuilder circleCrop() { circle = true; return this; }

    public void into(ImageView view) {
        if (placeholder != 0) view.setImageResource(placeholder);
        if (url == null || url.isEmpty()) return;
        Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread with no cache and without cancelling an earlier load
        // into the same view, unlike Glide, so a slower earlier load can overwrite a later one.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                if (bmp == null) return;
                Bitmap shown = circle ? crop(bmp) : bmp;
                main.post(() -> view.setImageBitmap(shown));
            } catch (Exception ignored) {
            }
        }).start();
    }

    private static Bitmap crop(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap sq = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(sq, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
