/*
 * Queries MediaStore for every image, newest first, and fills two parallel lists: the Image
 * objects and the display names the ListView shows, so list position i is images.get(i). Clicks
 * keep the checked count within limit. The OK button gathers the checked positions into the result
 * Intent, or cancels when none is checked.
 */
package galerias.index;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import galerias.model.Image;

/**
 * Image picker: lists the images stored on the device and returns up to "limit" of them as an
 * ArrayList of Image under "images".
 */
public class GaleriasSelector extends Activity {
    private final ArrayList<Image> images = new ArrayList<>();
    private ListView listView;
    private Button okButton;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Seleccionar imágenes");
        // Without a limit extra the picker allows a single image.
        limit = getIntent().getIntExtra("limit", 1);

        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is _ID, 1 is DATA (the path), 2 is
                // DISPLAY_NAME.
                images.add(new Image(cursor.getLong(0), cursor.getString(2), cursor.getString(1)));
                names.add(cursor.getString(2));
            }
            cursor.close();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText("No hay imágenes en el dispositivo");
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setEmptyView(empty);
        // The ListView has already toggled the tapped row when this runs, so the count includes
        // it: with limit 3, a fourth check makes 4 and is unchecked again, while unchecking never
        // passes the test.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A pick beyond the limit is undone at once.
            if (listView.getCheckedItemCount() > limit) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "Máximo " + limit + " imágenes", Toast.LENGTH_SHORT).show();
            }
            showCount();
        });
        okButton = new Button(this);
        okButton.setOnClickListener(v -> {
            ArrayList<Image> picked = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            // A position that is not in the checked array reads as false.
            for (int i = 0; i < images.size(); i++) {
                if (checked.get(i)) picked.add(images.get(i));
            }
            // An empty pick is reported as a cancel, so callers get RESULT_OK only with at least
            // one image.
            if (picked.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
            }
            finish();
        });
        // Has to run after okButton exists, since showCount writes its label; the first label
        // reads 0/limit.
        showCount();
        layout.addView(empty);
        // Height 0 with weight 1 lets the list take the space left between the empty label and the
        // button.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(okButton);
        setContentView(layout);
    }

    private void showCount() {
        okButton.setText("Aceptar (" + listView.getCheckedItemCount() + "/" + limit + ")");
    }
}
