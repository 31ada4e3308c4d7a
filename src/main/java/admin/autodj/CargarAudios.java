/*
 * Lets the user pick MP3 files, uploads each one as a multipart request with a progress
 * notification, and shows the server's audio list in AudioListFragment. onCreate asks for storage
 * read permission, places the list fragment and makes the button open AudiosSelector for a result;
 * onActivityResult then schedules one upload for each chosen file. The activity acts as the
 * UploadStatusDelegate for one SingleUploadBroadcastReceiver per upload, which uploadFile gives the
 * new upload id before each request; they are registered in onResume and unregistered in onPause.
 * When an upload completes, the list fragment is replaced so the list reloads from the server.
 */
package admin.autodj;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.net.PrefsStore;

import audios.selector.data.model.AudioItem;
import audios.selector.index.AudiosSelector;

import com.turadioinfo.paneladmin.R;

import java.util.ArrayList;
import java.util.UUID;

import elnevo.boton.Boton;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

import uploadservice.MultipartUploadRequest;
import uploadservice.ServerResponse;
import uploadservice.SingleUploadBroadcastReceiver;
import uploadservice.UploadInfo;
import uploadservice.UploadNotificationConfig;
import uploadservice.UploadStatusDelegate;

public class CargarAudios extends AppCompatActivity implements UploadStatusDelegate {
    /**
     * Holds the fragment last placed in contenido_fragmento; onCompleted replaces it with a new
     * instance.
     */
    Fragment currentFragment = null;
    private Boton uploadButton;
    private ArrayList<SingleUploadBroadcastReceiver> uploaders = new ArrayList<>();
    SharedPreferences appPrefs,compPrefs;

