// Stand-in for the Luban image compressor, which is not served here: only the members this app calls.
// It really compresses: each image is scaled down to a long side of at most 1280 px and saved as a JPEG.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    /** Compresses in the calling thread; the list keeps the order of the paths loaded. */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(compress(new File(path)));
        }
        return files;
    }

    /** A file that does not decode as an image is returned as it is. */
    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return source;
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longSide / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) return source;
        File target = File.createTempFile("luban_", ".jpg", context.getCacheDir());
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
