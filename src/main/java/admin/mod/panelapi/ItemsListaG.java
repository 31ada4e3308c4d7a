/*
 * Fills one full-width row of a staggered grid from an ItemData record and wires up its status
 * badge, media label and options button. onViewCreated binds the views through ButterKnife, then
 * shows each optional field only when its text is not the literal string "null". Up to three
 * blocks write the Video label in order (video, podcastId, audioUrl), so a later block overrides
 * an earlier one. The podcast block also posts a request whose response can rewrite the label
 * again. A list of ItemsListaGEntry records whether this item is marked published; the options
 * button reads it, and its change callback updates it.
 */
package admin.mod.panelapi;

import admin.Up;

import app.net.ApiRequest2;
import app.net.PrefsStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.actions.AudioAction;
import elnevo.editor.ButtonListView;
import elnevo.boton.Boton;
import elnevo.items.ViewLifecycle;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

/**
 * Holds the views, the last podcast response and the published-state list for one row.
 * onViewCreated replaces context, prefs, dialog and the bindings on each call, but items is not
 * cleared, so a second call with state "si" adds a second entry.
 */
public class ItemsListaG implements ViewLifecycle {
    

    /**
     * ItemsListaG_ViewBinding fills these fields from the row layout, and unbind sets them back to
     * null, so they are usable only between onViewCreated and onDestroyView.
     */
    @BindView
    TextView titulo;
    @BindView
    TextView Estado;
    @BindView
    TextView Video;
    @BindView
    TextView Fecha;
    @BindView
    TextView Audio;
    @BindView
    TextView Lugar;
    @BindView
    Boton opciones;

    /**
     * Source record; each of its text fields uses the literal string "null" to mean absent.
     */
    private final ItemData data;
    SharedPreferences prefs;

    /**
     * Holds the last parsed podcast response; the AUDIO click handler reads "audio" from this
     * field at click time rather than from a value captured earlier.
     */
    JSONObject json = new JSONObject();

    private Unbinder unbinder;
    Context context;
    BottomSheetDialog dialog;
    /**
     * An entry whose id equals data.id marks the item as published. One is added for state si/SI
     * or when the options dialog reports a status other than "0", and entries are removed on
     * status "0".
     */
    List<ItemsListaGEntry> items=new ArrayList<>();

    public ItemsListaG(ItemData data) {
        this.data = data;
    }

