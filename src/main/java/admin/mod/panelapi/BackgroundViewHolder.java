/*
 * Binds one background entry of the admin grid to a one-column card. The card loads the entry's
 * picture with Glide and shows a delete icon whenever the entry's removable value is not "null".
 * It also has a status button that either marks the background in use or lets the user switch to
 * it. Both buttons post a form body through ActionDialog to the radioinfo_api URL with
 * admin=fondosweb, and their JSON replies are handled the same way. bindView must run before
 * unbindView, which releases the ButterKnife binding made there.
 */
package admin.mod.panelapi;

import app.net.ActionDialog;
import app.net.ActivityBridge;

import admin.TuRadioInfo;

import android.graphics.Color;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import org.json.JSONException;
import org.json.JSONObject;

import portada.PortadaFragment;

import elnevo.boton.Boton;
import elnevo.views.ViewLifecycle;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

/**
 * The ItemData is set only in the constructor and is read on every bindView, so showing another
 * entry needs another holder.
 */
public class BackgroundViewHolder implements ViewLifecycle {

    private Unbinder unbinder;

    ImageView imageView;

    Boton actionButton;

    Textos deleteButton;
    private ItemData item;

    public BackgroundViewHolder(ItemData item) {
        this.item = item;
    }

    @Override
    public void bindView(final View itemView) {
        // The binding is kept only so unbindView can release it; the view fields below are filled
        // by findViewById, not by this binding.
        unbinder = ButterKnife.bind(this, itemView);
        StaggeredGridLayoutManager.LayoutParams params =
                ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams());
        // A background card takes a single column of the staggered grid, while template cards set
        // full span and cross every column.
        params.setFullSpan(false);

        imageView = itemView.findViewById(R.id.img);
        actionButton = itemView.findViewById(R.id.eliminar);
        deleteButton = itemView.findViewById(R.id.del);

        // only entries whose value is not the text "null" can be deleted
        if(!"null".equals(item.removable)) {

            deleteButton.setVisibility(View.VISIBLE);

            // The file name is appended to the form body without encoding. A name containing '&'
            // would split into extra parameters.
            final String deleteParams = "tipo=eliminar&mensaje=ELIMINAR FONDO&archivo=" + item.name;

            // The body was built once during bind, so every click sends the name the item had at
            // that moment; each click opens a fresh ActionDialog.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ActionDialog dialog =
                            new ActionDialog(itemView.getContext());
                    // Deleting and changing a background use the same URL; only the form body
                    // differs.
                    dialog.showActions(v.getContext().getString(R.string.radioinfo_api) + "?admin=fondosweb",
                            deleteParams,
                            new ActionDialog.ResultCallback() {
                                @Override
                                public void onResult(String result) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // A reply that parses but has no mensaje key is dropped
                                        // silently: no bar is shown and the screen is not
                                        // reloaded.
                                        if (jsonObject.has("mensaje")) {
                                            String mensaje = jsonObject.getString("mensaje");
                                            // Only the presence of the error key decides the
                                            // failure branch; its value is never read, and the bar
                                            // shows mensaje in both branches.
                                            if (jsonObject.has("error")) {

                                                MessageBar.init(itemView.getContext(), null);
                                                MessageBar.setType(MessageType.ERROR);
                                                MessageBar.setText(mensaje);
                                                MessageBar.setDuration(MessageDuration.LONG);

                                            } else {
                                                // On success the portada screen is reloaded for the
                                                // fondosweb section so the grid reflects the change.
                                                // The cast requires the item view's context to be a
                                                // TuRadioInfo activity; any other context throws
                                                // ClassCastException here.
                                                new ActivityBridge((TuRadioInfo) itemView.getContext()).showMessage(new PortadaFragment(), "fondosweb", true);

                                                MessageBar.init(itemView.getContext(), null);
                                                MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#669900"));
                                                MessageBar.setText(mensaje);
                                                MessageBar.setDuration(MessageDuration.LONG);
                                            }

                                            // MessageBar is driven through static calls, so show
                                            // has to follow the init, type, text and duration
                                            // calls made for this reply in either branch.
                                            MessageBar.show();
                                        }
                                    } catch (JSONException e) {

                                        // A reply that is not JSON, such as an empty body or an
                                        // HTML page, shows this fixed error text instead of a
                                        // server message.
                                        MessageBar.init(itemView.getContext(), null);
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
        else
        {
            deleteButton.setVisibility(View.GONE);
        }

        // Status "ACTUAL" marks the background in use: its button is shown checked and disabled
        // and gets no listener. Any other status turns it into a switch button. The status must
        // not be null, or equals throws.
        if (item.status.equals("ACTUAL")) {
            actionButton.setText("{fa-check-circle-o} " + item.status);
            actionButton.setBackgroundResource(R.drawable.boton_instalar);
            actionButton.setEnabled(false);
        } else {
            actionButton.setText("{fa-check-circle} " + item.status);
            actionButton.setBackgroundResource(R.drawable.boton_subir);

            // The texture name is appended without encoding, the same way as in the delete body.
            final String editParams = "editar_fondos=editar_fondos&mensaje=CAMBIAR FONDO&textura=" + item.name;

            // The reply handling matches the delete flow: error key gives an error bar, otherwise
            // a reload of fondosweb and a success bar.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ActionDialog dialog =
                            new ActionDialog(itemView.getContext());
                    dialog.showActions(v.getContext().getString(R.string.radioinfo_api) + "?admin=fondosweb",
                            editParams,
                            new ActionDialog.ResultCallback() {
                                @Override
                                public void onResult(String result) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        if (jsonObject.has("mensaje")) {
                                            String mensaje = jsonObject.getString("mensaje");
                                            if (jsonObject.has("error")) {

                                                MessageBar.init(itemView.getContext(), null);
                                                MessageBar.setType(MessageType.ERROR);
                                                MessageBar.setText(mensaje);
                                                MessageBar.setDuration(MessageDuration.LONG);

                                            } else {
                                                new ActivityBridge((TuRadioInfo) itemView.getContext()).showMessage(new PortadaFragment(), "fondosweb", true);

                                                MessageBar.init(itemView.getContext(), null);
                                                MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#669900"));
                                                MessageBar.setText(mensaje);
                                                MessageBar.setDuration(MessageDuration.LONG);
                                            }

                                            MessageBar.show();
                                        }
                                    } catch (JSONException e) {

                                        MessageBar.init(itemView.getContext(), null);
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

        // Glide shows defa while loading and ierror if loading fails. Both listener methods return
        // false, so Glide still places the image or the error drawable itself.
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
        // The guard lets unbindView run safely even when bindView never ran, because the unbinder
        // is still null then.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutId() {
        // The card layout for background entries; TemplateViewHolder uses its own grid layout.
        return R.layout.aaaa_ui_fondos_grid;
    }

}
