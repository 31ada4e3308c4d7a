/*
 * Sends a URL-encoded form string as a Volley POST with the same body rules, headers and retry
 * policy as ApiRequest2, but with no processing notice and no look at the reply: every successful
 * response goes to onSuccess unparsed. On failure it shows an error notice. Timeouts and lost
 * connections stop there, while other errors also call onError. Though it extends
 * PreferenceActivity, it is used as a plain object built with a Context, which the notices,
 * headers and queue all need.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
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

import org.json.JSONObject;

import elnevo.notice.NoticeBar;
import elnevo.notice.NoticeDuration;
import elnevo.notice.NoticeStyle;

public class PrefRequest extends PreferenceActivity {
    Context context;
    JSONObject response = new JSONObject();
    SharedPreferences prefs;
    ArrayList<String> days = new ArrayList<>();

    public PrefRequest() {
    }

    public PrefRequest(Context context){
        // Opens the same private "mypref" file that Login writes the session into.
        prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.context = context;

    }
    public void postForm(final String url, final String params, final ResponseListener listener){

        // method 1 is POST
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        // No JSON or token_error check here, so a reply carrying token_error still
                        // reaches onSuccess.
                        listener.onSuccess(responseString);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Connectivity failures show the notice only; the listener gets no
                        // callback.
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

                // Same name/value split as in ApiRequest2: pairs on '&', each split at its first
                // '=', and a pair with no '=' gets an empty value.
                String[] pairs = params.split("&");

                // The days field is emptied each time the body is built, so entries from earlier
                // calls on this object are not sent again.
                days.clear();
                for(int index = 0; index < pairs.length; index++) {
                    String[] par = pairs[index].split("=", 2);
                    String valor = par.length > 1 ? par[1] : "";
                    try {
                        // Decoded names are compared, so both "dias[]" and "dias%5B%5D" are
                        // gathered. For example, dias[]=lun&dias[]=mar gives ["lun", "mar"] as one
                        // dias value.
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



                if(days.size()>0){

                    params2.put("dias",String.valueOf(days));
                    Log.v("dias_array[]",String.valueOf(days));


                }
                for (String key : params2.keySet()) {
                    try {

                        // Values are decoded once, here, including the joined dias text. Replacing
                        // values of keys already present leaves the keySet iteration intact.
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
                // Read from PrefsStore under the names Login saves, at the time the request is
                // sent.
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
     * onError receives the VolleyError text; onSuccess receives the raw body.
     */
    public  interface  ResponseListener {
        void onSuccess(String response);
        void onError(String response);
    }
}