    @Override
    public void onViewCreated(View view) {
        // Binding must come first, because every view field used below is null until ButterKnife
        // fills it.
        unbinder = ButterKnife.bind(this, view);
        // The cast below requires the row to sit in a RecyclerView laid out by
        // StaggeredGridLayoutManager; any other layout params type raises ClassCastException.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        context = view.getContext();
        // the item takes the full width of the staggered grid
        StaggeredGridLayoutManager.LayoutParams lp =
                (StaggeredGridLayoutManager.LayoutParams)layoutParams;
        lp.setFullSpan(true);
        prefs= view.getContext().getSharedPreferences("COMP",Context.MODE_PRIVATE);
        dialog = new BottomSheetDialog(view.getContext());
        final LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = inflater.inflate(R.layout.opciones_pie, null);
        dialog.setContentView(sheetView);
        // Hidden by default so that an unrecognised state, or the literal "null", leaves no badge.
        Estado.setVisibility(View.GONE);
        opciones.setTypeface(Up.boldTypeface);
        titulo.setText(data.title);
        // Only the listed spellings match: "si" and "SI" are published, but "Si" falls through
        // every branch and leaves the badge hidden.
        if (!"null".equals(data.state)) {
            if ("si".equals(data.state) || "SI".equals(data.state)) {
                Estado.setVisibility(View.VISIBLE);
                Estado.setText("{fa-check-circle} PUBLICADO");
                Estado.setBackgroundResource(R.drawable.estados);

                // Mirrors the published state into items, so the options button later passes "no".
                // All three text slots carry the id, and 13000 is stored as the state value.
                items.add(new ItemsListaGEntry(data.id,data.id,data.id,13000));
            } else if ("no".equals(data.state) || "NO".equals(data.state)) {
                Estado.setVisibility(View.VISIBLE);
                Estado.setText("{fa-minus-circle} DESPUBLICADO");
                Estado.setBackgroundResource(R.drawable.estados_d);

            } else if ("play".equals(data.state) || "PLAY".equals(data.state)) {
                Estado.setVisibility(View.VISIBLE);
                Estado.setText("{fa-music} REPRODUCIENDO");
                Estado.setBackgroundResource(R.drawable.estados_naranja);

            }
        }

        // Each optional block below makes its view visible only for a value other than the literal
        // "null"; otherwise the view keeps whatever visibility the layout gives it.
        if (!"null".equals(data.video)) {
            Video.setVisibility(View.VISIBLE);
            Video.setText("{fa-play-circle} " + data.video);
            Video.setBackgroundResource(R.drawable.estados_rojo);
        }

        if (!"null".equals(data.audio)) {
            Audio.setVisibility(View.VISIBLE);
            Audio.setText("{fa-music} " + data.audio);

        }


        if (!"null".equals(data.date)) {
            Fecha.setVisibility(View.VISIBLE);
            Fecha.setText(data.date);
        }

        if (!"null".equals(data.place)) {
            Lugar.setVisibility(View.VISIBLE);
            Lugar.setText(data.place);
            Lugar.setBackgroundResource(R.drawable.estados_celeste);

        }

        // Overrides any video text set above. The label first reads Procesando Audio; then the
        // response to a form post of podcastId to the admin=podcast endpoint turns it into AUDIO
        // or an error label.
        if (!"null".equals(data.podcastId)) {
            Video.setVisibility(View.VISIBLE);
            Video.setBackgroundResource(R.drawable.boton_amarillo_bordes);
            Video.setPadding(8, 5, 8, 5);
            Video.setText("{fa-clock-o} Procesando Audio");
            new ApiRequest2(context).postForm(context.getString(R.string.radioinfo_api) + "?admin=podcast", data.podcastId, new ApiRequest2.ResponseListener() {


                @Override
                public void onSuccess(String response) {
                    try {
                        json = new JSONObject(response);
                        // A token_error response exits early, leaving the Procesando Audio label
                        // and no click handler.
                        if(json.has("token_error")) return;
                        // The green background is set before checking for audio; the else branch
                        // replaces it with boton_eliminar.
                        Video.setBackgroundResource(R.drawable.boton_instalar);
                        if (json.has("audio")) {
                            Video.setText("{fa-play-circle} AUDIO");
                            Video.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    try {
                                        // Starts playback of the returned audio URL under the item
                                        // title. A JSONException here is only logged, and the save
                                        // below still runs.
                                        new AudioAction(context).send(json.getString("audio"), data.title, 0, new AudioAction.Listener() {

                                        });
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // Stores the URL under the VIDEOID key; if reading "audio"
                                        // fails, the same no-audio error bar used below is shown.
                                        PrefsStore.getInstance().savePref(v.getContext(), json.getString("audio"), "VIDEOID");
                                    } catch (JSONException e) {
                                        MessageBar.init(context, null);
                                        MessageBar.setType(MessageType.ERROR);
                                        MessageBar.setText("ERROR!Sin archivo de Audio");
                                        MessageBar.setDuration(MessageDuration.LONG);
                                        MessageBar.show();
                                        e.printStackTrace();

                                    }
                                }
                            });
                            // This confirmation bar appears when the response arrives, not when
                            // the label is clicked.
                            MessageBar.init(context, null);
                            MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#0066CC"));
                            MessageBar.setText("Proceso Completado.");
                            MessageBar.setDuration(MessageDuration.LONG);
                            MessageBar.show();
                        } else {
                            MessageBar.init(context, null);
                            MessageBar.setType(MessageType.ERROR);
                            MessageBar.setText("ERROR!Sin archivo de Audio");
                            MessageBar.setDuration(MessageDuration.LONG);
                            MessageBar.show();
                            Video.setBackgroundResource(R.drawable.boton_eliminar);
                            Video.setText("{fa-close} Error al Procesar");
                        }
                    } catch (JSONException e) {
                        // A response that is not valid JSON shows a generic error and marks the
                        // label as failed.
                        MessageBar.init(context, null);
                        MessageBar.setType(MessageType.ERROR);
                        MessageBar.setText("ERROR!Algo Salio Mal");
                        MessageBar.setDuration(MessageDuration.LONG);
                        MessageBar.show();
                        Video.setBackgroundResource(R.drawable.boton_eliminar);
                        Video.setText("{fa-close} Error al procesar");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {

                }
            });
        }

