/*
 * Performs a GET for a URL and hands the reply text to an ApiCallback, with the shared loading bar
 * on TuRadioInfo visible meanwhile. The reply is parsed as a JSON object. A "token_error" key
 * clears the stored login values and asks the user to log in again instead of calling back. A
 * reply that is not JSON becomes onError("error"), and everything else goes to onSuccess. Network
 * failures hide the bar, show a message bar and call onError; headers carry the stored token,
 * client id and a device id from the "mypref" preferences.
 */
package app.net;

import admin.TuRadioInfo;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class ApiRequest extends PreferenceActivity {

    Context context;
    JSONObject lastResponse = new JSONObject();
    /**
     * The "mypref" preferences, set only by the Context constructor; "DISPOSITIVO" is read from it
     * for headers and "nameKey" is removed from it on a token error.
     */
    SharedPreferences prefs;

    public ApiRequest(Context context) {

        prefs = context.getSharedPreferences(
                "mypref", Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Leaves context and prefs null; fetchData needs an instance made with the Context
     * constructor.
     */
    public ApiRequest() {}

    public interface ApiCallback {
        void onSuccess(String respuesta);
        void onError(String error);
    }

    /**
     * Returns as soon as the request is queued; the callback runs later when Volley delivers the
     * result.
     */
    public void fetchData(String urlDestino, ApiCallback callback){

        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.alerta_cargando,
                null);
        // the dialog is never shown; the loading bar signals progress
        alert.setView(layout);
        // Hidden again in the success handler and in both error branches.
        TuRadioInfo.loadingBar.setVisibility(View.VISIBLE);

        final StringRequest requestApi = new StringRequest(Request.Method.GET,
                urlDestino, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("RESPUESTA_JSON", "" + response);
                TuRadioInfo.loadingBar.setVisibility(View.GONE);
                try {
                    lastResponse = new JSONObject(response);
                     try {
                        // Checks that "api" exists and is a non-empty array. Any failure is caught
                        // and only logged just below, so a missing or empty "api" still lets the
                        // reply reach onSuccess.
                        if(lastResponse.getJSONArray("api").length() == 0) {
                            throw new JSONException("Content was empty");
                        }
                    }catch (JSONException e){
                        Log.d("FUERAAAA", ""+response);
                    }

                        // On "token_error" the stored "nameKey" and "TOKEN_ID" are removed and the user is asked
                        // to log in again; onSuccess is not called.
                        if (lastResponse.has("token_error")) {
                            Log.e("DATOS", "RESPUESTA_" + lastResponse);

                            // "nameKey" lives in "mypref" while "TOKEN_ID" lives in PrefsStore's
                            // "RI_PREFS", so two separate stores are cleared.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.remove("nameKey");
                            editor.apply();
                            PrefsStore.getInstance().removePref(context, "TOKEN_ID");

                            MessageBar.create(context, null);
                            MessageBar.setType(MessageType.ERROR);
                            MessageBar.setMessage("Sus Datos de acceso Cambiaron, Vuelva a INGRESAR");
                            MessageBar.setDuration(MessageDuration.LONG);
                            MessageBar.show();
                        } else {
                            callback.onSuccess(response);
                        }
                    }catch(JSONException e){
                        // Reached only when the reply is not a JSON object, because the "api"
                        // check has its own catch.
                        Log.d("EROORRRRR", "DDDD");
                        callback.onError("error");
                        e.printStackTrace();
                    }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On timeout or no connection onError gets "SIN DATOS" before the bar is hidden;
                // other failures hide the bar first and pass the error's toString text.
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
                // Device id from "mypref", empty when unset; token and client id come from
                // PrefsStore and are empty when not stored.
                params.put("appid", prefs.getString("DISPOSITIVO", ""));
                return params;
            }
        };

        // 50 s first timeout and one retry; the multiplier of 1 adds the current timeout again, so
        // the retry waits up to 100 s.
        requestApi.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1f
        ));

        // Instantiate the RequestQueue.

        Volley.newRequestQueue(context).add(requestApi);
    }
}
