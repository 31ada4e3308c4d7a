/*
 * Loads the page logo described by an element into the shared logo views of PortadaFragment rather
 * than into itself. build() copies the element's text to logoText. When the element has src and
 * isContextValid allows it, Glide loads that address into logoImage; the listener returns false in
 * both callbacks, so Glide keeps its default handling. Then logoView is attached to htmlView if
 * that exists, with or without src.
 */
package elnevo.radioinfoapi.elements;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import portada.PortadaFragment;

import elnevo.radioinfoapi.BaseElementView;
import org.jsoup.nodes.Element;

public class ImageView2 extends BaseElementView {
    public ImageView2(Context context, Element element) {
        super(context, element);
    }

    /**
     * False for a null context or, on API 17 and above, for an Activity that is destroyed or
     * finishing. Any other context, and any Activity on older versions, counts as valid, since
     * isDestroyed needs API 17.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Esta parte solo debe aplicarse a API 17 (JELLY_BEAN_MR1) o superior
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        if (getElement().hasAttr("src")) {
            final String src = getElement().attr("src");

            PortadaFragment.logoText.setText(getElement().text());
            // Solo carga la imagen si el contexto sigue siendo válido
            if (isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(src)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(PortadaFragment.logoImage);
            }
        }

        if (PortadaFragment.htmlView != null) {
            PortadaFragment.htmlView.addView(PortadaFragment.logoView);
        }
    }
}
