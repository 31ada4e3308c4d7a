/*
 * Shows a labelled, non-editable time field that opens a 24-hour TimePickerDialog when tapped. The
 * element's value attribute seeds both the dialog and the field, name becomes the label, and id
 * becomes the field's tag. getLink returns the shown time text and getFieldName returns the id, so
 * the form can be read later.
 */
package elnevo.radioinfoapi;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class TimePickerView extends BaseElementView {
    ArrayList<String> values;
    EditText placeholderField, timeField;
    private JSONObject data;
    Textos labelView;
    public TimePickerView(Context context, Element element) {
        super(context, element);
    }

    public String getFieldName() {
        // Returns the id attribute stored as the tag in build, as text.
        if(timeField.getText() == null) return null;
        return String.valueOf(timeField.getTag());
    }

    public String getLink() {
        if(timeField.getText() == null) return null;
        // Either the raw value attribute as set in build or the HH:MM text written by the dialog.
        return timeField.getText().toString();
    }


    public final Calendar calendar = Calendar.getInstance();

    int
            hour = calendar.get(Calendar.HOUR_OF_DAY),
    minute = calendar.get(Calendar.MINUTE);

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        data = new JSONObject();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.aaa_hs, null);
        timeField = (EditText)view.findViewById(R.id.datos);
        labelView = (Textos)view.findViewById(R.id.texto);
        placeholderField = new EditText(getContext());
        values = new ArrayList<>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 10, 20, 10);
        // Not focusable, so a tap does not bring up the keyboard; the click listener opens the
        // dialog instead.
        timeField.setFocusable(false);
        // "value" is "HH:MM"; a missing or empty value, or one without ':' or digits, leaves the
        // picker at the current time.
        String fecha_actual = getElement().attr("value");
        String[] fecha_Hora = fecha_actual.split(":");
        try {
            // "14:30" gives 14 and 30; for "14" the hour parses but index 1 throws, and the catch
            // resets both hour and minute to now.
            hour = Integer.parseInt(fecha_Hora[0].trim());
            minute = Integer.parseInt(fecha_Hora[1].trim());
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // The calendar field is not set yet while build runs from the constructor.
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            minute = Calendar.getInstance().get(Calendar.MINUTE);
        }
        final TimePickerDialog timePicker = new TimePickerDialog(getContext(), R.style.TimePickerTheme,
        new TimePickerDialog.OnTimeSetListener() {
           @Override
           public void onTimeSet(TimePicker picker, int selectedHour, int selectedMinute) {
               // Zero-padded, e.g. 9 and 5 become "09:05".
               timeField.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
           }
       }, hour, minute, true);//Yes 24 hour time
        timeField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });
       // Shows the value attribute as given until a time is picked, so "9:5" stays unpadded.
       timeField.setText(getElement().attr("value"));
       labelView.setText(getElement().attr("name"));
       timeField.setTag(getElement().attr("id"));
       addView(view);
     }

}
