/*
 * Feeds a RecyclerView with ApiItem rows, each showing the item's image and a delete button.
 * onCreateViewHolder and onBindViewHolder hand off to inflateHolder and bindItem, which inflate
 * the row layout and wire the row. A delete click sends an eliminar_imagen request through
 * ActionDialog to the API URL for the item's admin. The reply is parsed as JSON and its "mensaje"
 * is shown with MessageBar, styled as an error when the reply has an "error" key.
 */
package admin.imagenes;

import app.net.ActionDialog;
import app.net.ActivityBridge;
import app.net.PrefsStore;

import admin.TuRadioInfo;
import admin.data.api.model.ApiItem;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.turadioinfo.paneladmin.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class ImageListAdapter extends RecyclerView.Adapter {
    Fragment host =null;

    /**
     * May be null, which getItemCount reports as zero rows, so bindItem is not reached for an
     * empty adapter.
     */
    private List<ApiItem> items;

    public ImageListAdapter(List<ApiItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    /**
     * Inflates without attaching (false) because RecyclerView adds the row itself; viewType is
     * ignored, so every row uses the same layout.
     */
    public ImageViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aaaaa_ui_img_unica, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * The click listener captures this item and holder, so each bind of a recycled holder replaces
     * the listener with one for its new item.
     */
    public void bindItem(final ImageViewHolder holder, int position) {
        final ApiItem item = items.get(position);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Form-encoded body for the delete action; the item's id selects the image, e.g.
                // id 42 ends the body with "&id=42".
                String msj = "tipo=eliminar_imagen&mensaje=ELIMINAR IMAGEN&id=" + item.getId();

                // The admin goes into the query string of the API base URL, not into the body.
                String url = view.getContext().getString(R.string.radioinfo_api) + "?admin=" + item.getAdmin();


                ActionDialog actionDialog = new ActionDialog(view.getContext());
                actionDialog.showActions( url, msj,new ActionDialog.ResultCallback() {
                            @Override
                            public void onResult(String result) {
                                // A reply that is not a JSON object lands in the catch and shows
                                // the generic error text.
                                try {
                                    JSONObject data = new JSONObject(result);
                                    // The upload screen is reopened only inside TuRadioInfo; other
                                    // hosts (SubirImagenes) just show the message.
                                    if (holder.itemView.getContext() instanceof TuRadioInfo)
                                    new ActivityBridge((TuRadioInfo) holder.itemView.getContext()).showMessage(new admin.upload.ImageUploadFragment(), PrefsStore.getInstance().getPref(holder.itemView.getContext(), "UPLOAD_TIPO"), true);
                                    // Read only after the screen switch above, so a reply with an
                                    // error key still reopens the upload screen; a missing
                                    // "mensaje" throws into the catch.
                                    String mensaje = data.getString("mensaje");
                                    // Only the presence of the error key is checked; its value is
                                    // not read.
                                    if (data.has("error")) {
                                        MessageBar.init(view.getContext(), null);
                                        MessageBar.setType(MessageType.ERROR);
                                        MessageBar.setMessage(mensaje);
                                        MessageBar.setDuration(MessageDuration.LONG);


                                    } else {
                                        MessageBar.init(view.getContext(), null);
                                        // Success uses a custom style and colour instead of a
                                        // message type.
                                        MessageBar.setStyle(MessageType.CUSTOM, Color.parseColor("#669900"));
                                        MessageBar.setMessage(mensaje);
                                        MessageBar.setDuration(MessageDuration.LONG);


                                    }
                                    // One show call serves both branches, after init has set type,
                                    // text and duration.
                                    MessageBar.show();


                                } catch (JSONException e) {
                                    MessageBar.init(view.getContext(), null);
                                    MessageBar.setType(MessageType.ERROR);
                                    MessageBar.setMessage("ERROR!Algo Salio Mal");
                                    MessageBar.setDuration(MessageDuration.LONG);


                                    MessageBar.show();
                                    e.printStackTrace();
                                }


                            }
                        }


                );

            }

        });

        // Loads the item's URL into the row's image on every bind, with the ierror drawable shown
        // if loading fails.
        Glide.with(holder.image.getContext()).load(item.getImageUrl()).error(R.drawable.ierror).into(holder.image);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates ImageViewHolder instances.
        bindItem((ImageViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Looks up the image and delete button once when the row is created, so bindItem does not
     * search the view tree on each bind.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        Button deleteButton;

        ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            deleteButton = (Button) itemView.findViewById(R.id.eliminar);
        }
    }
}
