/*
 * Sends an IP reordering order. It shows an endless "processing" bar, POSTs the item and the
 * target URL as form fields along with the ordenar_ips flag, and passes the server's reply to
 * IpOrderCallback. Every failure shows a long error bar, but only failures other than timeouts and
 * lost connectivity also reach onError. The token and client id read from PrefsStore go in the
 * headers.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class IpOrderSender  extends PreferenceActivity {
    public interface IpOrderCallback {
        void onSuccess(String json);
        void onError(String errorMessage);
    }

    Context context;

    public IpOrderSender(){}

    SharedPreferences prefs;

    /**
     * A Context is needed because the message bar, the request queue and PrefsStore all use it.
     */
    public IpOrderSender(Context context) {
        prefs =  context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.context = context;
    }

    ArrayList<String> items = new ArrayList<String>();

    public void sendIpOrder(final String url, final String item, final IpOrderCallback callback) {
        // This bar has INFINITE duration, and the success path never touches MessageBar, so the
        // bar stays until other code replaces it.
        MessageBar.init(context,null);
        MessageBar.setTypeColor(MessageType.CUSTOM, Color.parseColor("#49617b"));
        MessageBar.setMessage("PROCESANDO...");
        MessageBar.setDuration(MessageDuration.INFINITE);
        MessageBar.show();

        StringRequest req = new StringRequest(Request.Method.POST, url ,new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response){
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error){
                String msg = "ERROR!Algo Salio Mal";
                // Timeouts and lost connectivity only show the no-connection bar and never call
                // the callback, so the caller hears nothing in that case. Every other error shows
                // the generic bar and then calls onError with the error's text.
                if (error instanceof TimeoutError || error instanceof NoConnectionError){
                    msg = "Sin Conexión a Internet";
                    MessageBar.init(context,null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setMessage(msg);
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                }else{
                    msg = "ERROR!Algo Salio Mal";
                    MessageBar.init(context,null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setMessage(msg);
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();

                    callback.onError(error.toString());
                }


            }
        } )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // String.valueOf turns a null item into the text "null" instead of failing.
                params.put("item", String.valueOf(item));


                // The id field repeats the request URL itself.
                params.put("id", url);
                params.put("ordenar_ips", "enviar");

                return params;
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("token", PrefsStore.getInstance().getPref(context,"TOKEN_ID"));
                headers.put("clienteid", PrefsStore.getInstance().getPref(context,"ID_CLIENTE"));
                return headers;
            }
        };

        // The first attempt gets 50 s and there is one retry at 100000 ms, because
        // DefaultRetryPolicy adds timeout × 1.0 before retrying.
        req.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Volley.newRequestQueue(context).add(req);

    }
}
