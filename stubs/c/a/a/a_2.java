// Stand-in for an image compressor library (obfuscated name c.a.a.a_2): scales a picture down to fit
// the given bounds and writes it, in the given format and quality, to the given file.
package c.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class a_2 {
    private int maxWidth = 612;
    private int maxHeight = 816;
    private int quality = 80;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String destination;

    public a_2(Context context) {
        destination = context.getCacheDir() + File.separator + "compressed.jpg";
    }

    public a_2 a(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public a_2 b(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public a_2 c(int quality) {
        this.quality = quality;
        return this;
    }

    public a_2 a(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public a_2 a(String destination) {
        this.destination = destination;
        return this;
    }

    public File a(File source) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("No se puede leer " + source);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File out = new File(destination);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(format, quality, stream);
        }
        return out;
    }
}
