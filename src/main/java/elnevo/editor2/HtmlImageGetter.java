package elnevo.editor2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Helper for Html.fromHtml in the editor. As a TagHandler it drops the tags Html does not know
 * (iframe, audio, ...), since the editor builds those blocks itself; as an ImageGetter it loads
 * images stored on the device.
 */
public class HtmlImageGetter implements Html.ImageGetter, Html.TagHandler {
    private final Context context;

    public HtmlImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Null makes Html use its placeholder.
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) return null;
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Unknown tags add nothing to the text; their inner text stays.
    }
}
