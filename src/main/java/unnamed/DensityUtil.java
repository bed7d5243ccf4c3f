package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Screen density, i.e. pixels per dp: 2.0 on a 320 dpi screen.
 */
public final class DensityUtil {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScale(Context context) {
        return getDensity(context);
    }

    public static float dpToPixels(Context context) {
        return getDensity(context);
    }

    /**
     * Decodes a file from the app's private files; null when it is missing or not an image.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        try (FileInputStream in = context.openFileInput(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
