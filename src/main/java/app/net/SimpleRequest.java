package app.net;

import android.content.Context;
import android.util.Log;

import com.a.a.s;
import com.a.a.t;

/**
 * A GET-style request without UI; every outcome reaches the callback.
 */
public class SimpleRequest {

    Context context;

    public interface ResponseCallback {
        void onSuccess(String response);
        void onError(String error);
    }
    public SimpleRequest(Context context) {
        this.context = context;
    }

    public SimpleRequest() {
    }

    /**
     * No message bar or loading bar is shown, so the caller handles all feedback.
     */
    public void request(String url, ResponseCallback callback) {

        final com.a.a.a.l jsonRequest = new com.a.a.a.l(0,
                url, new com.a.a.o.b_2<String>() {
            @Override
            public void a(String response) {
                Log.d("RESPUESTA_JSON", "" + response);
                callback.onSuccess(response);
            }

        }, new com.a.a.o.a_2() {
            @Override
            public void a(t error) {
                if (error instanceof s || error instanceof com.a.a.l) {
                    // The first two error types are reported as "SIN DATOS" and every other error
                    // as its text.
                    callback.onError("SIN DATOS");
                } else {
                    callback.onError(error.toString());
                }
            }
        }) {
        };jsonRequest.a(new com.a.a.e_2(
                50000,
                1,
                1f
        ));

        com.a.a.a.m.a(context).a(jsonRequest);

    }


}
