/*
 * Builds a view that inflates a fixed layout and, from build() itself, posts a form to the admin
 * API with tipo=compilar and app=android. Each call to build() therefore sends one more request.
 * The layout is added at once, without waiting for the reply. On success the activity bridge is
 * given a new PortadaFragment and a green bar reports the app as created. On failure an error-type
 * bar is shown instead.
 */
package elnevo.radioinfoapi.elements;

import admin.TuRadioInfo;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.net.ActivityBridge;
import app.net.ApiRequest2;

import com.turadioinfo.paneladmin.R;

import portada.PortadaFragment;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;
import elnevo.radioinfoapi.BaseElementView;
import org.jsoup.nodes.Element;

public class CompileAppView extends BaseElementView {
    public CompileAppView(Context context, Element element) {

        super(context, element);

    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Stays null when the system returns no inflater, and in that case null is what gets added
        // at the end of build().
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.aaa_ui_compilar, null);

        }


        Log.e("//////INIVIARRRRR", "Text : " + "COMPILARRR ");

        ApiRequest2 request = new ApiRequest2(getContext());
        // The API base URL comes from a string resource, and admin=android is appended as a query
        // parameter. The form body goes separately in params.
        final String url = getContext().getString(R.string.radioinfo_api) + "?admin=android";
        final String params = "tipo=compilar&app=android";
        request.postForm(url, params, new ApiRequest2.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("//////FINNNN", "Text : " + "COMPILARRR ");
                // The cast needs the view's context to be a TuRadioInfo activity, or a
                // ClassCastException is thrown when the reply arrives.
                ActivityBridge activityBridge = new ActivityBridge((TuRadioInfo)getContext());
                activityBridge.showMessage(new PortadaFragment(), "android", true);

                MessageBar.init(getContext(),null);
                MessageBar.setTypeWithColor(MessageType.CUSTOM, Color.parseColor("#339900"));
                MessageBar.setText("App Creada Correctamente.");
                MessageBar.setDuration(MessageDuration.LONG);
                MessageBar.show();
            }

            @Override
            public void onError(String result) {
                Log.e("//////ERROR FINNNN", "Text : " + "COMPILARRR ");

                MessageBar.init(getContext(),null);
                MessageBar.setType(MessageType.ERROR);
                MessageBar.setText("ERROR!" + "Al Crear App");
                MessageBar.setDuration(MessageDuration.LONG);
                MessageBar.show();
            }
        });

        // Runs right after the request is queued, so the layout shows while the compile request is
        // still pending.
        addView(view);
    }
}