        // Runs after the podcast block and synchronously. When both podcastId and audioUrl are
        // set, this AUDIO label shows until the podcast response arrives and rewrites Video.
        if (!"null".equals(data.audioUrl)) {
            Video.setVisibility( View.VISIBLE);
            Video.setBackgroundResource(R.drawable.boton_instalar);
            Video.setPadding(8, 5, 8, 5);
            Video.setText("{fa-play-circle} AUDIO");
            Video.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    // audioUrl is trimmed on each click, both for playback and for the saved
                    // VIDEOID value, so whitespace around it is ignored.
                    new AudioAction(context).send(data.audioUrl.trim(), data.title, 0, new AudioAction.Listener() {

                    });
                  PrefsStore.getInstance().savePref(v.getContext(), data.audioUrl.trim(), "VIDEOID");
                }
            });
        }
        // Without an action value, the options button keeps its layout visibility and gets no
        // listener.
        if (!"null".equals(data.action)) {
            opciones.setVisibility(View.VISIBLE);
            opciones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // n is overwritten on every pass, so only the last entry decides. Example:
                    // items with ids [X, id] gives "no", [id, X] gives "si", and an empty list
                    // keeps "si".
                    String n = "si";
                    for (int ii=0;ii<items.size();ii++){
                        if(data.id.equalsIgnoreCase(String.valueOf(items.get(ii).id))){
                            n="no";
                        }else {
                            n="si";
                        }
                    }
                    // Passes the action definition, the computed flag, the id, data.extra and a
                    // query fragment carrying the title; the dialog reports its result back
                    // through onChanged.
                    new ButtonListView(context).showButtons(data.action, n, data.id,
                                    data.extra, "&mensaje=" +
                                    data.title,
                            new ButtonListView.ActionListener() {

                                @Override
                                public void onChanged(String state, String status) {

                                    // The badge text becomes whatever state string the dialog
                                    // returns, replacing the PUBLICADO/DESPUBLICADO labels.
                                    Estado.setText(state);
                                    // Status "0" removes every entry for this id, so the next
                                    // click computes "si". Any other status appends one entry, so
                                    // repeated non-"0" results stack entries until a "0" clears
                                    // them all.
                                    if("0".equals(status)){
                                        for(int i=0;i<items.size();i++) {
                                            if (data.id.equalsIgnoreCase(String.valueOf(items.get(i).id))) {
                                                // Removing while counting up moves the next element
                                                // into slot i, so i steps back to check it too.
                                                items.remove(i--);
                                            }
                                        }
                                        Estado.setBackgroundResource(R.drawable.estados_d);
                                    }else{
                                        items.add(new ItemsListaGEntry(data.id,data.id,data.id,13000));
                                        Estado.setBackgroundResource(R.drawable.estados);
                                    }

                                }
                            });

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // unbinder is not reset after unbinding, so a second call reaches unbind again, which the
        // binding class rejects with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutRes() {
        // ItemsListaGs and TWHorizontalAD use this same layout, and every binding class looks up
        // its ids in it.
        return R.layout.fragmento_aplicaciones_items;
    }

  /**
   * Record of one published mark; only id is ever compared, and the other fields appear only in
   * toString.
   */
  static class ItemsListaGEntry {
    public String days;
    public String id;
    public String company;
    public int state;


    public ItemsListaGEntry(String days, String id, String company, int state) {
        this.days = days;
        this.id = id;
        this.company = company;
        this.state = state;
    }

      @Override
      public String toString() {
          return "dias: Restado = "+days+"; Id = "+id+"; comp = "+company+"; estado = "+state;
      }
  }

}
