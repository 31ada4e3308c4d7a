/*
 * Shows one selectable image row built from a parsed markup element. The element's titulo
 * attribute fills the text, and img is loaded into the image with Glide. When the element has an
 * id, clicking the Boton sends that id through AdminRequestView. Each attribute is optional and is
 * checked on its own. The inflated row is added even when the element is null.
 */
package elnevo.radioinfoapi.elements;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.AdminRequestView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.turadioinfo.paneladmin.R;

import elnevo.boton.Boton;
import elnevo.radioinfoapi.BaseElementView;
import org.jsoup.nodes.Element;

public class ImageSelectView extends BaseElementView {

    TextView title;
    ImageView image;
    Boton selectBox;

    public ImageSelectView(Context context, Element element) {
        super(context, element);
    }
    /**
     * Returns false for a null context, or for an Activity that is finishing or, on API 17 and up,
     * already destroyed. Any other context, including a non-Activity one, counts as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Activity.isDestroyed() only exists from API 17 (JELLY_BEAN_MR1). On older devices
            // only a null context makes this return false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isDestroyed() || activity.isFinishing())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the layout's own root layout params are not applied; the
        // view gets default params when added below.
        View view = inflater.inflate(R.layout.aaa_ui_imagen_seleccion, null);
        title = (TextView) view.findViewById(R.id.texto);
        image = (ImageView) view.findViewById(R.id.img);
        selectBox = (Boton)view.findViewById(R.id.cbx);

        if (getElement() != null) {
            if (getElement().hasAttr("titulo")) {
                title.setText(getElement().attr("titulo"));
            }
            if (getElement().hasAttr("id")) {
                // The listener reads the id attribute again at click time rather than keeping the
                // value seen during build.
                selectBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final String id= getElement().attr("id");

                        AdminRequestView adminRequestView = new AdminRequestView(getContext());
                        adminRequestView.sendAdminRequest(id);
                    }

                });
            }
            if (getElement().hasAttr("img")) {
                // Glide.with() throws for a destroyed Activity, so the load is skipped when the
                // context is no longer alive. The image then simply stays empty.
                if (isContextAlive(getContext())) {
                    // Both callbacks return false, so Glide still places the loaded drawable, or
                    // its error handling, into the ImageView as usual.
                    Glide.with(getContext()).load(getElement().attr("img")).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                    }).into(image);
                }
            }
        }
        addView(view);

    }
}
