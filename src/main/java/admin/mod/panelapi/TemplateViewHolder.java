/*
 * Binds one template entry of the admin grid to a full-width card showing its name, preview
 * picture and a status button. For a template that is not in use, the button posts editar_fondos
 * with CAMBIAR PLANTILLA and the template name through ActionDialog to the radioinfo_api URL with
 * admin=plantillas. An error key in the JSON reply gives an error bar; otherwise the portada
 * screen is reloaded for plantillas and a success bar appears. There is no delete control.
 */
package admin.mod.panelapi;

import app.net.ActionDialog;
import app.net.ActivityBridge;

import admin.TuRadioInfo;

import android.graphics.Color;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.turadioinfo.paneladmin.R;

import org.json.JSONException;
import org.json.JSONObject;

import portada.PortadaFragment;

import elnevo.boton.Boton;
import elnevo.views.ViewLifecycle;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class TemplateViewHolder implements ViewLifecycle {

    private Unbinder unbinder;

    ImageView imageView;

    Boton actionButton;

    TextView nameView;
    private ItemData item;

    public TemplateViewHolder(ItemData item) {
        this.item = item;
    }

    @Override
    public void bindView(final View itemView) {
        unbinder = ButterKnife.bind(this, itemView);
        StaggeredGridLayoutManager.LayoutParams params =
                ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams());
        // Full span makes the template card cross every column of the staggered grid, unlike the
        // one-column background cards.
        params.setFullSpan(true);

        imageView = itemView.findViewById(R.id.img);
        actionButton = itemView.findViewById(R.id.eliminar);
        nameView = itemView.findViewById(R.id.nombre);

        // The name is shown exactly as stored in the item, with no formatting.
        nameView.setText(item.name);

        // "ACTUAL" marks the template in use: a checked, disabled button with no listener. Any
        // other status offers the switch. The status must not be null.
        if(item.status.equals("ACTUAL"))
        {
            actionButton.setText("{fa-check-circle-o} " + item.status);
            actionButton.setBackgroundResource(R.drawable.boton_instalar);
            actionButton.setEnabled(false);
        }
        else {
            actionButton.setText("{fa-check-circle} " + item.status);
            actionButton.setBackgroundResource(R.drawable.boton_subir);

            // The template name is appended unencoded, so an '&' or '=' inside it would change the
            // body's fields.
            final String editParams = "editar_fondos=editar_fondos&mensaje=CAMBIAR PLANTILLA&textura=" + item.name;

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ActionDialog dialog =
                            new ActionDialog(v.getContext());
                    // The admin=plantillas query parameter routes this change to the templates
                    // section, while backgrounds use fondosweb.
                    dialog.showActions(v.getContext().getString(R.string.radioinfo_api) + "?admin=plantillas",
                            editParams,
                            new ActionDialog.ResultCallback() {
                                @Override
                                public void onResult(String result) {
                                    try{

                                        JSONObject jsonObject = new JSONObject(result);

                                        // getString throws when mensaje is absent, so such a reply
                                        // falls into the catch and shows nothing. The background
                                        // card instead checks has first.
                                        String mensaje = jsonObject.getString("mensaje");


                                        // Only the presence of the error key decides the failure
                                        // branch; its value is ignored.
                                        if(jsonObject.has("error")) {
                                            MessageBar.init(itemView.getContext(), null);
                                            MessageBar.setType(MessageType.ERROR);
                                            MessageBar.setText(mensaje);
                                            MessageBar.setDuration(MessageDuration.LONG);
                                        }
                                        else {

                                            // The cast requires the item view's context to be
                                            // TuRadioInfo. Reloading the portada screen for
                                            // plantillas refreshes the grid after a successful
                                            // change.
                                            new ActivityBridge((TuRadioInfo) itemView.getContext()).showMessage(new PortadaFragment(), "plantillas", true);

                                            MessageBar.init(itemView.getContext(), null);
                                            MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#669900"));
                                            MessageBar.setText(mensaje);
                                            MessageBar.setDuration(MessageDuration.LONG);
                                        }

                                        // show follows the static init and setters of whichever
                                        // branch ran, so exactly one bar appears per parsed reply.
                                        MessageBar.show();

                                    }
                                    catch(JSONException e)
                                    {
                                        // Unparseable replies and replies without mensaje are only
                                        // logged; the user sees no bar.
                                        e.printStackTrace();
                                    }

                                }});

                }
            });
        }

        // defa shows while loading and ierror on failure. Both listener methods return false, so
        // Glide still sets the result on the view itself.
        Glide.with(itemView.getContext())
                .load(item.imageUrl)
                .placeholder(R.drawable.defa)
                .error(R.drawable.ierror)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
    }

    @Override
    public void unbindView() {
        // The guard makes unbindView harmless when bindView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutId() {
        // The full-width card layout used for template entries.
        return R.layout.aaaa_ui_plantillas_grid;
    }

}
