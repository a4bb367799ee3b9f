package app.browser.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Tab thumbnails: a view drawn into a bitmap of the given size, and a bitmap as PNG bytes.
 */
public class BitmapUtils {
    /** Draws the view scaled to width x height on a white ground. */
    public static Bitmap getBitmapFromView(View view, float width, float height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            canvas.scale(width / view.getWidth(), height / view.getHeight());
        }
        view.draw(canvas);
        return bitmap;
    }

    /** PNG bytes of the bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
