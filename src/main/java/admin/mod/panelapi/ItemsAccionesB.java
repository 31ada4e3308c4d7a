/*
 * ItemsAccionesB turns a JSON array of options in item.value into a popup menu of buttons, shown
 * under opciones when it is tapped. Each option supplies nombre as the label, plus enlace and
 * tipo. A tap stores enlace through PrefsStore, then picks a screen or dialog by tipo, or by
 * nombre, before closing the popup. Each bindView inflates a new popup and rebuilds its buttons.
 * The button listeners read popup only when tapped, and by then it has been created further down.
 */
package admin.mod.panelapi;

import admin.TuRadioInfo;
import admin.ordering.OrderFragment;
import app.net.PositionPickerDialog;
import app.net.PrefsStore;
import launcher.ComponentLauncher;
import portada.PortadaFragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import elnevo.boton.Boton;
import elnevo.vistas.ViewLifecycle;

public class ItemsAccionesB implements ViewLifecycle {
    @BindView
    Textos opciones;
   Context context;


    /**
     * Replaced on each successful parse; if item.value is "null", it keeps whatever it held
     * before.
     */
    JSONArray options = new JSONArray();

    public LinearLayout customOptionLayout;
    PopupWindow popup;

    private final ItemData item;
    private Unbinder unbinder;

    public ItemsAccionesB(ItemData item) {
        this.item = item;
    }

    @Override
    public void bindView(View viewForBinding) {
        unbinder = ButterKnife.bind(this, viewForBinding); //Crear un campo por cada details del xml con @Bind para hacer el bind
        this.context = viewForBinding.getContext();
        ViewGroup.LayoutParams lp = viewForBinding.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
        sglp.setFullSpan(true);


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the popup, not the layout root, sets the size.
        final View popupView = inflater.inflate(R.layout.aaa_interface_html_lista, null);
        customOptionLayout = (LinearLayout) popupView.findViewById(R.id.customOptionLL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = 0;
        // Margins are in pixels, leaving a 2px gap under each option.
        buttonLayoutParams.bottomMargin = 2;

        // A value of "null" adds no buttons, so the popup opens empty.
        if (!"null".equals(item.value)) {
            try {
                // Invalid JSON, or an option without nombre, ends the loop at that point through
                // the catch below; buttons already added stay.
                options = new JSONArray(item.value);
                int padding = context.getResources().getDimensionPixelSize(R.dimen._10mdp);
                for (int index =0;index<options.length();index++){
                    final JSONObject option = options.getJSONObject(index);
                    Boton button = new Boton(context);
                    button.setCornerRadious(0);
                    button.setBackgroundColor(Color.parseColor("#2F3C4B"));
                    button.setText(option.getString("nombre"));
                    button.setTextColor(Color.parseColor("#ffffff"));
                    // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
                    // scaled again.
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16font_mdp));
                    button.setPadding(padding, padding, padding, padding);
                    button.setTypeface(button.getTypeface(), Typeface.BOLD);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                // A missing enlace or tipo throws here or at the tipo check, so
                                // nothing opens and the popup stays up.
                                String link = option.getString("enlace");
                                PrefsStore.getInstance().savePref(context, link, "ORDENAR_REF");
                                   // Dispatch order: tipo "ordenar" opens OrderFragment,
                                   // "posiciones" opens the position picker, otherwise nombre
                                   // "ORDENAR REGISTROS" opens OrderFragment and anything else
                                   // opens PortadaFragment.
                                   if("ordenar".equals(option.getString("tipo"))){
                                       // The view's context must be a TuRadioInfo instance, or
                                       // this cast throws.
                                       new ComponentLauncher((TuRadioInfo) context)
                                       .open(new OrderFragment(), link, 1);

                                   }else if ("posiciones".equals(option.getString("tipo"))){
                                      PositionPickerDialog picker = new PositionPickerDialog(context);
                                      picker.showDialog(link);

                                   }else  { if("ORDENAR REGISTROS".equals(option.getString("nombre"))){
                                       new ComponentLauncher((TuRadioInfo) context)
                                               .open(new OrderFragment(), link, 1);
                                   }else{
                                     new ComponentLauncher((TuRadioInfo) context)
                                       .open(new PortadaFragment(), link, 1);
                                   }

                                   }

                                // Reached only when no JSONException was thrown above.
                                popup.dismiss();
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                        }

                    });
                    customOptionLayout.addView(button,buttonLayoutParams);

                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }


        // Full width, height fitted to the option list.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // On older Android versions, outside touches only dismiss the popup when a background
        // drawable is set.
        popup.setBackgroundDrawable(new BitmapDrawable());

        opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchors the popup just below the tapped view.
                popup.showAsDropDown(view);
            }
        });

    }

    @Override
    public void unbindView() {
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        // The layout must hold a Textos with id nuevo for the binding.
        return R.layout.aaa_boton_acciones;
    }
}
