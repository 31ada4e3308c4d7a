/*
 * Shows an ordered list of audio items, each with a name, a delete button and a drag handle, and
 * keeps its backing list in step with AudioListFragment.selectedIds while rows are dragged.
 * ReorderCallback reports drags through the ReorderListener methods, which move entries in both
 * lists and recolor the dragged row. Touching a row's handle asks the DragStarter passed in to
 * start the drag. The delete button sends a removal request through ActionDialog and reports the
 * server's reply with MessageBar.
 */
package admin.autodj.reorder;

import app.net.ActionDialog;
import app.net.ActivityBridge;
import app.net.PrefsStore;

import admin.TuRadioInfo;
import admin.autodj.AudioListFragment;
import admin.data.api.model.ApiItem;
import admin.reorder.DragStarter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class ReorderAdapter extends RecyclerView.Adapter<ReorderAdapter.ItemViewHolder>
        implements ReorderCallback.ReorderListener {

    private final DragStarter dragStartListener;
    /**
     * The caller's list is stored as given, so moves made here reorder that same list.
     */
    private List<ApiItem> items;
    Fragment fragment = null;

    public ReorderAdapter(List<ApiItem> items, DragStarter dragStartListener) {
        this.dragStartListener = dragStartListener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragmento_ordenar_items, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onItemMove(int from, int to) {
        // Removing first and then inserting at the target works in both directions: on [A, B, C],
        // moving 0 to 2 removes A to leave [B, C], then inserts it at 2 to give [B, C, A].
        items.add(to, items.remove(from));
        // The same move is applied to the shared static selectedIds so its order matches items. It
        // needs at least as many entries as the positions used, or remove/add throws
        // IndexOutOfBoundsException.
        AudioListFragment.selectedIds.add(to, AudioListFragment.selectedIds.remove(from));
        Log.e("ttdds", "hh:" + AudioListFragment.selectedIds);
        // This runs after both lists change, so the RecyclerView animates the row to match the
        // data.
        notifyItemMoved(from, to);
    }

    @Override
    public void onItemSelected(ItemViewHolder holder) {
        // Highlights the row while it is being dragged; onItemClear restores white when the drag
        // ends.
        holder.itemView.setBackgroundColor(Color.parseColor("#B7D0B3"));
    }

    @Override
    public void onItemClear(ItemViewHolder holder) {
        holder.itemView.setBackgroundColor(Color.WHITE);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private Textos nameText;
        private Textos moveHandle;
        Textos deleteButton;
        View itemView;


        /**
         * Looks up the row's views once, so binding only sets text and listeners. The itemView
         * field holds the same view passed to super.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            deleteButton = (Textos) itemView.findViewById(R.id.eliminar);
            this.itemView = itemView;
            moveHandle=(Textos)itemView.findViewById(R.id.mover);
            nameText = (Textos) itemView.findViewById(R.id.tvName);

        }




    }

    /**
     * Runs on every bind, so a recycled holder gets fresh listeners that capture the item now
     * shown.
     */
    public void bindItem(final ReorderAdapter.ItemViewHolder holder, int position) {
        final ApiItem item = items.get(position);
        holder.nameText.setText(item.getName());

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id and file are URL-encoded, as ActionDialog decodes each value, so values
                // containing & or = stay whole.
                String data;
                try {
                    data="tipo=eliminar_audio&mensaje=ELIMINAR AUDIO&id="+URLEncoder.encode(item.getId(), "UTF-8")+"&archivo="+URLEncoder.encode(item.getFile(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Without encoding support no request is sent and the click does nothing.
                    return;
                }
                // The request goes to the API address from resources with admin set to autodj.
                String url = view.getContext().getString(R.string.radioinfo_api) + "?admin=" + "autodj";
                ActionDialog dialog = new ActionDialog(holder.itemView.getContext());
                dialog.showActions(url, data, new ActionDialog.ResultCallback() {
                    @Override
                    public void onResult(String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // The reply is parsed first, and the app switches to a new
                            // AudioListFragment before mensaje is read. A JSON reply without
                            // mensaje therefore still switches view and then shows the generic
                            // error. The context must be a TuRadioInfo for this cast to succeed.
                            new ActivityBridge((TuRadioInfo)holder.itemView.getContext()).showMessage(new AudioListFragment(),PrefsStore.getInstance().getPref(holder.itemView.getContext(), "UPLOAD_TIPO"),true);
                            String msj=jsonObject.getString("mensaje");
                            // A reply without an error key counts as success and shows mensaje in
                            // green; with one, the same text is shown as an error.
                            if (!jsonObject.has("error")) {
                                MessageBar.attach(holder.itemView.getContext(), null);
                                MessageBar.setCustomType(MessageType.CUSTOM, Color.parseColor("#669900"));
                                MessageBar.setMessage(msj);
                                MessageBar.setDuration(MessageDuration.LONG);
                            }
                            else{
                                MessageBar.attach(holder.itemView.getContext(), null);
                                MessageBar.setType(MessageType.ERROR);
                                MessageBar.setMessage(msj);
                                MessageBar.setDuration(MessageDuration.LONG);
                            }
                            MessageBar.show();
                        } catch (JSONException e) {
                            MessageBar.attach(holder.itemView.getContext(), null);
                            MessageBar.setType(MessageType.ERROR);
                            MessageBar.setMessage("ERROR!Algo Salio Mal");
                            MessageBar.setDuration(MessageDuration.LONG);
                            MessageBar.show();
                            e.printStackTrace();
                        }
                    }
                });

            }

        });





        holder.moveHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch starts the drag; returning false leaves the event
                // unconsumed for the view's other handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dragStartListener.startDrag(holder);
                }
                return false;
            }
        });



    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }


}
