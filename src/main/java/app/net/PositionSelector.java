/*
 * Lets the user move an item to one of seven positions. A single-choice dialog opens on the
 * current position, and tapping an entry immediately POSTs the new position plus the fields parsed
 * from a form query string, then closes the list. A blocking progress dialog covers the request. A
 * JSON reply without a token_error key reaches SelectionCallback together with the chosen
 * position. A token_error reply, a non-JSON reply or a network failure only produces an error bar
 * or a stack trace, and the callback is not called.
 */
package app.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class PositionSelector extends PreferenceActivity {
    /**
     * Written by the list's click listener and read later by getParams and the response listener,
     * so it always holds the most recent choice.
     */
    String selectedPosition;
    public interface SelectionCallback {
        /**
         * json is the raw response body; selectedPosition is the 1-based position as text, from
         * "1" to "7".
         */
        void onSelected(String json, String selectedPosition);
    }

    Context context;
    public PositionSelector(){}
    JSONObject json = new JSONObject(); // json data
    /**
     * A shared list that getParams reuses to collect the dias[] values.
     */
    ArrayList<String> days = new ArrayList<String>();
    SharedPreferences prefs;
    public PositionSelector(Context context) {
        prefs =  context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.context = context;
    }


    public void selectPosition(String url, String queryString, String currentPosition ,final SelectionCallback callback ) {
        // currentPosition must be an integer string; anything else throws NumberFormatException
        // before any dialog is built.
        int position = Integer.parseInt(currentPosition);
        final AlertDialog progressDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflaterAlerta = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertaProgreso = inflaterAlerta.inflate(R.layout.alerta_procesando, null);
        progressDialog.setView(alertaProgreso);
        progressDialog.setCancelable(false);

        // Converts the 1-based position to the list's 0-based index. For example, "3" preselects
        // "POSICIÓN 03" at index 2, and "0" gives -1, which leaves no entry checked.
        int initialIndex =(position-1);


        final CharSequence[] items = {"POSICIÓN 01","POSICIÓN 02","POSICIÓN 03","POSICIÓN 04","POSICIÓN 05","POSICIÓN 06","POSICIÓN 07"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("SELECCIONE POSICIÓN");
        builder.setSingleChoiceItems(items, initialIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Maps the 0-based index to the 1-based position text, so which = 4 sends "5".
                switch(which)
                {
                    case 0:
                        selectedPosition = "1";
                        break;

                    case 1:
                        selectedPosition = "2";
                        break;
                    case 2:
                        selectedPosition = "3";
                        break;

                    case 3:
                        selectedPosition = "4";
                        break;

                    case 4:
                        selectedPosition = "5";
                        break;

                    case 5:
                        selectedPosition = "6";
                        break;

                    case 6:
                        selectedPosition = "7";

                        break;
                }
                // This dialog cannot be cancelled, so the response listener and the error listener
                // both dismiss it.
                progressDialog.show();
                StringRequest req = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>(){
                            @Override
                            public void onResponse(String response) {
                                progressDialog.dismiss();
                                try{
                                    // A reply that is not a JSON object goes to the JSONException
                                    // branch below, where only a stack trace is printed; the
                                    // progress dialog is already closed by then.
                                    json =new JSONObject(response);
                                    // A token_error key, whatever its value, is treated as an auth
                                    // failure, and the callback is skipped.
                                    if(json.has("token_error")){
                                        Log.e("DATOS","RESPUESTA_"+json);

                                        MessageBar.init(context,null);
                                        MessageBar.setType(MessageType.ERROR);
                                        MessageBar.setMessage("ERROR! Token de Acceso ");
                                        MessageBar.setDuration(MessageDuration.LONG);
                                        MessageBar.show();

                                    } else{
                                        callback.onSelected(response, selectedPosition);
                                    }
                                }catch(JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        },new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error){
                        String msg = "ERROR!Algo Salio Mal";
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
                        }
                        progressDialog.dismiss();


                    }
                } )
                {
                    @Override
                    protected Map<String, String> getParams(){
                        Map<String, String> params = new HashMap<String, String>();
                        // Put first, so a posicion pair inside queryString overwrites the chosen
                        // value.
                        params.put("posicion",selectedPosition);
                        // The string is split on "&" into pairs and each pair at its first "=",
                        // e.g. "a=1&b=" gives a→1 and b→""; a key without "=" gets an empty value.
                        String[] parts = queryString.split("&");
                        // days is a field, so it is emptied each time the body is built.
                        days.clear();
                        for(int i = 0; i < parts.length; i++){
                            String key;
                            String[] par = parts[i].split("=", 2);
                            String valor = par.length > 1 ? par[1] : "";
                            try {
                                key = URLDecoder.decode(par[0], "UTF-8");
                                // Only the key is decoded here; values stay encoded until the
                                // final pass below.
                                if (key.equals("dias[]")){
                                    Log.v("agregar_dias[]",valor);
                                    days.add("\""+valor+"\"");
                                }else{
                                    params.put(URLDecoder.decode(par[0], "UTF-8"), valor);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // ArrayList.toString joins the quoted values into a JSON-style array; for
                        // example, dias[]=1&dias[]=3 gives ["1", "3"].
                        if (days.size() > 0){
                            params.put("dias", String.valueOf(days));
                            Log.v("dias_array[]", String.valueOf(days));
                        }
                        // Decodes every value once, including the joined dias text; for example,
                        // nombre=a%20b becomes "a b", and a '+' becomes a space. Replacing the
                        // values of existing keys leaves the key set unchanged, so the loop can
                        // write into the map it is walking.
                        for (String key :params.keySet()) {
                            try {
                                String value = params.get(key);
                                params.put(key, URLDecoder.decode(value, "UTF-8"));
                                Log.v(URLDecoder.decode(key, "UTF-8"), params.get(key));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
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
                // The first attempt gets 50 s, then there is one retry at 100 s, since
                // DefaultRetryPolicy adds timeout × 1.0.
                req.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                Volley.newRequestQueue(context).add(req);

                // Closes the choice list right after queuing, so a single tap commits the choice
                // without any confirm step.
                dialog.cancel();
            }
        });

        builder.create().show();

        //SEPARAR STRING
        Map<String,String> queryPairs = new HashMap<String, String>();
        String[] parts = queryString.split("&");
        for(int i = 0; i < parts.length; i++){
            String[] par = parts[i].split("=", 2);
            // A repeated key such as dias[] keeps only its last raw value here, whereas getParams
            // collects every one.
            queryPairs.put(par[0], par.length > 1 ? par[1] : "");
        }
        for(String s : queryPairs.keySet()){
            System.out.println(s+" is "+queryPairs.get(s));
        }

    }
}
