/*
 * Turns an element with a "src" attribute into the shared logo shown by PortadaFragment. The
 * element's text goes into the static secondLogoText, and Glide loads the image into the static
 * secondLogoImage, but only while the context is still usable. Whether or not "src" is present,
 * build then puts the shared secondLogoView into htmlView when that container exists.
 */
package elnevo.radioinfoapi.elements;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.jsoup.nodes.Element;

import portada.PortadaFragment;
import elnevo.radioinfoapi.BaseElementView;

public class ImageElement extends BaseElementView {

    public ImageElement(Context context,Element element){
        super(context, element);
    }

    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Activity.isDestroyed exists only from API 17, so older devices cannot check and any
            // activity counts as alive. A finishing or destroyed activity returns false, and
            // contexts that are not activities are always treated as alive.
            if (Build.VERSION.SDK_INT < 17) {
                return true;
            }
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void build()
    {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);
        if(getElement().hasAttr("src")){
            final String imgUrl= getElement().attr("src");
            PortadaFragment.secondLogoText.setText(getElement().text());


            // Glide rejects loads tied to a destroyed activity, so this check keeps a late build
            // from starting one.
            if (isContextAlive(getContext())) {
                Glide.with(getContext()).load(imgUrl).listener(new RequestListener<String, GlideDrawable>() {
                    // Both callbacks return false, which leaves Glide to set the image or the
                    // error state on the target itself.
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(PortadaFragment.secondLogoImage);
            }


        }
            if(PortadaFragment.htmlView!= null) {
                // The same secondLogoView instance is added on every build, so it must have no
                // parent yet, or Android throws.
                PortadaFragment.htmlView.addView(PortadaFragment.secondLogoView);
            }

    }

}
