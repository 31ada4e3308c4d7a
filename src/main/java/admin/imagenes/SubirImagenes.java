/*
 * Shows an ImageListFragment for one admin and uploads images picked in GaleriasSelector. onCreate
 * splits the launching intent's "null" extra on "=": part 0 goes into the fetch interface path and
 * the upload "ids" field, part 1 is the admin id and part 2 is the TIPO, where SIMPLE allows one
 * pick and any other value five. Picks return in onActivityResult, are queued as UploadItems, and
 * processImages runs one second later, sending wide images through a resized copy and calling
 * uploadFile for each. Each upload gets its own SingleUploadBroadcastReceiver, registered while
 * the activity is resumed, and onCompleted rebuilds the fragment so the list reloads.
 */
package admin.imagenes;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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

import com.turadioinfo.paneladmin.R;

import app.net.PrefsStore;

import galerias.index.GaleriasSelector;
import galerias.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import elnevo.boton.Boton;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

import uploadservice.MultipartUploadRequest;
import uploadservice.ServerResponse;
import uploadservice.UploadInfo;
import uploadservice.UploadNotificationConfig;
import uploadservice.SingleUploadBroadcastReceiver;
import uploadservice.UploadStatusDelegate;

public class SubirImagenes extends AppCompatActivity implements UploadStatusDelegate {
   /**
    * Static so ImageListFragment can read it; set from part 1 of the intent extra in onCreate and
    * again in onCompleted.
    */
   public static String  adminId;
    SharedPreferences prefs;
    ArrayList<String> imagePaths = new ArrayList<>();
    SharedPreferences compPrefs;
   /**
    * Holds the result of the last resize chain; the upload path is rebuilt from the label instead
    * of read from here.
    */
   private File compressedFile;
   private Boton uploadButton;
    Fragment fragment = null;
     /**
      * Filled by onActivityResult and emptied after the loop in processImages, and also in
      * onCompleted.
      */
     List<UploadItem> pendingUploads =new ArrayList<>();
    /**
     * Every monitor created by uploadFile, kept so onPause and onResume can unregister and
     * register them all.
     */
    private ArrayList<SingleUploadBroadcastReceiver> uploadMonitors = new ArrayList<>();

