/*
 * Posts the fields of a JSONObject as form parameters to a URL behind a non-cancelable processing
 * dialog, and reports the reply through a FormCallback. The dialog is dismissed on every reply or
 * error. A JSON reply without "token_error" goes to onSuccess, while a token error or a reply that
 * is not JSON only shows an error bar. A timeout or missing connection shows a bar without calling
 * back, and other network errors also call onError with the error text.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.turadioinfo.paneladmin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class FormRequest extends PreferenceActivity {

    Context context;
    JSONObject lastResponse = new JSONObject();
    SharedPreferences prefs;
    ArrayList<String> items = new ArrayList<>();

    public FormRequest(Context context) {
        prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Leaves context and prefs null; submitForm needs an instance made with the Context
     * constructor.
     */
    public FormRequest() {}

    public interface FormCallback {
        void onSuccess(String response);
        void onError(String error);
    }

    /**
     * Returns once the request is queued; the callback is invoked later from Volley's delivery.
     */
    public void submitForm(String urlDestino, JSONObject params, FormCallback callback) {

        final android.app.AlertDialog alerta = new android.app.AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.alerta_procesando, null);
        alerta.setView(layout);
        // Not cancelable, so the user cannot close it while the request is pending; only the
        // response and error listeners dismiss it.
        alerta.setCancelable(false);
        alerta.show();


        final StringRequest request = new StringRequest(Request.Method.POST, urlDestino, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("DATOS", "respuestaaa" + response);
                alerta.dismiss();
                try {


                    lastResponse = new JSONObject(response);

                    // "token_error" means the stored token was refused: an error bar is shown, no
                    // callback is made, and stored values are left as they are.
                    if (lastResponse.has("token_error")) {

                        Log.e("DATOS", "RESPUESTA_" + lastResponse);
                        MessageBar.create(context, null);
                        MessageBar.setType(MessageType.ERROR);
                        MessageBar.setMessage("ERROR! Token de Acceso ");
                        MessageBar.setDuration(MessageDuration.LONG);
                        MessageBar.show();
                    } else {
                        callback.onSuccess(response);
                    }
                } catch (JSONException e) {
                    // Reply was not a JSON object: error bar only, no callback.
                    MessageBar.create(context, null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setMessage("ERROR!Algo Salio Mal");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On timeout or no connection the callback is not called at all; every other
                // failure passes the error's toString text to onError after the bar.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    alerta.dismiss();

                    MessageBar.create(context, null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setMessage("Sin Conexión a Internet");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                } else {
                    alerta.dismiss();

                    MessageBar.create(context, null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setMessage("ERROR!Algo Salio Mal");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                    callback.onError(error.toString());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params2 = new HashMap();
                // Copies each top-level field by index through names(), so {"id":"7","tipo":"a"}
                // becomes id=7 and tipo=a. Every value must be a String for the cast. For an empty
                // object length() is 0, so names() is never read.
                for (int w = 0; w < params.length(); w++) {
                    try {
                        params2.put(params.names().getString(w), (String) params.get(params.names().getString(w)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return params2;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params2 = new HashMap();
                params2.put("Content-Type", "application/x-www-form-urlencoded");
                // Token and client id from PrefsStore, empty strings when not stored.
                params2.put("token", PrefsStore.getInstance().getPref(context, "TOKEN_ID"));
                params2.put("clienteid", PrefsStore.getInstance().getPref(context, "ID_CLIENTE"));
                return params2;
            }
        };
        // 50 s first timeout and one retry, which waits up to 100 s because the multiplier adds
        // the current timeout again.
        request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1f
        ));
        // A new request queue is created on every call.
        Volley.newRequestQueue(context).add(request);
    }
}
