// Stand-in for the android-gif-drawable library (its native code cannot load on this JVM): shows a GIF's first frame.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Draws the first frame of a GIF, decoded with {@link BitmapFactory}. */
public class GifDrawable extends BitmapDrawable {

    /** Reads the GIF file; throws if it is missing or cannot be decoded. */
    public GifDrawable(File file) throws IOException {
        super((Resources) null, decode(file));
    }

    /** Reads the GIF from a raw resource; throws if it cannot be decoded. */
    public GifDrawable(Resources res, int rawResId) throws IOException {
        super(res, decode(res, rawResId));
    }

    /** Starts the animation: a single frame only needs redrawing. */
    public void start() {
        invalidateSelf();
    }

    private static Bitmap decode(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("No such GIF file: " + file);
        }
        return checked(BitmapFactory.decodeFile(file.getPath()), file.toString());
    }

    private static Bitmap decode(Resources res, int rawResId) throws IOException {
        try (InputStream in = res.openRawResource(rawResId)) {
            return checked(BitmapFactory.decodeStream(in), "resource 0x" + Integer.toHexString(rawResId));
        } catch (Resources.NotFoundException e) {
            throw new IOException("No such GIF resource: 0x" + Integer.toHexString(rawResId), e);
        }
    }

    private static Bitmap checked(Bitmap bitmap, String source) throws IOException {
        if (bitmap == null) {
            throw new IOException("Cannot decode GIF: " + source);
        }
        return bitmap;
    }
}