    /**
     * Sets a message, icon and icon colour for each of the progress, completed, error and
     * cancelled states, all under one title, on the ARCHIVOS channel with the ringtone off.
     */
    private UploadNotificationConfig buildNotificationConfig(SubirImagenes activity, String UploadId, String mHttpUrl) {
        UploadNotificationConfig notificationConfig = new UploadNotificationConfig();

        PendingIntent clickIntent = PendingIntent.getActivity(this, 1, new Intent(this, SubirImagenes.class), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationConfig.setNotificationChannelId("ARCHIVOS").setRingToneEnabled(Boolean.valueOf(false)).setTitleForAllStatuses("OW Imagen Upload").setClearOnActionForAllStatuses(true);

        notificationConfig.getProgress().message = ("Subiendo [[TOTAL_FILES]]/[[UPLOAD_RATE]]");
        notificationConfig.getProgress().iconResourceID = (R.drawable.uimage);
        notificationConfig.getProgress().iconColorResourceID = (Color.parseColor("#0099FF"));
        notificationConfig.getCompleted().message = ("Envio completado en [[ELAPSED_TIME]]");
        notificationConfig.getCompleted().iconResourceID = (R.drawable.ok);
        notificationConfig.getCompleted().iconColorResourceID=(Color.GREEN);
        notificationConfig.getError().message = ("Error el enviar Archivo");
        notificationConfig.getError().iconResourceID = (R.drawable.error);
        notificationConfig.getError().iconColorResourceID=(Color.RED);
        notificationConfig.getCancelled().message = ("Subida Cancelada");
        notificationConfig.getCancelled().iconResourceID = (R.drawable.error);
        notificationConfig.getCancelled().iconColorResourceID=(Color.YELLOW);

        return notificationConfig;
    }
    /**
     * Asks for read access to external storage unless it is already granted; request code 123
     * routes the answer to onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return;

        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {


        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, 123);
    }
    /**
     * One queued pick: filePath is the file to read and label names the resized copy; tag and
     * sizeLimit are read only by toString.
     */
    class UploadItem{
        private String filePath;
        private String label;
        private String tag;
        private int sizeLimit;

        public UploadItem(String filePath, String label,
                      String tag,
                      int sizeLimit) {
        this.filePath = filePath;
        this.label = label;
        this.tag = tag;
        this.sizeLimit= sizeLimit;
    }

    @Override
    public String toString() {
        return "dias: name = "+filePath
                +"; Id = "+label
                +"; City = "+tag
                +"; Salary = "+sizeLimit;

    }

}
    public void processImages() {
        // Any exception stops the loop, so the remaining queued items are not sent and nothing is
        // shown for them.
        try {
            // A folder under external storage; a failed mkdirs is only logged, and the loop still
            // runs.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Ondaweb");
            String TAG = "CreateDir";
            if (!mediaStorageDir.exists()
                    && !mediaStorageDir.isDirectory()) {
                if (mediaStorageDir.mkdirs()) {

                    Log.i(TAG, "App dir created");
                } else {

                    Log.w(TAG, "Unable to create app dir!");
                }
            } else {

                Log.i(TAG, "App dir already exists");
            }


            // Each item is decoded in full to learn its width, e.g. a 1200px wide picture takes
            // the resize path and a 640px one is sent as picked.
            for (int a = 0; a < pendingUploads.size(); a++) {
                System.out.println("Item is: " + String.valueOf(pendingUploads.get(a).filePath));
                Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(pendingUploads.get(a).filePath));
                // decodeFile returns null for a file it cannot read as an image; that item is
                // reported and left out, and the later ones are still uploaded.
                if (bitmap == null) {
                    MessageBar.init(this, null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setMessage("ERROR! Al subir el Archivo");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                    continue;
                }
                int width = bitmap.getWidth();
                String newPath;
                // images wider than 700px are compressed into the app folder before upload
                if (width > 700) {
                    File ImageFile = new File(String.valueOf(pendingUploads.get(a).filePath));
                    Toast.makeText(SubirImagenes.this, "Procesando Imagen...", Toast.LENGTH_SHORT).show();
                    // The output path uses the item's label, so two items with the same label map
                    // to the same file.
                    compressedFile = new c.a.a.a_2(this)
                            .a(700)
                            .b(580)
                            .c(90)
                            .a(Bitmap.CompressFormat.JPEG)
                            .a(Environment.getExternalStorageDirectory() + File.separator + "Ondaweb/img_"+String.valueOf(pendingUploads.get(a).label)+".jpg")
                            .a(ImageFile);
                    // Repeats the path given to the chain rather than using compressedFile, so the
                    // upload reads whatever file is at that path.
                    newPath=Environment.getExternalStorageDirectory() + File.separator + "Ondaweb/img_"+String.valueOf(pendingUploads.get(a).label)+".jpg";
                }
                else{
                    newPath=String.valueOf(pendingUploads.get(a).filePath);


                }


                 // One call per readable item; each starts its own upload with its own id.
                 uploadFile(newPath);
            }

        }catch (Exception ignored){


        }
        // Sent or not, these items are done; a later pick sends only its own.
        pendingUploads.clear();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for code 2000, which both picker launches use, are handled; a cancelled
        // pick does nothing.
        if (requestCode == 2000 && resultCode == RESULT_OK){
            if (data == null){

            }else {
                ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                int nrOfAddedImages = images.size();
                for (int i = 0; i< nrOfAddedImages; i++) {
                    Log.d("LISTA", images.get(i).path + "\n");
                    Log.d("nombre", images.get(i).name + "");


                        // The label joins the image name twice around a fixed suffix, e.g. name
                        // a.jpg gives a label that starts and ends with a.jpg; tag and size limit
                        // are fixed values.
                        pendingUploads.add(new UploadItem(images.get(i).path, images.get(i).name + "_ondaweb"+images.get(i).name, "ggggg", 13000));




                }

                // processImages runs one second later on the main thread, after this method
                // returns and the info bar below is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        processImages();
                    }
                }, 1000);
                MessageBar.init(this, null);
                MessageBar.setStyle(MessageType.CUSTOM, Color.parseColor("#0080C0"));
                MessageBar.setMessage("Envio en Progreso.Verifique en el Panel de Notificaciones");
                // Shown with INFINITE duration; onCompleted calls MessageBar.dismiss before
                // showing its own message.
                MessageBar.setDuration(MessageDuration.INFINITE);
                MessageBar.show();

            }
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_imagenes);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("mypref", MODE_PRIVATE);

        uploadButton = (Boton)findViewById(R.id.boton);
        // Returns at once if the permission is already granted.
        requestStoragePermission();





        compPrefs = getSharedPreferences("COMP", MODE_PRIVATE);


        Intent intent = getIntent();
        // The extra is keyed by the literal string "null" and must be present with at least three
        // "="-separated parts, or the indexing below throws.
        final String msj = intent.getStringExtra("null");
        final String parts[] = msj.split("=");
        adminId=parts[1];

        fragment = new ImageListFragment();
        Bundle args = new Bundle();
        // e.g. parts a, b and c give ID "b&interface=index_imagenes/a/" and TIPO "c".
        args.putString("ID",parts[1]+"&interface=index_imagenes/"+parts[0]+"/");
        args.putString("TIPO",parts[2]);
        SharedPreferences.Editor editor = compPrefs.edit();
        editor.putString("TIPO", parts[2]);
        // commit writes synchronously, so the fragment reads the new TIPO from COMP when its fetch
        // returns.
        editor.commit();
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.contenido_fragmento, fragment);
        fragmentTransaction.commit();

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SIMPLE lets the picker return one image, any other TIPO five; both launches use
                // request code 2000.
                if (parts[2].equals("SIMPLE")){
                    Intent intent = new Intent(SubirImagenes.this, GaleriasSelector.class);
                    intent.putExtra("limit", 1);

                    startActivityForResult(intent, 2000);


                }
                else{
                    Intent intent = new Intent(SubirImagenes.this, GaleriasSelector.class);
                    intent.putExtra("limit", 5);
                    startActivityForResult(intent, 2000);
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregisters every monitor while the activity is paused; onResume registers them again.
        for (SingleUploadBroadcastReceiver uploadMonitor : uploadMonitors) uploadMonitor.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reports on the first requested permission; an empty result counts as denied.
        if (requestCode == 123) {
            Toast.makeText(this,
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            ? "Permiso otorgado ahora puede leer el almacenamiento"
                            : "Ups, solo denegaste el permiso", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {
        Log.d("Progress",String.valueOf(uploadInfo));

    }
    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
        Intent intent = getIntent();

        // Drops any items still queued.
        if (pendingUploads.size()>0){
            pendingUploads.clear();
        }
        MessageBar.dismiss();
        MessageBar.init(this, null);
        MessageBar.setStyle(MessageType.CUSTOM, Color.parseColor("#669900"));
        MessageBar.setMessage("Archivo Cargado");
        MessageBar.setDuration(MessageDuration.LONG);
        MessageBar.show();
        final String msj = intent.getStringExtra("null");
        final String parts[] = msj.split("=");
        adminId = parts[1];
        fragment = new ImageListFragment();
        Bundle args = new Bundle();

        args.putString("ID",parts[1]+"&interface=index_imagenes/"+parts[0]+"/");
        fragment.setArguments(args);

        if (fragment != null){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contenido_fragmento, fragment);

            fragmentTransaction.commit();
        }

    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
        // Shows an error bar but leaves the list and the queue as they are.
        MessageBar.init(this, null);
        MessageBar.setType(MessageType.ERROR);
        MessageBar.setMessage("ERROR! Al subir el Archivo");
        MessageBar.setDuration(MessageDuration.LONG);
        MessageBar.show();

    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {

        Toast.makeText(getBaseContext(), "Cancelado", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers every monitor created so far again, including those whose uploads have already
        // finished.
        for (SingleUploadBroadcastReceiver uploadMonitor : uploadMonitors) uploadMonitor.register(this);
    }

    /**
     * Reads admin and ids from the intent extra again, so it needs the same three-part format as
     * onCreate.
     */
    public void uploadFile(String fileToUpload) {
        Log.d("dir",fileToUpload);




        final String uploadId = UUID.randomUUID().toString();
        try {
            // The id is handed to a monitor of its own before the request is built, so callbacks
            // for this upload reach this activity, whatever other uploads run beside it.
            SingleUploadBroadcastReceiver uploadMonitor = new SingleUploadBroadcastReceiver(SubirImagenes.this);
            uploadMonitor.setUploadID(uploadId);
            uploadMonitor.register(this);
            uploadMonitors.add(uploadMonitor);

            Intent intent = getIntent();
            final String msj = intent.getStringExtra("null");
            final String parts[] = msj.split("=");
            // The file goes in the subir_archivos field, token and client id come from PrefsStore,
            // and the client id is sent as both clienteid and app; up to two retries are allowed.
            MultipartUploadRequest uploadRequest = new MultipartUploadRequest(this, uploadId, getString(R.string.radioinfo_api))
                    .addFileToUpload(fileToUpload,"subir_archivos")
                    .addParameter("token", PrefsStore.getInstance().getPref(this,"TOKEN_ID"))
                    .addParameter("clienteid", PrefsStore.getInstance().getPref(this,"ID_CLIENTE"))
                    .addParameter("app",PrefsStore.getInstance().getPref(this,"ID_CLIENTE"))
                    .addParameter("admin",parts[1])
                    .addParameter("ids", parts[0])
                    .setNotificationConfig(this.buildNotificationConfig(this, uploadId,getString(R.string.radioinfo_api)))
                    .setMaxRetries(2);
            Log.e("eeeeeeeeeeeeeeeeee",parts[0]);



            uploadRequest.startUpload();
        }catch (Exception exc) {
            // Any failure before the upload starts, including a malformed extra, shows the
            // exception's message in a toast, and the monitor registered above stays in the list.
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


}
