/*
 * Lets a user pick images from a gallery screen and sends each one as a multipart upload, with one
 * row per upload in a list and a dialog on each row to cancel it. Picked images arrive in
 * onActivityResult and are queued in items. One second later prepareImages passes each to
 * uploadFile, which adds an entry to TuRadioInfo.categories under a random id, adds a row tagged
 * with that id and starts the request. Progress comes as a "KEY" broadcast that progressReceiver
 * matches to rows by tag; at 100 the row and its entry are removed four seconds later.
 * TuRadioInfo.categories is static, so restoreUploads can rebuild the rows when the view is
 * created again, and the receivers are only registered between onResume and onPause.
 */
package admin.upload;

import app.net.ActivityBridge;
import app.net.PrefsStore;

import admin.TuRadioInfo;
import admin.Up;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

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
import elnevo.radioinfoapi.HTMLInterfacesAPI;

import uploadservice.UploadService;
import uploadservice.MultipartUploadRequest;
import uploadservice.ServerResponse;
import uploadservice.UploadInfo;
import uploadservice.UploadNotificationConfig;
import uploadservice.SingleUploadBroadcastReceiver;
import uploadservice.UploadStatusDelegate;

/**
 * Serves as the UploadStatusDelegate given to the SingleUploadBroadcastReceiver in
 * onActivityCreated. Of its callbacks only onProgress does anything, and it only logs the percent;
 * rows are updated through progressReceiver instead.
 */
public class ImageUploadFragment extends Fragment implements UploadStatusDelegate {
    /**
     * Built in onActivityCreated with this fragment as delegate. It is registered in onResume and
     * unregistered in onPause, and each uploadFile call sets its id to the newest upload.
     */
    private SingleUploadBroadcastReceiver uploader;
    private Boton selectButton;
    /**
     * Holds one inflated aaa_upload_ui row per upload. Each row's tag is its upload id, which
     * progressReceiver compares with the broadcast "tag" extra.
     */
    private HTMLInterfacesAPI uploadList;
    /**
     * Taken from the container in onCreateView and left null when there is no container. Every
     * inflate, dialog and MessageBar call in this class goes through it.
     */
    Context context;
    Fragment parentFragment = null;
    /**
     * Replaced in onActivityCreated: "SIMPLE" when there are no arguments, otherwise the "ids"
     * argument. Only "SIMPLE" passes a limit of 1 to the gallery; any other value passes 5.
     */
    public String mode="componentes";
    /**
     * Images picked but not yet sent. onActivityResult fills it and prepareImages empties it once
     * its loop has finished.
     */
    List<UploadItem> items = new ArrayList<>();
    private File compressedFile;

    /**
     * One picked image: its source path, an id built as "<imageId>_samplepanel<imageId>", a name
     * that becomes the row label and category, and a size limit that onActivityResult always sets
     * to 13000.
     */
    class UploadItem
    {
        private String path;
        private int sizeLimit;
        private String id,name;

        public UploadItem(String path, String id, String name, int sizeLimit)
        {
            this.path = path;
            this.id=id;
            this.name=name;
            this.sizeLimit=sizeLimit;
        }

        @Override
        public String toString()
        {
            // Prints path, id, name and sizeLimit in that order, under the fixed labels written
            // here.
            return "dias:" + " name = " + path + "; Id = " + id+"; City = "+name+"; Salary = "+sizeLimit;
        }
    }

