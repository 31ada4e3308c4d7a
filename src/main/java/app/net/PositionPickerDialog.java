/*
 * Shows a dialog of seven position buttons. Tapping one closes the dialog and opens OrderFragment
 * through ActivityBridge, with the chosen position appended to the given URL. The URL is also
 * passed to PrefsStore under ORDENAR_REF as soon as the dialog opens.
 */
package app.net;

import admin.TuRadioInfo;
import admin.ordering.OrderFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

public class PositionPickerDialog {

    Context context;
    public LinearLayout optionsLayout;
    ScrollView scrollView;
    public PositionPickerDialog() {
    }
    public PositionPickerDialog(Context context) {
        this.context = context;
    }
    public void showDialog( String url ){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout supplies only the customOptionLL container, which is wrapped in a
        // ScrollView so a long list can scroll.
        final View alertv =  inflater.inflate(R.layout.aaa_interface_html_lista, null);

        optionsLayout = (LinearLayout) alertv.findViewById(R.id.customOptionLL);

        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);

        dialog.setView(scrollView);

        // The dialog is shown while still empty; the header and options are added to the visible
        // view tree afterwards.
        dialog.show();



        // One LayoutParams instance is reused for every child, which gives each child a 3 px gap
        // below it.
        LinearLayout.LayoutParams parametro = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parametro.topMargin = 0;
        parametro.bottomMargin = 3;


        PrefsStore.getInstance().savePref(context,url,"ORDENAR_REF");

        Textos header = new Textos(context);
        header.setText("SELECCIONE LA POSICIÓN QUE DESEA ORDENAR");
        header.setTextSize(16);
        header.setPadding(10,5,10,5);
        header.setTypeface(header.getTypeface(), Typeface.BOLD);
        header.setGravity(Gravity.CENTER);

        optionsLayout.addView(header,parametro);


        for (int i = 1; i <= 7 ; i++){

            Textos optionsTv = new Textos(context);
            // Copied into a new local on each pass so the click listener captures this pass's
            // value and not the changing loop counter.
            int position = i;
            // The fixed "0" prefix gives two digits only while the count stays at 9 or below; with
            // 7 buttons, the labels run from 01 to 07.
            optionsTv.setText("POSICIÓN 0"+position);
            optionsTv.setBackgroundResource(R.drawable.boton_celeste);
            optionsTv.setTextColor(Color.parseColor("#ffffff"));
            optionsTv.setTextSize(18);
            optionsTv.setGravity(Gravity.CENTER);
            optionsTv.setTypeface(optionsTv.getTypeface(), Typeface.BOLD);
            optionsTv.setPadding(20,20,20,20);

            optionsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // context must be a TuRadioInfo or this cast fails. For example, with the
                    // third button, a url ending "?id=5" becomes "?id=5&posicion=3".
                    new ActivityBridge((TuRadioInfo) context).showMessage(new OrderFragment(),url+"&posicion="+position,true);
                }
            });

            optionsLayout.addView(optionsTv, parametro);
        }

        scrollView.addView(alertv);
    }
}