    /**
     * Builds the notification settings for one upload: the "ARCHIVOS" channel, no ringtone, one
     * title for every state, and clear-on-action enabled. It then sets a message, icon and color
     * for each of the progress, completed, error and cancelled states.
     */
    private UploadNotificationConfig createUploadNotification(CargarAudios activity, String  uploadId, String apiUrl) {

        UploadNotificationConfig notif = new UploadNotificationConfig();
        Intent ui = new Intent(this, CargarAudios.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, ui, PendingIntent.FLAG_UPDATE_CURRENT);
        notif.setNotificationChannelId("ARCHIVOS").setRingToneEnabled(Boolean.valueOf(false)).setTitleForAllStatuses("RI Audios Upload").setClearOnActionForAllStatuses(true);

        notif.getProgress().message = "Subiendo [[TOTAL_FILES]]/[[UPLOAD_RATE]]";
        notif.getProgress().iconResourceID = R.drawable.uimage;
        // Stores an ARGB color value, not a resource id: parseColor turns "#0099FF" into an opaque
        // color int.
        notif.getProgress().iconColorResourceID = Color.parseColor("#0099FF");

        notif.getCompleted().message = "Envio completado en [[ELAPSED_TIME]]";
        notif.getCompleted().iconResourceID = R.drawable.ok;
        notif.getCompleted().iconColorResourceID = Color.GREEN;

        notif.getError().message = "Error el enviar Archivo";
        notif.getError().iconResourceID = R.drawable.error;
        notif.getError().iconColorResourceID = Color.RED;

        notif.getCancelled().message = "Subida Cancelada";
        notif.getCancelled().iconResourceID = R.drawable.error;
        notif.getCancelled().iconColorResourceID = Color.YELLOW;

        return notif;
    }
    /**
     * Returns at once if read access is already granted; otherwise it requests the permission with
     * code 123, which onRequestPermissionsResult checks for.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return;

        ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
    }


    @Override
    public void onProgress(Context ctxt, UploadInfo uploadInfo) {
        // Progress is only logged; the user sees progress in the notification built by
        // createUploadNotification.
        Log.d("Progress", String.valueOf(uploadInfo));


    }

    @Override
    public void onCompleted(Context ctxt, UploadInfo uploadInfo, ServerResponse serverResponse) {
        // Hides any bar still on screen, such as the in-progress bar from onActivityResult, whose
        // duration is infinite, before the green success bar is shown.
        MessageBar.hide();
        MessageBar.init(this, null);
        MessageBar.setTypeWithColor(MessageType.CUSTOM, Color.parseColor("#669900"));
        MessageBar.setMessage("Archivo Cargado");
        MessageBar.setDuration(MessageDuration.LONG);
        MessageBar.show();
        // A new AudioListFragment replaces the old one, so the list is fetched again and includes
        // the new file.
        currentFragment = new AudioListFragment();
        if (currentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contenido_fragmento, currentFragment);
            transaction.commit();
        }

    }

    @Override
    public void onError(Context ctxt, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exc) {

        // The fragment is not replaced on error, so the list keeps what it showed before.
        MessageBar.init(this, null);
        MessageBar.setType(MessageType.ERROR);
        MessageBar.setMessage("ERROR! Al subir el Archivo");
        MessageBar.setDuration(MessageDuration.LONG);
        MessageBar.show();
    }

    @Override
    public void onCancelled(Context ctxt, UploadInfo uploadInfo) {
        Toast.makeText(getBaseContext(), "Cancelado",Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_imagenes);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // "mypref" is the file LoginFragment writes after a successful login.
        appPrefs = this.getSharedPreferences("mypref", MODE_PRIVATE);
        uploadButton = (Boton)findViewById(R.id.boton);

        requestStoragePermission();

        compPrefs = getSharedPreferences("COMP", MODE_PRIVATE);

        uploadButton.setText("{fa-upload} SELECCIONAR MP3");
        // Shows the server's current list under the button before any upload is made.
        currentFragment = new AudioListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contenido_fragmento, currentFragment);
        transaction.commit();

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CargarAudios.this, AudiosSelector.class);
                intent.putExtra("IsNeedRecorder", true);
                // Options for AudiosSelector: the recorder is enabled, the folder list is shown
                // and at most five files can be picked. The result comes back with request code
                // 0x300, which is 768.
                intent.putExtra("MaxNumber", 5);
                intent.putExtra("isNeedFolderList", true);
                startActivityForResult(intent, 0x300);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts one multipart upload of the file at path under the form field "subir_audios",
     * along with the stored token, the client id and UPLOAD_REF (the list it shows). Each call creates a
     * random UUID as the upload id and hands it to a receiver of its own before the request starts,
     * so with several files each one's completion or error is reported.
     */
    public void uploadFile(String path) {
        Log.d("dir", path);
        try {

        String uploadId = UUID.randomUUID().toString();
        SingleUploadBroadcastReceiver uploader = new SingleUploadBroadcastReceiver(this);
        uploader.setUploadID(uploadId);
        uploader.register(this);
        uploaders.add(uploader);
        new MultipartUploadRequest(this, uploadId, getString(R.string.radioinfo_api))
                .addFileToUpload(path, "subir_audios")
                .addParameter("token", PrefsStore.getInstance().getPref(this, "TOKEN_ID"))
                .addParameter("clienteid", PrefsStore.getInstance().getPref(this, "ID_CLIENTE"))
                .addParameter("app", PrefsStore.getInstance().getPref(this, "ID_CLIENTE"))
                .addParameter("admin", "autodj")
                .addParameter("ids", PrefsStore.getInstance().getPref(this, "UPLOAD_REF"))
                .setNotificationConfig(createUploadNotification(this, uploadId, getString(R.string.radioinfo_api)))
                .setMaxRetries(2)
                .startUpload();

        } catch (Exception exc) {
            // Any exception while the request is built or started, for example from a bad path, is
            // shown as a short toast with its message; this method makes no second attempt.
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode){


            // 0x300 matches the code passed to startActivityForResult in onCreate; the switch
            // ignores any other request code.
            case 0x300:
                if(resultCode==RESULT_OK){
                    // A cancelled pick returns a result code other than RESULT_OK and skips this
                    // block, so data is only read after a successful pick.
                    ArrayList<AudioItem> audioItems = data.getParcelableArrayListExtra("ResultPickAudio");
                    StringBuilder select=new StringBuilder();
                    for(AudioItem audioItem:audioItems){
                        // Copied into a final local so that the delayed Runnable can capture it.
                        final String path = audioItem.getPath();

                        // Each file gets its own post with the same one-second delay, not a
                        // growing one, so three picked files start three uploads at about the same
                        // time, each with its own id.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadFile(path);
                            }
                        }, 1000);

                        // The same bar is set up again for every file, and its infinite duration
                        // keeps it on screen until onCompleted hides it.
                        MessageBar.init(this, null);
                        MessageBar.setTypeWithColor(MessageType.CUSTOM, Color.parseColor("#0080C0"));
                        MessageBar.setMessage("Envio en Progreso.Verifique en el Panel de Notificaciones");
                        MessageBar.setDuration(MessageDuration.INFINITE);
                        MessageBar.show();
                        // select only collects the paths for the log line after the loop.
                        select.append(path+"\n");
                    }
                    Log.e("RESPUESTAAAAAAAAAAAAA","hh:"+select.toString());
                }
                break;

        }


    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so upload events that arrive while the
        // activity is paused do not reach the delegate methods.
        for (SingleUploadBroadcastReceiver uploader : uploaders) uploader.unregister(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // An empty grantResults array, which the platform returns when the request is
                // interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this,"Permiso otorgado ahora puede leer el almacenamiento",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this,"Ups, solo denegaste el permiso",Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (SingleUploadBroadcastReceiver uploader : uploaders) uploader.register(this);
    }

}