    /**
     * Sets the text, icon and colour for the progress, completed, error and cancelled states on
     * channel "ARCHIVOS". The [[PROGRESS]], [[UPLOAD_RATE]] and [[ELAPSED_TIME]] placeholders stay
     * in the strings for the upload service. A new config is built on each call, so each upload
     * gets its own.
     */
    private UploadNotificationConfig buildUploadNotification(final ImageUploadFragment uploadActivity, String uploadId, String radioinfo_api) {
        UploadNotificationConfig config = new UploadNotificationConfig();

        final Intent cancelIntent = new Intent(context, ImageUploadFragment.class);
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        config.setNotificationChannelId("ARCHIVOS")
                .setRingToneEnabled(Boolean.valueOf(false))
                .setTitleForAllStatuses("RI Imagenes Upload")
                .setClearOnActionForAllStatuses(true);
        config
                .getProgress()
                .message = "Subiendo ([[PROGRESS]]) [[UPLOAD_RATE]]";
        Log.e("Progresfffffs","[[UPLOAD_RATE]]");
        config
                .getProgress().iconResourceID=R.drawable.uimage;
        config
                .getProgress().iconColorResourceID= Color.parseColor("#0099FF");

        config.getCompleted().message="Envio completado en [[ELAPSED_TIME]]";
        config.getCompleted().iconResourceID=R.drawable.ok;
        config.getCompleted().iconColorResourceID=Color.GREEN;
        config.getError().message="Error el enviar Archivo";
        config.getError().iconResourceID=R.drawable.error;
        config.getError().iconColorResourceID=Color.RED;


        config.getCancelled().message="Subida Cancelada";
        config.getCancelled().iconResourceID=R.drawable.error;
        config.getCancelled().iconColorResourceID=Color.YELLOW;

        return config;
    }



