/*
 * Lets the user pick up to five audio files and uploads each one as a multipart request, showing
 * one row per upload. Every upload gets a random UUID that is shared by the upload request, the
 * row's view tag and an entry in the static TuRadioInfo.categories list. Progress comes back
 * through a broadcast with action "KEY": the receiver finds the row whose tag equals the
 * broadcast's "tag" and updates its label and bar. When a row reaches 100 it is removed after four
 * seconds. The receivers are registered in onResume and unregistered in onPause, and
 * onActivityCreated rebuilds rows from categories so pending uploads reappear when the fragment is
 * recreated.
 */
package admin.autodj;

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
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import audios.selector.data.model.AudioItem;
import audios.selector.index.AudiosSelector;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.util.ArrayList;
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
 * Also acts as the upload delegate through the SingleUploadBroadcastReceiver created in
 * onActivityCreated, though its rows are driven by the "KEY" receiver rather than these callbacks.
 */
public class UploadFragment extends Fragment implements UploadStatusDelegate {

    /**
     * Picker button; its visibility is toggled so it shows while categories is empty and hides
     * while uploads are pending.
     */
    private Boton uploadButton;
    /**
     * Created with this fragment as delegate; registered and unregistered alongside the "KEY"
     * receiver.
     */
    private SingleUploadBroadcastReceiver uploader;
    /**
     * Only assigned in onCreateView when the container is non-null; inflating rows and building
     * requests both depend on it.
     */
    Context context;
    /**
     * Holds one inflated row per upload, each tagged with its upload id so the receiver and stop
     * buttons can find it.
     */
    private HTMLInterfacesAPI uploadList;

    // Receives the "KEY" progress broadcasts and updates the matching row in uploadList
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                // Read once before the loop, so rows removed later by the delayed runnable do not
                // affect this pass.
                final int totalChilds = uploadList.getChildCount();

                // Rechecked on every broadcast: an empty categories list shows the picker and
                // swaps in the empty-state fragment, otherwise the picker is hidden.
                if (TuRadioInfo.categories.size() == 0) {
                    uploadButton.setVisibility(View.VISIBLE);
                    showEmptyStateFragment();
                } else {
                    uploadButton.setVisibility(View.GONE);
                }

