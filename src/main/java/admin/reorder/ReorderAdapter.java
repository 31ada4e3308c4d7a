/*
 * Shows ApiItem rows with an image, a zero-based position number, a delete button and a move
 * handle, and keeps the static UploadFragment.keys list in step with every drag. Touching the
 * handle asks the DragStarter to start a drag. ItemTouchCallback then calls onItemMove for each
 * step, onItemSelected on pick-up and onItemClear on drop. The delete button sends a removal
 * request through ActionDialog and reports the JSON reply in a MessageBar. refresh rebinds every
 * row so the shown numbers match positions again.
 */
package admin.reorder;

import app.net.ActionDialog;
import app.net.ActivityBridge;
import app.net.PrefsStore;

import admin.TuRadioInfo;
import admin.data.api.model.ApiItem;
import admin.upload.ImageUploadFragment;
import admin.upload.UploadFragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class ReorderAdapter extends RecyclerView.Adapter implements ItemTouchCallback.ReorderListener {

    Fragment host = null;


    private List<ApiItem> items;
    /**
     * Receives startDrag when a row's move handle is pressed.
     */
    private final DragStarter dragStarter;


    public ReorderAdapter(List<ApiItem> items, DragStarter dragStarter) {
        this.dragStarter = dragStarter;
        this.items = items;

    }

    @Override
    public int getItemCount() {

        return items.size();
    }


    /**
     * Only one row layout exists, so viewType is not used.
     */
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove-then-insert works in both directions. For [A, B, C], moving 0 to 2 gives [B, C]
        // and then [B, C, A], while moving 2 to 0 gives [A, B] and then [C, A, B].
        items.add(toPosition, items.remove(fromPosition));
        // UploadFragment.keys (ImageListFragment.apiKeys is the same list) is moved by the same
        // indices as items, so the two lists must stay the same length and in the same order.
        UploadFragment.keys.add(toPosition, UploadFragment.keys.remove(fromPosition));
        Log.e("ttdds", "hh:" + UploadFragment.keys);


        // notifyItemMoved animates the move without rebinding, so the moved rows keep their old
        // numbers until refresh or another rebind.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSelected(ItemHolder itemHolder) {

        // Highlight is applied on pick-up and cleared to white by onItemClear on drop.
        itemHolder.itemView.setBackgroundColor(Color.parseColor("#B7D0B3"));
    }

    public class ItemHolder extends RecyclerView.ViewHolder {


        ImageView image;

        View itemView;
        private TextView number;
        Button deleteButton;
        private Textos moveHandle;

        public ItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);

            deleteButton = (Button) itemView.findViewById(R.id.eliminar);
            this.itemView = itemView;
            moveHandle = (Textos) itemView.findViewById(R.id.mover);
            number = (TextView) itemView.findViewById(R.id.num);
        }
    }

    public void bindItem(ItemHolder holder, int position) {
        final ApiItem item = items.get(position);
        // Shows the zero-based adapter position, not a value stored on the item.
        holder.number.setText("" + position);

        Glide.with(holder.image.getContext())
                .load(item.getImage())
                .error(R.drawable.ierror)
                .into(holder.image);


        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // The form-style body names the delete action and carries the item's id. The URL
                // uses the item's own admin value.
                String message = "tipo=eliminar_imagen&" + "mensaje=ELIMINAR IMAGEN&id=" + item.getId();
                String url = v.getContext().getString(R.string.radioinfo_api) + "?admin=" + item.getAdmin();

                ActionDialog.ResultCallback callback = new ActionDialog.ResultCallback() {
                    @Override
                    public void onResult(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            // Navigation happens for any response that parses as JSON, before the
                            // message is read and whether or not it reports an error; only inside
                            // TuRadioInfo (SubirImagenes just shows the message).
                            if (holder.itemView.getContext() instanceof TuRadioInfo)
                            new ActivityBridge((TuRadioInfo) holder.itemView.getContext()).showMessage(new ImageUploadFragment(), PrefsStore.getInstance().getPref(holder.itemView.getContext(), "UPLOAD_TIPO"), true);

                            String mensaje = obj.getString("mensaje");
                            if (obj.has("error")) {
                                MessageBar.init(v.getContext(), null);
                                MessageBar.setType(MessageType.ERROR);
                                MessageBar.setText(mensaje);
                                MessageBar.setDuration(MessageDuration.LONG);
                            } else {
                                MessageBar.init(v.getContext(), null);
                                MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#669900"));
                                MessageBar.setText(mensaje);
                                MessageBar.setDuration(MessageDuration.LONG);
                            }
                            // show is called once after either branch has configured the bar.
                            MessageBar.show();

                        } catch (JSONException e) {
                            // A reply that is not JSON, or lacks "mensaje", shows a fixed error
                            // text.
                            MessageBar.init(v.getContext(), null);
                            MessageBar.setType(MessageType.ERROR);
                            MessageBar.setText("ERROR!Algo Salio Mal");
                            MessageBar.setDuration(MessageDuration.LONG);
                            MessageBar.show();
                            e.printStackTrace();
                        }
                    }
                };
                ActionDialog dialog = new ActionDialog(v.getContext());

                dialog.showActions(url,
                        message,
                        callback);
            }
        });

        holder.moveHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN starts a drag, because long-press dragging is disabled in
                    // ItemTouchCallback. Returning false leaves the event unconsumed.
                    dragStarter.startDrag(holder);
                }
                return false;
            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemHolder.
        bindItem((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void refresh() {
        Log.e("numeroooo", "hh:" + UploadFragment.keys);

        // Rebinds every visible row, so the position numbers are recomputed after drags.
        notifyDataSetChanged();


    }

    @Override
    public void onItemClear(ItemHolder itemHolder) {
        // Resets the background that onItemSelected changed.
        itemHolder.itemView.setBackgroundColor(Color.WHITE);
    }
}
