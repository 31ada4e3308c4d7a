/*
 * Shows the image named by an element's src attribute. Glide loads it into an ImageView that is
 * added at once and filled when the load ends, with a placeholder drawable shown meanwhile and an
 * error drawable shown on failure.
 */
package elnevo.radioinfoapi;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.turadioinfo.paneladmin.R;
import org.jsoup.nodes.Element;

public class ImageElementView extends BaseElementView {

    private final static String TAG = "g";

    public ImageElementView(Context context, Element element) {
        super(context, element);
    }

    /**
     * The abs: prefix makes jsoup resolve src against the document's base URI, and jsoup returns
     * an empty string when the attribute is missing or cannot be made absolute.
     */
    public String getLink() {

        if (this.getElement() == null)
            // no element, no link
            return null;

        return this.getElement().attr("abs:src");
    }

    @Override
    public void build() {

        Log.d(TAG, "I am image view");
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final String link = getLink();
        imageView.setAdjustViewBounds(true);
        // Both listener callbacks return false, so Glide itself still sets the loaded drawable or
        // the error drawable.
        Glide.with(getContext())

                .load(link)
                .placeholder(R.drawable.defa)
                .error(R.drawable.ierror)

                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // false lets the default handling go on
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // On success the view is tagged with its link, so the URL of the shown
                        // image can later be read back with getTag.
                        imageView.setTag(link);
                        return false;
                    }
                })
                .into(imageView);
        addView(imageView);

    }


}
