/*
 * Sends one URL-encoded form string as a Volley POST and reports the reply to a ResponseListener.
 * postForm shows an indefinite processing notice, builds the body from the string through
 * getParams, and adds token and clienteid headers read from PrefsStore, where Login saves them. A
 * reply that parses as JSON without a "token_error" key hides the notice and goes raw to
 * onSuccess. A token_error reply, a non-JSON reply, a timeout or a lost connection only shows an
 * error notice, and only other network errors also reach onError. Build it with a Context, which
 * the notices, preferences and queue need.
 */
package app.net;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.notice.NoticeBar;
import elnevo.notice.NoticeDuration;
import elnevo.notice.NoticeStyle;

public class ApiRequest2 {
    Context context;
    JSONObject response = new JSONObject();

    ArrayList<String> days = new ArrayList<>();


    public ApiRequest2() {
    }

    public ApiRequest2(Context context){
        this.context = context;

    }
    public void postForm(final String url, final String params, final ResponseListener listener){

        NoticeBar.attach(context, null);
        // The bar is shown indefinitely until one of the callbacks replaces it with a LONG notice;
        // a success without "token_error" hides it before the listener is told.
        NoticeBar.setStyleColor(NoticeStyle.CUSTOM,Color.parseColor("#49617b"));
        NoticeBar.setMessage("PROCESANDO...");
        NoticeBar.setDuration(NoticeDuration.INFINITE);
        NoticeBar.show();

        // method 1 is POST
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {

                        try {
                            // A body that is not JSON lands in the catch below, so the listener is
                            // not called.
                            response = new JSONObject(responseString);
                            if(response.has("token_error")) {
                                Log.e("DATOS", "RESPUESTA_"+response);
                                NoticeBar.attach(context, null);
                                NoticeBar.setStyle(NoticeStyle.ERROR);
                                NoticeBar.setMessage("ERROR! Token de Acceso ");
                                NoticeBar.setDuration(NoticeDuration.LONG);
                                NoticeBar.show();

                            }else {
                                NoticeBar.hide();
                                listener.onSuccess(responseString);
                            }
                        } catch (JSONException e) {
                            NoticeBar.attach(context, null);
                            NoticeBar.setStyle(NoticeStyle.ERROR);
                            NoticeBar.setMessage("ERROR!Algo Salio Mal");
                            NoticeBar.setDuration(NoticeDuration.LONG);
                            NoticeBar.show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Timeouts and missing connections end here without calling the listener,
                        // so the caller gets neither onSuccess nor onError.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError){
                            NoticeBar.attach(context, null);
                            NoticeBar.setStyle(NoticeStyle.ERROR);
                            NoticeBar.setMessage("Sin Conexi\u00f3n a Internet");
                            NoticeBar.setDuration(NoticeDuration.LONG);
                            NoticeBar.show();
                        }else{
                            NoticeBar.attach(context, null);
                            NoticeBar.setStyle(NoticeStyle.ERROR);
                            NoticeBar.setMessage("ERROR!Algo Salio Mal");
                            NoticeBar.setDuration(NoticeDuration.LONG);
                            NoticeBar.show();
                            listener.onError(error.toString());

                        }
                    }
                }
        ) {
            // form parameters; "dias[]" entries are collected into one "dias" value
            @Override
            protected Map<String, String> getParams() {

                Map<String, String>  params2 = new HashMap<>();

                // The raw string is split on '&' into pairs, and each pair at its first '=';
                // "a=1&b=" gives a→1 and b→"", and a pair with no '=' gets an empty value.
                String[] pairs = params.split("&");

                // The days list is a field, so it is emptied each time the body is built, on a
                // retry or when this object sends again.
                days.clear();
                for(int index = 0; index < pairs.length; index++) {
                    String[] par = pairs[index].split("=", 2);
                    String valor = par.length > 1 ? par[1] : "";
                    try {
                        // Names are decoded before the test, so "dias%5B%5D" counts as "dias[]"
                        // too. A repeated other name keeps only its last value.
                        if(URLDecoder.decode(par[0], "UTF-8").equals("dias[]")) {
                            Log.v("agregar_dias[]",valor);
                            days.add("\""+valor+"\"");

                        }else{

                            params2.put(URLDecoder.decode(par[0], "UTF-8"), valor);
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }



                // For params "nombre=Ana%20P&dias[]=lun&dias[]=mar", nombre maps to "Ana%20P" and
                // days holds "\"lun\"" and "\"mar\"". String.valueOf prints the list as ["lun",
                // "mar"], which becomes the single dias value.
                if(days.size()>0){

                    params2.put("dias",String.valueOf(days));
                    Log.v("dias_array[]",String.valueOf(days));


                }
                // Values are decoded only now, after dias is joined; for example, "Ana%20P"
                // becomes "Ana P". Putting to a key already in the map replaces its value without
                // changing the key set, so the loop over keySet is not disturbed. A malformed
                // escape such as "%zz" throws IllegalArgumentException, which these catches do not
                // handle.
                for (String key : params2.keySet()) {
                    try {

                        params2.put(key,URLDecoder.decode(params2.get(key),"UTF-8"));

                        Log.v(URLDecoder.decode(key,"UTF-8"),params2.get(key));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }

                return params2;
            }

            // request headers
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String>  params2 = new HashMap<>();
                params2.put("Content-Type", "application/x-www-form-urlencoded");
                // Volley reads the headers when the request is sent, so they carry whatever token
                // and client id are stored at that moment.
                params2.put("token", PrefsStore.getInstance().getPref(context,"TOKEN_ID"));
                params2.put("clienteid", PrefsStore.getInstance().getPref(context,"ID_CLIENTE"));

                return params2;
            }
        };
        // timeout and retry policy
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));

        // enqueue the request
        Volley.newRequestQueue(context).add(postRequest);
    }

    /**
     * onError receives the VolleyError's text; onSuccess receives the unparsed reply body.
     */
    public interface ResponseListener {
        void onSuccess(String response);
        void onError(String response);
    }


}