    // Rebuilds the rows of the uploads that are still registered
    private void restoreUploads() {

        // Runs on every onActivityCreated. Each entry still in the static list gets a row labelled
        // with its value and tagged with its id, so progress broadcasts for uploads started before
        // the view was recreated find a row again.
        if(TuRadioInfo.categories.size()>0)
            for (int d=0; d <TuRadioInfo.categories.size(); d++) {
                Log.e("tagg valorr"+ TuRadioInfo.categories.get(d).value, "gfgdf id: ");
                Log.e("tagg idd"+ TuRadioInfo.categories.get(d).id, "gfgdf id: ");

                LayoutInflater inflater = (LayoutInflater) context.getSystemService((Context.LAYOUT_INFLATER_SERVICE));
                if (inflater != null) {
                    final View itemView = inflater.inflate(R.layout.aaa_upload_ui, null);
                    final Textos estado = (Textos) itemView.findViewById(R.id.estado);
                    estado.setText("{fa-clock-o} "+TuRadioInfo.categories.get(d).value);
                    final Boton boton= (Boton) itemView.findViewById(R.id.boton);
                    estado.setTag(TuRadioInfo.categories.get(d).value);
                    itemView.setTag(TuRadioInfo.categories.get(d).id);
                    // Captured for each row, so the cancel action stops and removes the right
                    // upload after the loop has moved on.
                    final String uploadId=TuRadioInfo.categories.get(d).id;
                    boton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ImageUploadFragment.this.context) ;

                            LayoutInflater li = (LayoutInflater) ImageUploadFragment.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            final View dialogLayout = li.inflate(R.layout.alerta_acciones, null);
                            final AlertDialog deleteDialog = builder.create();
                            final Button cancelButton = (Button) dialogLayout.findViewById(R.id.Btncancelar);
                            final Boton eliminar=(Boton) dialogLayout.findViewById(R.id.Btneliminar);
                            final TextView datos=(TextView) dialogLayout.findViewById(R.id.datos);
                            final TextView mensaje=(TextView) dialogLayout.findViewById(R.id.mensaje);
                            mensaje.setTextSize(16f);
                            final Textos cerrar=(Textos) dialogLayout.findViewById(R.id.cerrar);
                            eliminar.setTypeface(Up.boldTypeface);
                            eliminar.setText("DETENER");
                            datos.setText("Cancelar Subida");


                            deleteDialog.setView(dialogLayout);


                            deleteDialog.show();
                            eliminar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stops the upload in the service, removes the row, and then
                                    // removes only the first entry with this id. When no entries
                                    // remain, the select button is enabled and turned blue again.
                                    UploadService.stopUpload(uploadId);
                                    uploadList.removeView(itemView);
                                    for (int i = 0; i < TuRadioInfo.categories.size(); i++) {
                                        if (uploadId.equals(TuRadioInfo.categories.get(i).id)) {
                                            TuRadioInfo.categories.remove(i);
                                            break;
                                        }
                                    }
                                    if(TuRadioInfo.categories.size()==0) {
                                        selectButton.setEnabled(true);
                                        selectButton.setBackgroundColor(Color.parseColor("#2196F3"));

                                    }
                                    deleteDialog.dismiss();

                                    int childCount = uploadList.getChildCount();

                                }
                            });

                            cerrar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                }
                            });
                        }});
                    // Rows are added in list order, so restored rows keep the order in which their
                    // uploads were added.
                    uploadList.addView(itemView);



                }
            }

    }

    /**
     * Puts a new UploadFragment into contenido_fragmentoa when k() is non-null. Any exception is
     * swallowed and nothing is replaced.
     */
    private void loadFragment() {
        try {
            FragmentTransaction fragmentTransaction;


            if(k()!=null) {

                fragmentTransaction= k().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.contenido_fragmentoa,new UploadFragment());
                fragmentTransaction.commit();
            }
        }catch(Exception e){
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached here. onActivityCreated looks up its views later through
        // getView().
        View view = inflater.inflate(R.layout.a_imagenesa, container, false);
        if (container != null) {
            context=container.getContext();
        }



        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 2000 is the request code that both select-button listeners use with the GaleriasSelector
        // intent. The result carries the chosen Image objects under "images".
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> imagesList = data.getParcelableArrayListExtra("images");
            int imageCount = imagesList.size();
            for (int i = 0; i < imageCount; i++) {
                Log.d("LISTA",imagesList.get(i).path+"\n");
                Log.d("nombre",""+imagesList.get(i).id);
                // Example: an image with id 7 and name "foto" becomes an item with id
                // "7_samplepanel7", name "foto" and size limit 13000. Later that id also names the
                // copy img_7_samplepanel7.jpg.
                items.add(new UploadItem(imagesList.get(i).path, ""+imagesList.get(i).id+"_samplepanel"+imagesList.get(i).id, ""+imagesList.get(i).name, 13000));
            }

            // The Handler is created on the thread running this callback, so prepareImages runs
            // there one second later. The "Preparando Archivos..." bar appears right away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    prepareImages();

                }
            }, 1000);


            MessageBar.init(context,null);

            MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#0080C0"));

            MessageBar.setText("Preparando Archivos...");
            MessageBar.setDuration(MessageDuration.LONG);
            MessageBar.show();
        }
    }



    @Override
    public void onProgress(final Context context, UploadInfo uploadInfo) {
        Log.e("Progress", String.valueOf(uploadInfo.getProgressPercent()));

        }

    // Updates the row of the upload named in the progress broadcast
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        // Each broadcast first brings the select button in line with categories: enabled and blue
        // when the list is empty, disabled otherwise. A "tag" of "des" only recolours the button.
        // Any other tag is matched against row tags, and "data" must hold the percent as a decimal
        // string.
        @Override
        public void onReceive(Context context, Intent intent) {


            try {
                int childCount = uploadList.getChildCount();
                if (TuRadioInfo.categories.size() == 0) {
                    selectButton.setEnabled(true);
                    selectButton.setBackgroundColor(Color.parseColor("#2196F3"));
                } else
                    selectButton.setEnabled(false);

                if(intent.getStringExtra("tag")!=null) {
                    if (intent.getStringExtra("tag").equals("des")) {
                        selectButton.setBackgroundColor(Color.parseColor("#2196F3"));
                        return;
                    }
                    // Every row is checked, not just the first match. Each match shows the percent
                    // in bold ahead of the label stored in estado's tag; both values are
                    // HTML-escaped, so names containing < or & appear as text.
                    for (int i = 0; i < childCount; i++) {
                        final View itemView = uploadList.getChildAt(i);

                        if (intent.getStringExtra("tag").equals(itemView.getTag())) {
                            ProgressBar progreso;
                            progreso=((ProgressBar) itemView.findViewById(R.id.loader));


                            final Textos estado=(Textos) itemView.findViewById(R.id.estado);

                            // Html.fromHtml with a mode flag exists from API 24 (N). Older devices
                            // use the one-argument form with the same markup.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                estado.setText(Html.fromHtml("{fa-cloud-upload}<strong>" + " " + TextUtils.htmlEncode(String.valueOf(intent.getStringExtra("data"))) + "%" + " "+"</strong>"+" - "+ TextUtils.htmlEncode(String.valueOf(estado.getTag())), Html.FROM_HTML_MODE_LEGACY));

                            } else
                                estado.setText(Html.fromHtml( "{fa-cloud-upload}<strong>" + " " + TextUtils.htmlEncode(String.valueOf(intent.getStringExtra("data"))) + "%" + " "+"</strong>"+" - "+TextUtils.htmlEncode(String.valueOf(estado.getTag()))));

                            final Boton boton= (Boton) itemView.findViewById(R.id.boton);
                            // Only the exact string "100" ends a row: its cancel button is hidden,
                            // the bar switches to progreso_ok and a message shows. Four seconds
                            // later the row and its entry are removed, and a new
                            // ImageUploadFragment is shown through ActivityBridge with the
                            // UPLOAD_TIPO pref. The cast requires the fragment's context to be the
                            // TuRadioInfo activity.
                            if(intent.getStringExtra("data").equals("100")&&progreso!=null) {
                                boton.setVisibility(View.GONE);
                                progreso.setProgressDrawable(ImageUploadFragment.this.getResources().getDrawable(R.drawable.progreso_ok));

                                MessageBar.init(ImageUploadFragment.this.context,null);

                                MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#669900"));

                                MessageBar.setText("Archivo Cargado");
                                MessageBar.setDuration(MessageDuration.LONG);
                                MessageBar.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadList.removeView(itemView);
                                        for (int k = 0; k < TuRadioInfo.categories.size(); k++)
                                            if (String.valueOf(itemView.getTag()).equals(TuRadioInfo.categories.get(k).id)) {
                                                TuRadioInfo.categories.remove(k);
                                                break;
                                            }
                                        ActivityBridge bridge = new ActivityBridge((TuRadioInfo) ImageUploadFragment.this.context);
                                        ImageUploadFragment img= new ImageUploadFragment();
                                        bridge.showMessage(img, PrefsStore.getInstance().getPref(ImageUploadFragment.this.context,"UPLOAD_TIPO"), true);

                                    }
                                }, 4000);
                            }

                            // If "data" is not a number, parseInt throws, the catch below logs it,
                            // and the remaining rows are skipped for this broadcast.
                            if (progreso != null)
                                progreso.setProgress(Integer.parseInt(intent.getStringExtra("data")));

                        }
                        Log.e("tagg EEEEE"+String.valueOf(itemView.getTag()), "gfgdf id: ");
                    }
                }
            }catch (Exception e)
            {
                // Also catches a missing "data" extra, since the code calls methods on it
                // directly.
                Log.e("tagg error", "//// id: ");
            }
        }
    };


    /**
     * Empty: completion is handled when progressReceiver sees "100".
     */
    @Override
    public void onCompleted(final Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {

}

    @Override
    public void onCancelled(final Context context, UploadInfo uploadInfo) {
    }

    /**
     * Needs getView() to be non-null, so it depends on onCreateView having returned a view.
     * uploadList and selectButton are assigned before restoreUploads because its rows and cancel
     * actions use both.
     */
    @Override
    public void onActivityCreated(Bundle SavedInstanceState)
    {
        super.onActivityCreated(SavedInstanceState);
        super.g(SavedInstanceState);
        uploadList=(HTMLInterfacesAPI) getView().findViewById(R.id.total);
        selectButton=(Boton) getView().findViewById(R.id.boton);
        uploader = new SingleUploadBroadcastReceiver(this);
        selectButton.setText("{fa-upload} SELECCIONAR IMAGEN");

        mode=  getArguments()==null?"SIMPLE":getArguments().getString("ids");




        if(mode.equals("SIMPLE")) {
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes limit 1 to GaleriasSelector here and 5 in the other branch. The
                    // result comes back to onActivityResult under request code 2000.
                    Intent intent = new Intent(k(), GaleriasSelector.class);
                    intent.putExtra("limit", 1);
                    ImageUploadFragment.this.startActivityForResult(intent, 2000);
                }
            });




        }else {
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(k(), GaleriasSelector.class);
                    intent.putExtra("limit", 5);
                    ImageUploadFragment.this.startActivityForResult(intent, 2000);

                }
            });
        }




        loadFragment();


        restoreUploads();

    }

    /**
     * Unregisters both receivers only when k() is non-null. Exceptions are swallowed, including
     * the IllegalArgumentException that Context.unregisterReceiver throws for a receiver that is
     * not registered.
     */
    @Override
    public void onPause() {

        try
        {
            if(k()!=null)
            {
                uploader.unregister(k());
                k().unregisterReceiver(progressReceiver);
            }

        }catch (Exception e)
        {}

        super.onPause();
    }


    /**
     * Runs one second after a pick. It creates the Samplepanel folder on external storage if it is
     * absent (a failure is only logged), then uploads each queued item. An exception ends the loop
     * and skips items.clear(), so the unsent items stay queued for the next pick.
     */
    public void prepareImages()
    {
        try {
            // Create an App dir
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Samplepanel");
            // True only when nothing exists at the path. A plain file with that name goes to the
            // "already exists" branch.
            if (!file.exists() && !file.isDirectory()) {
                if (file.mkdirs()) {
                    String message = "App dir created";
                    Log.i("CreateDir", message);
                } else {
                    String message = "Unable to create app dir!";
                    Log.w("CreateDir", message);
                }
            } else {
                String message = "App dir already exists";
                Log.i("CreateDir", message);
            }

            // Items are cleared once sent, so a later batch sends only its own.
            for (int te = 0; te < items.size(); te++) {
                String path;
                System.out.println("Item is: " + String.valueOf(items.get(te).path));
                // decodeFile returns null when the file cannot be decoded as a bitmap, which the
                // next check relies on. Here the full bitmap is decoded just to read its width.
                Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(items.get(te).path));
                // a file that is no image is reported and left out; the later ones are still sent
                if (bitmap == null) {
                    MessageBar.init(context, null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setText("ERROR! Al subir el Archivo");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                    continue;
                }
                // wide images are scaled down to a JPEG copy before uploading
                if (bitmap.getWidth() > 900) {
                    File compressed = new File(String.valueOf(items.get(te).path));
                    compressedFile = new c.a.a.a_2(context)
                            .a(900)
                            .b(680)
                            .c(96)
                            .a(Bitmap.CompressFormat.JPEG)
                            .a(Environment.getExternalStorageDirectory() + File.separator + "Samplepanel"+"/img_"+ String.valueOf(items.get(te).id)+".jpg")
                            .a(compressed);
                    path = Environment.getExternalStorageDirectory() + File.separator + "Samplepanel"+"/img_"+ String.valueOf(items.get(te).id)+".jpg";
                    // The item's name is passed as the category, which becomes the row label and
                    // the value of the entry.
                    uploadFile(path, items.get(te).name);
                } else {
                    path = String.valueOf(items.get(te).path);
                    uploadFile(path, items.get(te).name);
                }
            }
            items.clear();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Sets one fresh UUID as the uploader's id, the entry id and the row tag, so progress
     * broadcasts, cancel and restoreUploads all find the upload by that single value. The request
     * then sends the file in field "subir_archivos" to the radioinfo_api address with the token,
     * client, admin and ids prefs, with setMaxRetries(2).
     */
    public void uploadFile(String image,String category)
    {
        try {
            final String uploadId = UUID.randomUUID().toString();
            uploader.setUploadID(uploadId);
            // Each call adds one entry. While any entry remains, progressReceiver keeps the select
            // button disabled.
            TuRadioInfo.categories.add(new TuRadioInfo.Category(category, uploadId));

            LayoutInflater inflater = (LayoutInflater) context.getSystemService((Context.LAYOUT_INFLATER_SERVICE));
            if (inflater != null) {
                final View itemView = inflater.inflate(R.layout.aaa_upload_ui, null);
                final Textos estado = (Textos) itemView.findViewById(R.id.estado);
                estado.setText("{fa-clock-o} "+category);
                final Boton boton= (Boton) itemView.findViewById(R.id.boton);

                estado.setTag(category);
                itemView.setTag(uploadId);
                boton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context) ;

                        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        final View dialogLayout = li.inflate(R.layout.alerta_acciones, null);
                        final AlertDialog deleteDialog = builder.create();
                        final Button cancelButton = (Button) dialogLayout.findViewById(R.id.Btncancelar);
                        final Boton eliminar=(Boton) dialogLayout.findViewById(R.id.Btneliminar);
                        final TextView datos=(TextView) dialogLayout.findViewById(R.id.datos);
                        final TextView mensaje=(TextView) dialogLayout.findViewById(R.id.mensaje);
                        mensaje.setTextSize(16f);
                        final Textos cerrar=(Textos) dialogLayout.findViewById(R.id.cerrar);
                        eliminar.setTypeface(Up.boldTypeface);
                        eliminar.setText("DETENER");
                        datos.setText("Cancelar Subida");


                        deleteDialog.setView(dialogLayout);


                        deleteDialog.show();
                        eliminar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling stops the upload by id, removes its row, and drops
                                // every matching category entry. As with the restored rows, the
                                // select button comes back when no upload is left.
                                UploadService.stopUpload(uploadId);
                                uploadList.removeView(itemView);
                               if(TuRadioInfo.categories.size()>0)
                                for(int d=0; d<TuRadioInfo.categories.size(); d++)
                                {
                                    if(uploadId.equals(TuRadioInfo.categories.get(d).id))
                                    {
                                        TuRadioInfo.categories.remove(d);

                                    }
                                }
                                if (TuRadioInfo.categories.size() == 0) {
                                    selectButton.setEnabled(true);
                                    selectButton.setBackgroundColor(Color.parseColor("#2196F3"));
                                }
                                deleteDialog.dismiss();

                            }
                        });

                        cerrar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });
                    }});
                uploadList.addView(itemView);



            }

            // The same ID_CLIENTE pref value fills both "clienteid" and "app".
            new MultipartUploadRequest(context, uploadId, getString(R.string.radioinfo_api))
                            .addFileToUpload(image, "subir_archivos")
                                    .addParameter("token", PrefsStore.getInstance().getPref(context,"TOKEN_ID"))
                                    .addParameter("clienteid", PrefsStore.getInstance().getPref(context,"ID_CLIENTE"))
                                     .addParameter("app", PrefsStore.getInstance().getPref(context,"ID_CLIENTE"))
                                    .addParameter("admin", PrefsStore.getInstance().getPref(context,"UPLOAD_COMP"))
                                    .addParameter("ids", PrefsStore.getInstance().getPref(context,"UPLOAD_ID"))
                                    .setNotificationConfig(buildUploadNotification(this, uploadId, getString(R.string.radioinfo_api)))
                                    .setMaxRetries(2)
                                    .startUpload();




        } catch (Exception exc) {
            // Any failure only shows a short toast. The entry added at the start of this method is
            // kept, along with the row if it was already added.
            Toast.makeText(context, "ERROR!", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Receivers are registered only while the fragment is resumed. progressReceiver listens for
     * the "KEY" action, so broadcasts sent while paused do not reach any row.
     */
    @Override
    public void onResume() {

        try
        {
            if(k()!=null)
            {
                uploader.register(k());
                k().registerReceiver(progressReceiver, new IntentFilter("KEY"));
            }

        }catch (Exception e)
        {}

        super.onResume();
    }





}
