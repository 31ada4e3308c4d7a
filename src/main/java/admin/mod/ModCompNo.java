/*
 * Shows one component that is not installed: its icon text and name as an HTML title, a status
 * text, and an install action. Tapping instalar posts an install request carrying the component id
 * to the admin API through ActionDialog. The JSON reply may open a link in a PortadaFragment and
 * then ends in a MessageBar, green on success and error-styled when the reply has an error key or
 * cannot be parsed.
 */
package admin.mod;

import app.net.ActionDialog;
import app.net.ActivityBridge;

import admin.TuRadioInfo;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import portada.PortadaFragment;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.views.ViewArgs;
import elnevo.views.ViewLifecycle;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class ModCompNo implements ViewLifecycle {

    private Unbinder unbinder;

    private ViewArgs item;

    public ModCompNo(ViewArgs item) {
        this.item = item;
    }

    @BindView(R.id.titulo)
    Textos titulo;

    @BindView(R.id.estado)
    TextView estado;

    @BindView(R.id.instalar)
    Textos instalar;

    @Override
    public int getLayoutResId() {
        return R.layout.aaa_ui_com_no;
    }

    @Override
    public void onViewCreated(final View itemView) {
        unbinder = ButterKnife.bind(this, itemView);
        final StaggeredGridLayoutManager.LayoutParams layoutparams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutparams.setFullSpan(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // iconName and value are joined with a space and parsed together; iconName "X" and
            // value "<b>Radio</b>" give X followed by a bold Radio on one line.
            titulo.setText(Html.fromHtml(item.iconName + " " + item.value, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titulo.setText(Html.fromHtml(item.iconName + " " + item.value));
        }

        // In this row item.color holds the status text, not a colour.
        estado.setText(item.color);

        instalar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same form fields as the uninstall request but with tipo=instalar. item.id fills
                // both id and archivo, and item.value goes in unencoded as mensaje.
                final String data = "tipo=instalar&id=" +
                        item.id + "&archivo=" +
                        item.id + "&mensaje=" +
                        item.value;

                final String requestUrl = itemView.getContext().getString(R.string.radioinfo_api) + "?admin=comapp";

                ActionDialog actionDialog = new ActionDialog(itemView.getContext());

                actionDialog.showActions(requestUrl, data, new ActionDialog.ResultCallback() {

                    @Override
                    public void onResult(String value) {

                        try {
                            JSONObject reply = new JSONObject(value);
                            // A link in enlace is opened through ActivityBridge first, and
                            // processing then continues to the message.
                            if(reply.has("enlace")) {

                                String enlace = reply.getString("enlace");
                                ActivityBridge launcher = new ActivityBridge((TuRadioInfo) itemView.getContext());
                                launcher.showMessage(new PortadaFragment(), enlace, true);
                            }
                            // A missing mensaje throws JSONException, and the catch shows a generic error.
                            String mensaje = reply.getString("mensaje");

                            // Any error value, even false, selects the error style with the
                            // server's mensaje.
                            if(reply.has("error")) {
                                MessageBar.attach(itemView.getContext(), null);
                                MessageBar.setType(MessageType.ERROR);
                                MessageBar.setText(mensaje);
                                MessageBar.setDuration(MessageDuration.LONG);
                            } else {
                                MessageBar.attach(itemView.getContext(), null);
                                // A fixed green colour through a custom type marks success.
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
