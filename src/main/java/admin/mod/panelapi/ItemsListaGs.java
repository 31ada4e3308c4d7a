/*
 * Builds one row from a parsed HTML fragment held in PageInfo and wires up its title, status badge
 * and options button. onViewCreated takes the title from span#titulo, then reads the button
 * elements' attributes. The array attribute holds the options definition, audio adds a play badge
 * that opens the player, and estado sets the published badge. These three are read only when some
 * button exists and carries array. As in ItemsListaG, a list of ItemsListaGsEntry tracks whether
 * the item is published and decides the flag passed to the options dialog.
 */
package admin.mod.panelapi;

import app.net.PrefsStore;

import admin.player.ExoPlayerActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.util.ArrayList;
import java.util.List;

import elnevo.editor.ButtonListView;
import elnevo.items.PageInfo;
import elnevo.items.ViewLifecycle;
import org.jsoup.select.Elements;

public class ItemsListaGs implements ViewLifecycle {
    

    @BindView
    TextView titulo;
    @BindView
    TextView Estado;
    @BindView
    elnevo.boton.Boton opciones;

    SharedPreferences prefs;
    List<ItemsListaGsEntry> items = new ArrayList<>();
    private PageInfo item;

    /**
     * Rows must be built with this constructor: the no-argument one leaves item null, and
     * onViewCreated then fails on item.doc.
     */
    public ItemsListaGs(PageInfo item) {
        this.item = item;
    }

    private Unbinder unbinder;
    Context context;
    BottomSheetDialog dialog;


    public ItemsListaGs(){

    }


    @Override
    public void onViewCreated(View view) {
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        prefs = view.getContext().getSharedPreferences("COMP", Context.MODE_PRIVATE);
        dialog = new BottomSheetDialog(view.getContext());
        final LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = inflater.inflate(R.layout.opciones_pie, null);
        dialog.setContentView(sheetView);

        // Covers every button in the fragment: hasAttr is true if any of them has the attribute,
        // attr returns the value from the first one that has it, and text joins all of their
        // texts.
        final Elements button = item.doc.select("button");

         Log.e("TIENE datoosss emekkk", "Text :" + item.doc);

        if (item.doc.select("span#titulo").size()>0) {
            // Html.FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                titulo.setText(Html.fromHtml(item.doc.select("span#titulo").text(), Html.FROM_HTML_MODE_LEGACY));// for 24 api and more
            } else {
                titulo.setText(Html.fromHtml(item.doc.select("span#titulo").text()));// or for older api
            }
        }
        if (button.size()>0) {
            opciones.setVisibility(View.VISIBLE);
            // Without array, the button is made visible but gets no text and no listener here.
            if (button.hasAttr("array")) {
                final String  arrayText = button.attr("array");
                Log.e("TIENE OPCIONESSSSSSS", "Text :" + arrayText);
                opciones.setText(button.text());
                // The audio and estado badges share the Estado view. When both attributes exist,
                // estado's text and background replace the AUDIO ones, but the click listener
                // stays.
                if (button.hasAttr("audio")) {
                    Estado.setVisibility(View.VISIBLE);
                    final String audio = button.attr("audio");
                    Estado.setBackgroundResource(R.drawable.boton_instalar);
                    Estado.setPadding( 5, 2, 5, 2);
                    Estado.setText("{fa-play-circle} AUDIO");
                    Estado.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(final View v) {

                            // The URL reaches the player only through the VIDEOID preference,
                            // since the intent carries no extra, so it is saved before the
                            // activity starts.
                            PrefsStore.getInstance().savePref(v.getContext(), audio.trim(), "VIDEOID");
                            Intent player = new Intent(v.getRootView().getContext(), ExoPlayerActivity.class);
                            v.getContext().startActivity(player);
                        }
                    });
                }
                if (button.hasAttr("estado")) {
                    Estado.setVisibility(View.VISIBLE);
                    String enable = button.attr("estado");
                    // Only lowercase "si" counts as published here; any other value, including
                    // "SI", shows DESPUBLICADO.
                    if ("si".equals(enable)) {
                        Estado.setText("{fa-check-circle} PUBLICADO");
                        Estado.setBackgroundResource(R.drawable.estados);

                        // This entry stores the estado value in days, while the change callback
                        // stores the id there; only id is compared, so both count the same.
                        items.add(new ItemsListaGsEntry(enable, item.id, item.id, 13000));
                        Log.d("essssssssssss FFFFFFFF", "Text : " + enable);

                    } else {
                        Estado.setText("{fa-minus-circle} DESPUBLICADO");
                        Estado.setBackgroundResource(R.drawable.estados_d);

                    }
                }
                opciones.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same rule as in ItemsListaG: the last entry alone decides, and an empty
                        // list gives "si".
                        String n = "si";
                        for (int ii = 0; ii < items.size(); ii++) {
                            System.out.println("Item is: " + items.get(ii).days);
                            if (item.id.equalsIgnoreCase(String.valueOf(items.get(ii).id))) {
                                n = "no";
                            } else {
                                n = "si";
                            }
                        }

                        // The dialog receives the raw span text as its extra argument, and an
                        // empty query fragment.
                        new ButtonListView(context).showButtons(arrayText, n, item.id,
                                item.doc.select("span#titulo").text(), "",
                                new ButtonListView.ActionListener() {

                                    @Override
                                    public void onChanged(String state, String status) {

                                        Estado.setText(state);
                                        // Status "0" removes every entry for this id; anything
                                        // else appends one.
                                        if ("0".equals(status)) {
                                            for (int i = 0; i < items.size(); i++) {
                                                System.out.println("Item is: " + items.get(i).days);
                                                if (item.id.equalsIgnoreCase(String.valueOf(items.get(i).id))) {
                                                    // Same forward-removal pattern: i steps back so two
                                                    // adjacent matches both go.
                                                    items.remove(i--);
                                                }
                                            }
                                            Estado.setBackgroundResource(R.drawable.estados_d);
                                        } else {
                                            items.add(new ItemsListaGsEntry(item.id, item.id, item.id, 13000));
                                            Estado.setBackgroundResource(R.drawable.estados);
                                        }

                                    }
                                });
                    }
                });
            }
        }
    }
    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragmento_aplicaciones_items;
    }

  /**
   * Published-state record; only id takes part in the lookup.
   */
  static class ItemsListaGsEntry {
    public String days;
    public String id;
    public String company;
    public int state;


    public ItemsListaGsEntry(String days, String id, String company, int state) {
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
