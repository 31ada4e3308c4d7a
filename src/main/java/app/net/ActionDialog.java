/*
 * Shows a confirmation dialog built from a "key=value&..." string and, when its confirm button is
 * pressed, posts those same pairs as form fields to a URL. showActions first inflates and shows
 * the dialog. It then labels the confirm button from whichever pair value names a known action,
 * and fills the message text from the "mensaje" pair. Pressing confirm switches the dialog to its
 * warning text and sends the POST with the stored token and client id as headers. A JSON reply
 * without "token_error" is handed raw to the ResultCallback, and every reply or failure ends by
 * dismissing the dialog.
 */
package app.net;

import admin.Up;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.boton.Boton;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class ActionDialog {

    /**
     * Used to inflate the layout, read stored header values and build the request queue;
     * showActions needs an instance made with the Context constructor, because the no-argument one
     * leaves this null.
     */
    Context context;
    /**
     * Replaced by each parsed reply and only read to test for a "token_error" key.
     */
    JSONObject lastResponse = new JSONObject();
    /**
     * Quoted "dias[]" values gathered while the request body is built in getParams.
     */
    ArrayList<String> days = new ArrayList<>();

    public ActionDialog(Context context) {
        this.context = context;
    }

    public ActionDialog() {}

    /**
     * Receives the raw reply text only when it parses as a JSON object without "token_error"; HTTP
     * failures, parse failures and token errors reach the user only through the message bar.
     */
    public interface ResultCallback {
        void onResult(String value);
    }

    /**
     * datosDialog is "k1=v1&k2=v2..." with no '&' inside keys or values; each pair is split at its
     * first '=', and a key without '=' gets an empty value.
     */
    public void showActions(String URL, String datosDialog, ResultCallback callback) {


                // Logs the whole pair string before any parsing.
                Log.e("ENVIARRRRR DATAAAAAA", "Text : " + datosDialog);

                final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.alerta_acciones, null);

                final Button cancelar = (Button) layout.findViewById(R.id.Btncancelar);
                final Boton eliminar = (Boton) layout.findViewById(R.id.Btneliminar);
                final Textos mensajeDatos = (Textos) layout.findViewById(R.id.datos);
                final TextView mensajeAdvertencia = (TextView) layout.findViewById(R.id.mensaje);
                RelativeLayout bloque_botones = (RelativeLayout) layout.findViewById(R.id.superior);
                Textos cerrar = (Textos) layout.findViewById(R.id.cerrar);

                eliminar.setTypeface(Up.boldTypeface);
                alert.setView(layout);
                // The dialog is shown before its contents are set, so the label and message
                // assigned below update views that are already on screen.
                alert.show();

                // datosDialog holds key=value pairs joined by '&'
                Map<String, String> datos_dialog = new HashMap<>();
                // Example: "accion=instalar&mensaje=Hola" becomes [accion=instalar, mensaje=Hola],
                // and that pairs into accion→instalar and mensaje→Hola.
                String[] pairs = datosDialog.split("&");
                for (int i = 0; i < pairs.length; i++) {
                    // The limit of 2 keeps any later '=' inside the value, so "a=b=c" gives
                    // a→"b=c"; a repeated key keeps only its last value in this map.
                    String[] par = pairs[i].split("=", 2);
                    datos_dialog.put(par[0], par.length > 1 ? par[1] : "");
                }

                // Every value is tested, not just the value of one key: any pair whose value is an
                // action name restyles the button. If several match, the one visited last in
                // HashMap order wins, and unknown values leave the layout's default label.
                for (String key : datos_dialog.keySet()) {
                    if (datos_dialog.get(key).equals("crear_app")) {
                        eliminar.setBackgroundResource(R.drawable.boton_instalar);
                        eliminar.setText("{fa-check-circle} CREAR APP");
                    } else if (datos_dialog.get(key).equals("renovar_plan")) {
                        eliminar.setBackgroundResource(R.drawable.boton_instalar);
                        eliminar.setText("{fa-check-circle} CONFIRMAR");
                    } else if (datos_dialog.get(key).equals("editar_fondos")) {
                        eliminar.setBackgroundResource(R.drawable.boton_subir);
                        eliminar.setText("{fa-check-circle} CAMBIAR");
                    } else if (datos_dialog.get(key).equals("instalar")) {
                        eliminar.setBackgroundResource(R.drawable.boton_instalar);
                        eliminar.setText("{fa-check-circle} INSTALAR");
                    } else if (datos_dialog.get(key).equals("duplicar")) {
                        eliminar.setBackgroundResource(R.drawable.boton_instalar);
                        eliminar.setText("{fa-check-circle} DUPLICAR");
                    } else if (datos_dialog.get(key).equals("agregar")) {
                        eliminar.setBackgroundResource(R.drawable.boton_subir);
                        eliminar.setText("{fa-plus-circle} AGREGAR");
                    } else if (datos_dialog.get(key).equals("eliminar_proceso")) {
                        // These three actions ("eliminar_proceso", "desinstalar",
                        // "detener_autodj") change only the text and keep the layout's own
                        // background.
                        eliminar.setText("{fa-stop} DETENER");
                    } else if (datos_dialog.get(key).equals("desinstalar")) {
                        eliminar.setText("{fa-trash} DESINSTALAR");
                    } else if (datos_dialog.get(key).equals("detener_autodj")) {
                        eliminar.setText("{fa-stop} DETENER");
                    } else if (datos_dialog.get(key).equals("iniciar_proceso")) {
                        eliminar.setBackgroundResource(R.drawable.boton_instalar);
                        eliminar.setText("{fa-play-circle} INICIAR");
                    } else if (datos_dialog.get(key).equals("iniciar")) {
                        eliminar.setBackgroundResource(R.drawable.boton_instalar);
                        eliminar.setText("{fa-play-circle} INICIAR LISTA");
                    }
                    // The message is shown raw; URL decoding happens only in the request body, so
                    // an encoded value appears encoded here.
                    if (key.equals("mensaje")) {
                        mensajeDatos.setText(datos_dialog.get(key));
                    }
                    System.out.println(key + " is " + datos_dialog.get(key));
                }

                // Closing only dismisses the dialog; no request is sent.
                cerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });

                eliminar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button hides itself here, so each dialog sends at most one
                        // request; the warning text stays visible while the request runs.
                        mensajeAdvertencia.setVisibility(View.VISIBLE);
                        eliminar.setVisibility(View.GONE);
                        mensajeDatos.setVisibility(View.GONE);
                        cancelar.setVisibility(View.GONE);

                        final StringRequest postRequest = new StringRequest(Request.Method.POST,
                                URL, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {


                                try {
                                    lastResponse = new JSONObject(response);

                                    // A "token_error" key marks a refused token: only an error bar
                                    // is shown and the callback is skipped.
                                    if (lastResponse.has("token_error")) {
                                        Log.e("DATOS", "RESPUESTA_" + lastResponse);
                                        MessageBar.create(context, null);
                                        MessageBar.setType(MessageType.ERROR);
                                        MessageBar.setMessage("ERROR! Token de Acceso ");
                                        MessageBar.setDuration(MessageDuration.LONG);
                                        MessageBar.show();
                                    } else {
                                        callback.onResult(response);
                                    }

                                } catch (JSONException e) {
                                    // Reached when the reply is not a JSON object: error bar, no
                                    // callback.
                                    MessageBar.create(context, null);
                                    MessageBar.setType(MessageType.ERROR);
                                    MessageBar.setMessage("ERROR!Algo Salio Mal");
                                    MessageBar.setDuration(MessageDuration.LONG);
                                    MessageBar.show();
                                    e.printStackTrace();
                                }
                                // Placed after the if/else and the catch, so the dialog closes on
                                // every reply, whichever branch ran.
                                alert.dismiss();
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                alert.dismiss();

                                // Timeouts and missing connectivity get the connectivity message
                                // and every other VolleyError the generic one; neither branch
                                // calls the callback.
                                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                    MessageBar.create(context, null);
                                    MessageBar.setType(MessageType.ERROR);
                                    MessageBar.setMessage("Sin Conexión a Internet");
                                } else {
                                    MessageBar.create(context, null);
                                    MessageBar.setType(MessageType.ERROR);
                                    MessageBar.setMessage("ERROR!Algo Salio Mal");
                                }
                                MessageBar.setDuration(MessageDuration.LONG);
                                MessageBar.show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                // Rebuilt from datosDialog each time Volley asks for the body, so
                                // it carries the same pairs the dialog parsed but with URL
                                // decoding applied.
                                Map<String, String> params = new HashMap<>();

                                String[] pairs = datosDialog.split("&");


                                // every "dias[]" value is gathered into one quoted list sent as "dias";
                                // the list starts empty each time the body is built
                                days.clear();
                                for (int i = 0; i < pairs.length; i++) {
                                    String[] par = pairs[i].split("=", 2);
                                    String valor = par.length > 1 ? par[1] : "";
                                    try {

                                        // The key is decoded before the comparison, so both
                                        // "dias[]" and "dias%5B%5D" are collected. Other keys are
                                        // stored decoded, but their values stay raw until the loop
                                        // below.
                                        if (URLDecoder.decode(par[0], "UTF-8").equals("dias[]")) {
                                            Log.v("agregar_dias[]" ,valor);
                                            days.add("\""+valor+ "\"");
                                        }else
                                            params.put(URLDecoder.decode(par[0], "UTF-8"), valor);

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if(days.size() > 0) {
                                    // Example: "dias[]=lun&dias[]=mar" gives days ["\"lun\"",
                                    // "\"mar\""], which String.valueOf renders as ["lun", "mar"]
                                    // in one field named "dias". With no "dias[]" pair, no "dias"
                                    // field is sent.
                                    params.put("dias", String.valueOf(days));
                                    Log.v("dias_array[]", String.valueOf(days));
                                }
                                for (String key : params.keySet()) {
                                    try {
                                        // Replaces each value with its URL-decoded form, including
                                        // the assembled "dias" text, and URLDecoder turns '+' into
                                        // a space. Putting an existing key does not change the key
                                        // set being iterated.
                                        params.put(key, URLDecoder.decode(params.get(key), "UTF-8"));
                                        Log.v(URLDecoder.decode(key, "UTF-8"), params.get(key));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                                }
                                return params;
                            }
                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Content-Type", "application/x-www-form-urlencoded");
                                // Token and client id come from PrefsStore and are empty strings
                                // when nothing is stored.
                                params.put("token", PrefsStore.getInstance().getPref(context, "TOKEN_ID"));
                                params.put("clienteid", PrefsStore.getInstance().getPref(context, "ID_CLIENTE"));
                                return params;
                            }
                        };
                        // 50 s first timeout and one retry; Volley adds timeout×1 for the retry,
                        // so the second attempt waits up to 100 s.
                        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                                1,
                                1.0f
                        ));
                        // A new request queue is created for every press.
                        Volley.newRequestQueue(context).add(postRequest);
                    }
                });
            }


    }
