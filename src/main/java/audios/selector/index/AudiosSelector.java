/*
 * Builds its screen in code and fills it from the MediaStore audio table, newest first. loadAudios
 * keeps two lists in step, audios and the adapter's names, so a ListView position is also an index
 * into audios. The OK button turns the checked positions back into AudioItems. A click that pushes
 * the checked count past max is undone, and showCount keeps the button label in step with the
 * count. When a recording comes back, the list is read again and all choices are cleared.
 */
package audios.selector.index;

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

import java.io.File;
import java.util.ArrayList;

import audios.selector.data.model.AudioItem;

/**
 * Audio picker: lists the audio files stored on the device and returns up to "MaxNumber" of them
 * as an ArrayList of AudioItem under "ResultPickAudio". "IsNeedRecorder" adds a button that opens
 * the sound recorder, and "isNeedFolderList" shows each file's folder.
 */
public class AudiosSelector extends Activity {
    private static final int RECORD = 1;
    private final ArrayList<AudioItem> audios = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private Button okButton;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Seleccionar audios");
        // Without this extra, at most one audio can be picked.
        max = getIntent().getIntExtra("MaxNumber", 1);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The record button is added only when some installed app answers this action, so
        // startActivityForResult has a target.
        Intent record = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        if (getIntent().getBooleanExtra("IsNeedRecorder", false) && record.resolveActivity(getPackageManager()) != null) {
            Button recordButton = new Button(this);
            recordButton.setText("Grabar audio");
            recordButton.setOnClickListener(v -> startActivityForResult(record, RECORD));
            layout.addView(recordButton);
        }
        TextView empty = new TextView(this);
        empty.setText("No hay audios en el dispositivo");
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        listView.setAdapter(adapter);
        // The empty view must also be added to the layout below, because the ListView only shows
        // or hides it.
        listView.setEmptyView(empty);
        // In multiple-choice mode the ListView checks the row before this listener runs, so the
        // count already includes the new pick. With max 2, a third pick gives a count of 3 and is
        // unchecked again.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A pick beyond the limit is undone at once.
            if (listView.getCheckedItemCount() > max) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "Máximo " + max + " audios", Toast.LENGTH_SHORT).show();
            }
            showCount();
        });
        okButton = new Button(this);
        okButton.setOnClickListener(v -> {
            ArrayList<AudioItem> picked = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            // Positions match indexes in audios because loadAudios fills both lists together.
            // Picks come out in list order, not in the order they were made.
            for (int i = 0; i < audios.size(); i++) {
                if (checked.get(i)) picked.add(audios.get(i));
            }
            if (picked.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickAudio", picked));
            }
            finish();
        });
        // This runs only after listView, adapter and okButton exist, because it clears choices,
        // notifies the adapter and sets the button label.
        loadAudios();
        layout.addView(empty);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(okButton);
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new recording is in the MediaStore now, so the list is read again.
        if (requestCode == RECORD && resultCode == RESULT_OK) loadAudios();
    }

    private void loadAudios() {
        boolean folders = getIntent().getBooleanExtra("isNeedFolderList", false);
        audios.clear();
        names.clear();
        listView.clearChoices();
        // Columns come back in projection order, so index 0 is the file path and index 1 is the
        // display name.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME},
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                audios.add(new AudioItem(path, cursor.getString(1)));
                // With folders on, a file at /sdcard/Music/a.mp3 shows as its display name, a line
                // break, then /sdcard/Music.
                names.add(folders ? cursor.getString(1) + "\n" + new File(path).getParent() : cursor.getString(1));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        okButton.setText("Aceptar (" + listView.getCheckedItemCount() + "/" + max + ")");
    }
}
