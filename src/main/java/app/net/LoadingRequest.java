/*
 * Issues a GET with the loading bar on TuRadioInfo shown and passes the reply text unparsed to a
 * LoadCallback. Unlike the other GET helper, it makes no JSON or token checks, sends extra
 * "User-agent" and "appv" headers, and makes a single 20-second attempt. Network failures hide the
 * bar, show a message bar and call onError.
 */
package app.net;

import admin.TuRadioInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.turadioinfo.paneladmin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class LoadingRequest extends PreferenceActivity {

    Context context;
    JSONObject lastResponse = new JSONObject();
    SharedPreferences prefs;

    public LoadingRequest(Context context) {
        prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Leaves context and prefs null; loadData needs an instance made with the Context constructor.
     */
    public LoadingRequest() {}

    public interface LoadCallback {
        void onSuccess(String respuesta);
        void onError(String error);
    }

    public void loadData(String urlDestino, LoadCallback callback){

        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.alerta_cargando,
                null);
        // the dialog is never shown; the loading bar signals progress
        alert.setView(layout);
        // Hidden again in the success handler and in both error branches.
        TuRadioInfo.loadingBar.setVisibility(View.VISIBLE);

        // A new queue per call; the request is added to it only after being configured below.
        RequestQueue volleyQueue = Volley.newRequestQueue(context);
        final StringRequest request = new StringRequest(Request.Method.GET,
                urlDestino, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                TuRadioInfo.loadingBar.setVisibility(View.GONE);
                // Any reply body, JSON or not, goes straight to onSuccess; a "token_error" reply
                // is not detected here.
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeout or no connection gives onError("SIN DATOS") before the bar is hidden;
                // other failures pass the error's toString text after the bar is shown.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    callback.onError("SIN DATOS");
                    TuRadioInfo.loadingBar.setVisibility(View.GONE);
                    MessageBar.create(context, null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setMessage("Sin Conexión a Internet");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                } else {
                    TuRadioInfo.loadingBar.setVisibility(View.GONE);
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
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("token", PrefsStore.getInstance().getPref(context, "TOKEN_ID"));
                params.put("clienteid", PrefsStore.getInstance().getPref(context, "ID_CLIENTE"));
                // "appid" is read from "mypref" key "DISPOSITIVO" and is empty when unset;
                // "User-agent" and "appv" are fixed values.
                params.put("appid", prefs.getString("DISPOSITIVO", ""));
                params.put("User-agent", "htmlapi");
                params.put("appv", "99");
                return params;
            }
        };
        // 20 s timeout and zero retries, so a slow server fails after one attempt, much sooner
        // than the 50 s policy used elsewhere.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1f
        ));
        volleyQueue.add(request);


    }


}