                if (intent.getStringExtra("tag") != null) {

                    // A "des" tag only re-shows the picker and touches no row; any other tag is
                    // treated as an upload id.
                    if (intent.getStringExtra("tag").equals("des")) {
                        uploadButton.setVisibility(View.VISIBLE);

                    } else {

                        for (int i = 0; i < totalChilds; i++) {

                            final View itemView = uploadList.getChildAt(i);
                            // Rows are matched by their view tag, which uploadFile and
                            // restoreUploads set to the upload id.
                            if (intent.getStringExtra("tag").equals(itemView.getTag())) {


                                ProgressBar mProgressBar = itemView.findViewById(R.id.loader);
                                Textos estado = itemView.findViewById(R.id.estado);

                                // Both the progress value and the stored file name are
                                // HTML-escaped before going into fromHtml, so markup characters in
                                // a file name show as text; String.valueOf turns a missing value
                                // into "null" instead of throwing.
                                String progressText = Html.escapeHtml(String.valueOf(intent.getStringExtra("data")));
                                String nameText = Html.escapeHtml(String.valueOf(estado.getTag()));
                                // For example, data "42" and name "song.mp3" give
                                // "{fa-cloud-upload}<strong> 42% </strong> - song.mp3"; the two
                                // branches differ only in the fromHtml overload available on the
                                // running API level.
                                estado.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("{fa-cloud-upload}<strong> " + progressText + "% </strong> - " + nameText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml("{fa-cloud-upload}<strong> " + progressText + "% </strong> - " + nameText));

                                Boton removeButton = itemView.findViewById(R.id.boton);
                                // Completion needs the exact string "100"; if "data" is absent
                                // this call throws and the catch below logs it, and rows without a
                                // loader view never complete here.
                                if (intent.getStringExtra("data").equals("100") && mProgressBar!=null) {
                                    removeButton.setVisibility(View.GONE);
                                    mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progreso_ok));
                                    MessageBar.init(UploadFragment.this.context,null);
                                    MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#669900"));
                                    MessageBar.setText("Archivo Cargado");
                                    MessageBar.setDuration(MessageDuration.LONG);
                                    MessageBar.show();

                                    // Delays cleanup by 4000 ms so the finished row and its green
                                    // bar stay visible before it disappears.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            // Removes the row and then the first categories entry
                                            // with the same id, keeping the list and the views in
                                            // step.
                                            uploadList.removeView(itemView);
                                            for (int k = 0; k < TuRadioInfo.categories.size(); k++)
                                                if (String.valueOf(itemView.getTag()).equals(TuRadioInfo.categories.get(k).id)) {
                                                    TuRadioInfo.categories.remove(k);
                                                    break;
                                                }

                                            ActivityBridge activityBridge = new ActivityBridge((TuRadioInfo) UploadFragment.this.context);
                                            // Hands a fresh UploadFragment and the saved
                                            // "UPLOAD_TIPO" preference to
                                            // ActivityBridge.showMessage once the finished row is
                                            // gone.
                                            activityBridge.showMessage(new UploadFragment(), PrefsStore.getInstance().getPref(UploadFragment.this.context, "UPLOAD_TIPO"), true);

                                        }
                                    }, 4000);

                                }

                                // Sets the bar to the numeric value of "data"; a non-numeric value
                                // makes parseInt throw, and the catch ends the whole broadcast.
                                if(mProgressBar!=null)mProgressBar.setProgress(Integer.parseInt(intent.getStringExtra("data")));
                            }

                            Log.e("tagg EEEEE" + itemView.getTag(), "gfgdf id: ");
                        }

                    }
                }

            } catch (Exception e) {
                // Any failure while handling a broadcast is logged and that update is dropped.
                Log.e("tagg error", "//// id: ");
            }

        }
    };

    /**
     * Builds the notification shown by the upload service, with separate message, icon and color
     * for progress, completion, error and cancellation; the bracketed tokens in the messages are
     * placeholders left for the upload library to fill in.
     */
    private UploadNotificationConfig buildNotification(final UploadFragment uploadFragment, final String id, final String serverUrl) {
        final UploadNotificationConfig config = new UploadNotificationConfig();

        PendingIntent.getActivity(context, 1, new Intent(context, UploadFragment.class), PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the "ARCHIVOS" channel with the ringtone off, one title for every status, and
        // notifications cleared when their action is tapped.
        config.setNotificationChannelId("ARCHIVOS").setRingToneEnabled(Boolean.valueOf(false)).setTitleForAllStatuses("RI Audios Upload").setClearOnActionForAllStatuses(true);
        config.getProgress().message = "Subiendo ([[PROGRESS]]) [[UPLOAD_RATE]]";
        Log.e("Progresfffffs", "[[UPLOAD_RATE]]");
        config.getProgress().iconResourceID = R.drawable.uimage;
        config.getProgress().iconColorResourceID = Color.parseColor("#0099FF");

        config.getCompleted().message = "Envio completado en [[ELAPSED_TIME]]";
        config.getCompleted().iconResourceID = R.drawable.ok;
        config.getCompleted().iconColorResourceID = Color.GREEN;

        config.getError().message = "Error el enviar Archivo";
        config.getError().iconResourceID = R.drawable.error;
        config.getError().iconColorResourceID = Color.RED;

        config.getCancelled().message = "Subida Cancelada";
        config.getCancelled().iconResourceID = R.drawable.error;
        config.getCancelled().iconColorResourceID = Color.YELLOW;

        return config;


    }

    /**
     * Replaces the contenido_fragmentoa container with an AudioListFragment, but only when k()
     * returns non-null; any exception from the transaction, such as committing after state is
     * saved, is logged and ignored.
     */
    private void showEmptyStateFragment() {


        try {


            if (k() != null) {

                FragmentTransaction fragmentTransaction = k().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.contenido_fragmentoa, new AudioListFragment());
                fragmentTransaction.commit();

            }


        } catch (Exception e) {
            Log.e("ERROR FRAME", "DDhh:");
        }
    }

    /**
     * Recreates one row per categories entry in list order, so uploads started before the fragment
     * was rebuilt keep a visible row that later "KEY" broadcasts can match.
     */
    private void restoreUploads() {


        if (TuRadioInfo.categories.size() > 0) {

            for (int i = 0; i < TuRadioInfo.categories.size(); i++) {
                Log.e("tagg valorr" + TuRadioInfo.categories.get(i).value, "gfgdf id: ");
                Log.e("tagg idd" + TuRadioInfo.categories.get(i).id, "gfgdf id: ");

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (inflater != null) {
                    // Rows are inflated without a parent; their layout parameters are applied when
                    // addView attaches them to uploadList.
                    final View itemView = inflater.inflate(R.layout.aaa_upload_ui, null);

                    Textos estado = (Textos) itemView.findViewById(R.id.estado);
                    estado.setText("{fa-clock-o} " + TuRadioInfo.categories.get(i).value);


                    Boton removeButton = itemView.findViewById(R.id.boton);

                    // The name goes on the label's tag because the receiver rebuilds the label
                    // from it on every progress update.
                    estado.setTag(TuRadioInfo.categories.get(i).value);
                    itemView.setTag(TuRadioInfo.categories.get(i).id);
                    // Copied to a final local so the click listeners below capture this row's id
                    // rather than the loop index.
                    final String uploadId = TuRadioInfo.categories.get(i).id;
                    removeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View dialogLayout = inflater.inflate(R.layout.alerta_acciones, null);

                            Button cancelButton = (Button) dialogLayout.findViewById(R.id.Btncancelar);
                            Boton stopButton = (Boton) dialogLayout.findViewById(R.id.Btneliminar);
                            TextView leyenda = (TextView) dialogLayout.findViewById(R.id.datos);
                            TextView mensaje = (TextView) dialogLayout.findViewById(R.id.mensaje);
                            mensaje.setTextSize(16);

                            Textos cerrar = (Textos) dialogLayout.findViewById(R.id.cerrar);

                            stopButton.setTypeface(Up.boldTypeface);
                            stopButton.setText("DETENER");
                            leyenda.setText("Cancelar Subida");
                            alertDialog.setView(dialogLayout);
                            alertDialog.show();

                            stopButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Stopping cancels the service upload by id, then drops the
                                    // row and its list entry.
                                    UploadService.stopUpload(uploadId);
                                    uploadList.removeView(itemView);


                                    // Entries shift after earlier removals, so look the upload up by id
                                    for (int j = 0; j < TuRadioInfo.categories.size(); j++) {
                                        if (uploadId.equals(TuRadioInfo.categories.get(j).id)) {
                                            TuRadioInfo.categories.remove(j);
                                            break;
                                        }
                                    }

                                    // The picker returns only when nothing is pending, either in
                                    // the list or in the view container.
                                    if(TuRadioInfo.categories.size()==0){
                                        uploadButton.setVisibility(View.VISIBLE);

                                    }else{
                                        uploadButton.setVisibility(View.GONE);
                                    }
                                    if(uploadList.getChildCount()==0){
                                        uploadButton.setVisibility(View.VISIBLE);
                                    }

                                    alertDialog.dismiss();
                                }
                            });

                            // The close icon only dismisses the dialog and leaves the upload
                            // running.
                            cerrar.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();
                                }
                            });



                        }
                    });

                    uploadList.addView(itemView);

                }
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching to the container, as onCreateView requires; the fragment
        // manager adds the view itself.
        View v = inflater.inflate(R.layout.a_imagenesa, container, false);

        // With a null container, context stays unset and the later row and request code has no
        // Context to work with.
        if (container != null) {
            context= container.getContext();
        }

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the AudiosSelector started from the upload button
            case 768:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns its selection as a parcelable list under
                    // "ResultPickAudio"; each entry starts its own upload with its own id.
                    ArrayList<AudioItem> filesResult = data.getParcelableArrayListExtra("ResultPickAudio");
                    StringBuilder sb = new StringBuilder();
                    for (AudioItem fileApp : filesResult) {
                        String filePath = fileApp.getPath();
                        uploadFile(filePath,fileApp.getName());

                        sb.append(filePath + "\n");
                    }
                    Log.e("RESPUESTAAAAAAAAAAAAA", "hh:" + sb.toString());


                }
                break;
        }
    }

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {


        // Progress here is only logged; the rows are updated by the "KEY" receiver.
        Log.e("Progress", String.valueOf(uploadInfo.getProgressPercent()));


    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {

    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {

    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.g(savedInstanceState);


        // Views are looked up here because getView() returns the layout inflated in onCreateView,
        // which exists by this point.
        uploadList = getView().findViewById(R.id.total);
        uploadButton = getView().findViewById(R.id.boton);
        // The uploader needs this instance as delegate and is registered later in onResume.
        uploader = new SingleUploadBroadcastReceiver(this);
        uploadButton.setText("{fa-upload} SELECCIONAR MP3");

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras ask the picker to offer recording and a folder list, and to allow at
                // most five files.
                Intent intent = new Intent(k(), AudiosSelector.class);
                intent.putExtra("IsNeedRecorder", true);
                intent.putExtra("MaxNumber", 5);
                intent.putExtra("isNeedFolderList", true);

                startActivityForResult(intent, 768);
            }


        });

        // The empty-state swap runs before the rows are rebuilt from categories.
        showEmptyStateFragment();
        restoreUploads();

    }


    /**
     * Generates the id first so the same value tags the categories entry, the row, the uploader
     * and the request; that shared id is what lets the receiver and the stop button find each
     * upload.
     */
    public void uploadFile(String file,String name) {

        try {
            String uploadId = UUID.randomUUID().toString();
            uploader.setUploadID(uploadId);
            // The entry is added before the request starts, so if startUpload throws, the entry
            // and the row stay in place and only a toast is shown.
            TuRadioInfo.categories.add(new TuRadioInfo.Category(name,uploadId));

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                final View itemView = inflater.inflate(R.layout.aaa_upload_ui, null);
                Textos estado = (Textos) itemView.findViewById(R.id.estado);
                estado.setText("{fa-clock-o} "+name);
                Boton removeButton = itemView.findViewById(R.id.boton);

                estado.setTag(name);
                itemView.setTag(uploadId);

                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View dialogLayout = inflater.inflate(R.layout.alerta_acciones, null);

                        Button cancelButton = (Button) dialogLayout.findViewById(R.id.Btncancelar);
                        Boton stopButton = (Boton) dialogLayout.findViewById(R.id.Btneliminar);
                        TextView leyenda = (TextView) dialogLayout.findViewById(R.id.datos);
                        TextView mensaje = (TextView) dialogLayout.findViewById(R.id.mensaje);
                        mensaje.setTextSize(16);

                        Textos cerrar = (Textos) dialogLayout.findViewById(R.id.cerrar);
                        stopButton.setTypeface(Up.boldTypeface);
                        stopButton.setText("DETENER");
                        leyenda.setText("Cancelar Subida");
                        alertDialog.setView(dialogLayout);
                        alertDialog.show();

                        stopButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                UploadService.stopUpload(uploadId);
                                uploadList.removeView(itemView);

                                // Unlike the row built in restoreUploads, this loop keeps going
                                // after a match and does not check whether uploadList is empty.
                                if (TuRadioInfo.categories.size() > 0) {
                                    for (int i = 0; i < TuRadioInfo.categories.size(); i++) {

                                        if (uploadId.equals(TuRadioInfo.categories.get(i).id)) {

                                            TuRadioInfo.categories.remove(i);
                                        }
                                    }
                                }

                                if(TuRadioInfo.categories.size()==0){
                                    uploadButton.setVisibility(View.VISIBLE);

                                }else{
                                    uploadButton.setVisibility(View.GONE);
                                }

                                alertDialog.dismiss();
                            }
                        });

                        cerrar.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                            }
                        });

                    }
                });

                uploadList.addView(itemView);
            }


            // Sends the file under the "subir_audios" field to the radioinfo_api URL, with the
            // token and client id from PrefsStore (the client id also goes as "app"), "admin" set
            // to "autodj" and "ids" from the "UPLOAD_REF" preference.
            new MultipartUploadRequest(context, uploadId, getString(R.string.radioinfo_api))
                    .addFileToUpload(file, "subir_audios")
                    .addParameter("token", PrefsStore.getInstance().getPref(context,"TOKEN_ID"))
                    .addParameter("clienteid", PrefsStore.getInstance().getPref(context,"ID_CLIENTE"))
                    .addParameter("app", PrefsStore.getInstance().getPref(context,"ID_CLIENTE"))
                    .addParameter("admin", "autodj")
                    .addParameter("ids", PrefsStore.getInstance().getPref(context, "UPLOAD_REF"))
                    .setNotificationConfig(buildNotification(this,uploadId, getString(R.string.radioinfo_api)))
                    .setMaxRetries(2).startUpload();


        } catch (Exception exc) {
            Toast.makeText(context, "ERROR!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unregisters both receivers while the fragment is paused, so broadcasts sent in that time are
     * not applied to the rows; errors such as unregistering something not registered are
     * swallowed.
     */
    @Override
    public void onPause() {
        try {
            if(k()!=null) {
                uploader.unregister(k());
                k().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }


        super.onPause();
    }

    @Override
    public void onResume() {

        try {
            // Registration is skipped when k() returns null, which leaves the receivers inactive
            // until the next resume.
            if(k()!=null) {
                uploader.register(k());

                IntentFilter filter = new IntentFilter();
                filter.addAction("KEY");
                // From API 33 a context-registered receiver must declare whether it is exported;
                // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the "KEY"
                // receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    k().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    k().registerReceiver(receiver, filter);
                }

            }
        } catch (Exception e) {
        }

        super.onResume();
    }
}
