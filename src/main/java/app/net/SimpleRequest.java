/*
 * Issues a plain GET and hands the reply text to a ResponseCallback, with no dialog, loading bar,
 * message bar, custom headers or JSON checks.
 */
package app.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class SimpleRequest {

    Context context;

    public interface ResponseCallback {
        void onSuccess(String response);
        void onError(String error);
    }
    public SimpleRequest(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null; request needs an instance made with the Context constructor.
     */
    public SimpleRequest() {
    }

    public void request(String url, ResponseCallback callback) {

        final StringRequest request = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("RESPUESTA_JSON", "" + response);
                // Any body is passed through unparsed.
                callback.onSuccess(response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeout and missing connection are reported as "SIN DATOS"; every other failure
                // as the error's toString text.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    callback.onError("SIN DATOS");
                } else {
                    callback.onError(error.toString());
                }
            }
        }) {
        };request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1f
        ));

        // The request was given a 50 s timeout with one retry just above; a new queue is created
        // for every call.
        Volley.newRequestQueue(context).add(request);

    }


}
