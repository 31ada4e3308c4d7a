/*
 * Shows one installed component as a full-width row with two actions. The opciones icon stores the
 * component's id and title in preferences and then opens it through ComponentLauncher. The des
 * icon posts an uninstall request to the admin API through ActionDialog and reports the JSON reply
 * in a MessageBar. item.value is the title, iconName the icon text, color the background, and id
 * the key both actions send.
 */
package admin.mod;

import app.net.ActionDialog;
import app.net.ActivityBridge;
import app.net.PrefsStore;

import admin.TuRadioInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import launcher.ComponentLauncher;

import portada.PortadaFragment;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.views.ViewArgs;
import elnevo.views.ViewLifecycle;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class ModCompInstalados implements ViewLifecycle {

    private Unbinder unbinder;

    private ViewArgs item;

    public ModCompInstalados(ViewArgs item) {
        this.item = item;
    }

    /**
     * The private "COMP" preferences file, opened in onViewCreated; ModComponentesPortada writes
     * the same COMPONENTE and ID keys to it.
     */
    SharedPreferences prefs;

    @BindView(R.id.titulo)
    TextView titulo;

    @BindView(R.id.icono)
    Textos icono;

    @BindView(R.id.registros_datos)
    RelativeLayout bg;

    @BindView(R.id.opciones)
    Textos opciones;

    @BindView(R.id.des)
    Textos des;


    @Override
    public int getLayoutResId() {
        return R.layout.aaaa_ui_com_ins;
    }

    @Override
    public void onViewCreated(final View itemView) {
        unbinder = ButterKnife.bind(this, itemView);
        final StaggeredGridLayoutManager.LayoutParams layoutparams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutparams.setFullSpan(true);

        prefs = itemView.getContext().getSharedPreferences("COMP", Context.MODE_PRIVATE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titulo.setText(Html.fromHtml(item.value, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titulo.setText(Html.fromHtml(item.value));
        }

        icono.setText(item.iconName);

        // item.color must be a string Color.parseColor accepts, such as "#FF5722"; anything else
        // throws IllegalArgumentException and row setup stops here.
        bg.setBackgroundColor(Color.parseColor(item.color));

        opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores item.id under COMP_REF in PrefsStore before the launch below.
                PrefsStore.getInstance().savePref( itemView.getContext(), item.id, "COMP_REF");

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("COMPONENTE", item.value);
                editor.putString("ID", item.id);
                // commit writes synchronously, so COMPONENTE and ID are saved before the launcher
                // runs.
                editor.commit();
                // The cast needs the row's context to be the TuRadioInfo activity; the id and 4
                // are passed as they are.
                new ComponentLauncher((TuRadioInfo) itemView.getContext()).launch(item.link, item.id, 4);

            }
        });

        des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Form-encoded body that sends item.id as both id and archivo. The values are not
                // URL-encoded, so an & inside item.value splits into extra fields.
                final String data = "tipo=desinstalar&id=" +
                        item.id + "&archivo=" +
                        item.id + "&mensaje=" +
                        item.value;

                // The request goes to the radioinfo_api base URL with admin=comapp added as a
                // query parameter.
                final String requestUrl = itemView.getContext().getString(R.string.radioinfo_api) + "?admin=comapp";

                ActionDialog actionDialog = new ActionDialog(itemView.getContext());

                // onResult receives the reply as a String, which is parsed as JSON below.
                actionDialog.showActions(requestUrl, data, new ActionDialog.ResultCallback() {

                    @Override
                    public void onResult(String value) {

                        try {
                            JSONObject reply = new JSONObject(value);
                            // If enlace is present, the link is shown through ActivityBridge in a
                            // PortadaFragment, and the code still goes on to the message bar.
                            if(reply.has("enlace")) {

                            String enlace = reply.getString("enlace");
                            ActivityBridge launcher = new ActivityBridge((TuRadioInfo) itemView.getContext());
                            launcher.showMessage(new PortadaFragment(), enlace, true);
                            }
                            // A missing mensaje throws JSONException here, and the catch shows a
                            // generic error.
                            String mensaje = reply.getString("mensaje");

                            // Only the presence of the error key decides the style, and its value
                            // is never read, so {"error":false,"mensaje":"x"} still shows as an
                            // error.
                            if(reply.has("error")) {
                                MessageBar.attach(itemView.getContext(), null);
                                MessageBar.setType(MessageType.ERROR);
                                MessageBar.setText(mensaje);
                                MessageBar.setDuration(MessageDuration.LONG);
                            } else {
                                MessageBar.attach(itemView.getContext(), null);
                                // Success uses a custom green colour rather than a predefined
                                // message type.
                                MessageBar.setTypeAndColor(MessageType.CUSTOM, Color.parseColor("#669900"));
                                MessageBar.setText(mensaje);
                                MessageBar.setDuration(MessageDuration.LONG);
                            }
                            MessageBar.show();

                        } catch (JSONException e) {
                            MessageBar.attach(itemView.getContext(), null);
                            MessageBar.setType(MessageType.ERROR);
                            MessageBar.setText("ERROR!Algo Salio Mal");
                            MessageBar.setDuration(MessageDuration.LONG);
                            MessageBar.show();
                            e.printStackTrace();
                        }

                    }

                });

            }
        });

    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
