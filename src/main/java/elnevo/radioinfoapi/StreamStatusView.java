/*
 * Shows a horizontal status bar for a streaming server, with a listener-count label and a status
 * label that starts as "CONECTANDO...". build adds both labels and sends one stats request to the
 * element's ip attribute. The callback parses the JSON reply and sets the status text and
 * background from it. It shows the listener count only when the stream reports as active.
 */
package elnevo.radioinfoapi;

import admin.Up;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.LinearLayout;

import app.net.SimpleRequest;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class StreamStatusView extends BaseElementView {
    private static final String TAG = "q";
    Textos statusText;
    Textos listenersText;

    /**
     * Holds the last parsed reply; it starts empty and is replaced on each successful response.
     */
    JSONObject stats = new JSONObject();

    public StreamStatusView(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.parseColor("#3c4d62"));

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lparams.topMargin            = 0;
        lparams.bottomMargin         = 8;
        lparams.leftMargin           = 5;
        lparams.rightMargin          = 5;

        listenersText = new Textos(getContext());

        listenersText.setTextSize( TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen._14font_mdp) );

        listenersText.setTypeface(Up.regularTypeface);
        listenersText.setTextColor(Color.parseColor(  "#ffffff" ));
        listenersText.setBackgroundResource(R.drawable.estados);
        // GONE, so it takes no space until a reply reports an active stream.
        listenersText.setVisibility(GONE);


        statusText = new Textos(getContext());

        statusText.setTextSize( TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen._14font_mdp) );


        statusText.setTypeface(Up.regularTypeface);
        // Bold is applied on top of the regular typeface by reading that typeface back from the
        // label.
        statusText.setTypeface(statusText.getTypeface(), Typeface.BOLD);
        statusText.setTextColor(Color.parseColor(  "#ffffff" ));
        statusText.setText( "CONECTANDO..." );
        statusText.setBackgroundResource(R.drawable.estados_d);


        // Without an element, no labels are added and no request is sent.
        if (getElement() != null ) {
            addView(listenersText,lparams);

            addView(statusText, lparams);

            SimpleRequest request = new SimpleRequest(getContext());
            request.request( getElement().attr("ip") + "/stats?sid=1&json=1", new SimpleRequest.ResponseCallback() {
                @Override
                public void onSuccess(String s) {
                    try  {
                        stats = new JSONObject(s);

                        // There are three outcomes: no streamstatus key shows unsupported, "1"
                        // shows the source type and listeners, and any other value shows not
                        // broadcasting.
                        if ( stats.has("streamstatus") ) {

                            if ( stats.getString("streamstatus").equals("1") ) {

                                // The genre is trimmed and compared case-sensitively, so " autodj
                                // " matches and "AutoDJ" takes the external branch.
                                if ( stats.getString("servergenre").trim().equals("autodj") ) {
                                    statusText.setText( "{fa-random} AUTO DJ" );


                                    statusText.setBackgroundResource(R.drawable.estados_naranja);

                                } else {
                                    statusText.setText( "{fa-plug} EXTERNA" );

                                    statusText.setBackgroundResource(R.drawable.estados_celeste);
                                }

                                // If currentlisteners is missing, getString throws, and the catch
                                // below overwrites the source label just set with the connection
                                // error.
                                String value2 =  stats.getString("currentlisteners");

                                listenersText.setText( "{fa-volume-up} " +value2.trim());
                                listenersText.setVisibility(VISIBLE);

                            } else {
                                statusText.setText("NO ESTA EMITIENDO");
                            }

                        } else {
                            statusText.setText("{fa-close} STREAMING NO SOPORTADO");
                        }

                    } catch (JSONException e) {
                        statusText.setText("{fa-close} ERROR AL CONECTAR");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String s) {
                    statusText.setText("{fa-close} ERROR AL CONECTAR");
                }
            });
        }
    }
}
