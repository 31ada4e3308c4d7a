/*
 * Opens an admin form. It shows a blocking loading dialog, then POSTs to the endpoint from the
 * radioinfo_api string resource, with the given value as its admin query parameter. On success the
 * returned body goes to FormEditorView to be rendered as an editable form. On failure the dialog
 * closes and a long error bar appears. The token and client id read through PrefsStore travel as
 * headers, so they must be stored before a request is sent.
 */
package app.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

import elnevo.editor.FormEditorView;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class AdminRequestView extends LinearLayout {

    /**
     * Replaced on every call to sendAdminRequest, and both listeners read this field when they
     * run, so they dismiss the dialog created by the latest call.
     */
    AlertDialog dialog;
    SharedPreferences prefs;
    ProgressBar progressBar;



    Context context;

    public AdminRequestView(Context context) {
        super(context);
        prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.context = context;
    }

    public void sendAdminRequest(String url) {
        dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertv = inflater.inflate(R.layout.alerta_cargando, null);
        progressBar = (ProgressBar) alertv.findViewById(R.id.loader);
        dialog.setView(alertv);
        // The user cannot dismiss this dialog, so both listeners below must dismiss it or the
        // screen stays blocked.
        dialog.setCancelable(false);

        dialog.show();

        // For example, url "usuarios" yields <radioinfo_api>?admin=usuarios, with the value
        // appended exactly as given.
        final String fullURL = context.getString(R.string.radioinfo_api)+"?admin="+url;
        StringRequest req = new StringRequest(Request.Method.POST,fullURL ,new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response){
                dialog.dismiss();
                // The editor receives the raw response and the same admin value; the callback
                // passed here overrides nothing.
                new FormEditorView(getContext()).showEditor(response, url, new FormEditorView.EditorCallback() {
                });

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error){
                dialog.dismiss();
                String msg = "ERROR!Algo Salio Mal";
                // Timeouts and lost connectivity get the no-connection text; every other failure,
                // such as an error status from the server, keeps the generic text.
                if (error instanceof TimeoutError || error instanceof NoConnectionError){
                    msg = "Sin Conexión a Internet";
                }
                MessageBar.init(context,null);
                MessageBar.setType(MessageType.ERROR);
                MessageBar.setMessage(msg);
                MessageBar.setDuration(MessageDuration.LONG);
                MessageBar.show();
            }
        } )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // This is the only form field sent; the admin target travels in the query string
                // instead.
                params.put("ajax", "modal");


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

        // The first attempt gets 50 s and there is one retry; with a multiplier of 1.0, the
        // retry's timeout becomes 50000 + 50000 × 1.0 = 100000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Volley.newRequestQueue(context).add(req);

    }


}
