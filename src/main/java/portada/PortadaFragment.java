/*
 * Loads one admin section from the configured API and renders it according to which tags the
 * returned markup contains. It also lets the user pick images or audio and send them to the same
 * endpoint as multipart uploads, showing progress per file in a dialog. onActivityCreated builds
 * the editor toolbar, the picker buttons, the shimmer placeholder and a two-column RecyclerView.
 * It then either restores cached HTML or calls loadContent, and scrolling to the bottom calls
 * loadNextPage under the page and hasMore guards. Each picker button stores adminParam and idParam
 * before launching its picker, and onActivityResult sends those two fields with every file. The
 * server's JSON reply, together with idParam, decides which view receives the uploaded URL.
 */
package portada;

import app.net.ActivityBridge;
import app.net.LoadingRequest;
import app.net.PrefsStore;

import admin.TuRadioInfo;
import admin.login.LoginFragment;
import admin.mod.ShimmerListFragment;
import admin.mod.apiHTML.HtmlView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import audios.selector.data.model.AudioItem;
import audios.selector.index.AudiosSelector;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import galerias.index.GaleriasSelector;
import galerias.model.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.adapters.ItemAdapter;
import elnevo.adapters.ViewLifecycle;
import elnevo.boton.Boton;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;
import elnevo.radioinfoapi.HTMLInterfacesAPI;
import elnevo.radioinfoapi.RichContentView;
import elnevo.radioinfoapi.elements.LimitedTextElement;

import uploadservice.UploadService;
import uploadservice.MultipartUploadRequest;
import uploadservice.ServerResponse;
import uploadservice.UploadInfo;
import uploadservice.UploadNotificationConfig;
import uploadservice.SingleUploadBroadcastReceiver;
import uploadservice.UploadStatusDelegate;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * A simple {@link Fragment} subclass.
 */
public class PortadaFragment extends Fragment implements UploadStatusDelegate
 {
/**
 * Two-span vertical staggered grid for the RecyclerView, created and attached in
 * onActivityCreated.
 */
StaggeredGridLayoutManager layoutManager;
    /**
     * Static container for rendered section markup, looked up in onActivityCreated and shared by
     * every instance of this fragment; loadContent and its error path write into it.
     */
    public static HTMLInterfacesAPI htmlView;
    public   HtmlView htmlParser;
    /**
     * Shared list handed to the adapter after htmlParser.setText runs; onActivityCreated replaces
     * it with a new empty list on every creation, so an earlier fragment's entries do not carry
     * over.
     */
    public   static List<ViewLifecycle> items = new ArrayList<>();
    public View shimmerView;
    /**
     * Static row for the second logo, inflated from the same aaa_logo layout as logoView, so both
     * rows expose the ids img, boton and txt.
     */
    public static  View secondLogoView;
    public static View logoView;
    Context context;
    SingleUploadBroadcastReceiver uploadManager;
    public List<Object> pending;
    AlertDialog progressDialog;
    public  static ImageView secondLogoImage;
    public  ImageView uploadImage;
    public  static  ImageView logoImage;
    public Boton uploadButton;
    public   static Boton galleryButton;
    public   static Boton audioButton;
    public Boton logoButton;
    public Boton secondLogoButton;
    public   static TextView logoText;
    public   static TextView secondLogoText;
    public static RelativeLayout editorToolbar;
   View uploadView;
    ProgressBar progressBar;
    TextView statusText;
    public ShimmerListFragment adminMod;
    /**
     * Toggle state of the bold, italic and underline toolbar buttons; because they are static, a
     * new fragment instance starts with whatever state the previous one left.
     */
    public static  boolean boldActive,italicActive,underlineActive;
    /**
     * Reset to 0 in onActivityCreated; nothing else in this class reads or writes it.
     */
    public static int selectedIndex;
    ScrollView scrollView;
    private RecyclerView recyclerView;

    /**
     * The field initializer is replaced by a fresh adapter in onActivityCreated before it is
     * attached to recyclerView, so the attached adapter is always the one created for this
     * instance.
     */
    private ItemAdapter<ViewLifecycle> adapter = new ItemAdapter<>();

    /**
     * Page counter for paging; the first request in loadContent carries no pagina parameter, and
     * loadNextPage sends page after incrementing it, so the first extra request asks for pagina=2.
     */
    int page = 1;
    /**
     * Section name sent as the admin query parameter; onActivityCreated overwrites this default
     * with the "ids" argument when arguments exist.
     */
    public String section = "componentes";
    /**
     * adminParam and idParam are sent as the admin and ids form fields of every upload; each
     * picker button sets them just before starting its picker, so they describe whichever button
     * was pressed last.
     */
    public String adminParam = "componentes";
    public String idParam = "0";
    /**
     * Guards the scroll listener: a next page is requested only while this is true, and both load
     * methods clear it before their request goes out.
     */
    private boolean hasMore = true;
    /**
     * Spinner with three font sizes for the rich text editor.
     */
    Spinner fontSpinner;

    /**
     * The context is taken from the container only when one is given; dialogs, inflaters, requests
     * and preference reads elsewhere in the class all use this field rather than getContext().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            context = container.getContext();
        }
        return inflater.inflate(R.layout.aaaa_portada, container, false);
    }

    //GENERAR NOTIFICACION
    private UploadNotificationConfig buildNotification(PortadaFragment renewableFragment, String uploadId, String upload){
        UploadNotificationConfig info = new UploadNotificationConfig();
        Intent myIntent = new Intent(context, PortadaFragment.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Uploads post their notifications on the "ARCHIVOS" channel with the ringtone enabled,
        // and every status clears the notification when its action is used.
        info.setNotificationChannelId("ARCHIVOS")
                .setRingToneEnabled(Boolean.valueOf(true))
                .setClearOnActionForAllStatuses(true);
        // Each of the four states (progress, completed, error, cancelled) gets its own message,
        // icon and color; error and cancelled share the error drawable and differ only in color,
        // red against yellow.
        info.getProgress().message = "Subiendo ([[PROGRESS]]) [[UPLOAD_RATE]]";
        info.getProgress().iconResourceID = R.drawable.uimage;
        info.getProgress().iconColorResourceID = Color.parseColor("#0099FF");
        info.getCompleted().message = "Envio completado en [[ELAPSED_TIME]]";
        info.getCompleted().iconResourceID = R.drawable.ok;
        info.getCompleted().iconColorResourceID = Color.GREEN;
        info.getError().message = "Error el enviar Archivo";
        info.getError().iconResourceID = R.drawable.error;
        info.getError().iconColorResourceID = Color.RED;
        info.getCancelled().message = "Subida Cancelada";
        info.getCancelled().iconResourceID = R.drawable.error;
        info.getCancelled().iconColorResourceID = Color.YELLOW;
        return info;
    }

    /**
     * Builds every view, listener and adapter this fragment uses, then starts the first load, or
     * restores cached HTML when the section is "html"; the section is read from the arguments only
     * near the end, after the listeners exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        selectedIndex=0;

        // Non-cancellable progress dialog built from the alerta_upload_di layout; its loader and
        // estado views are kept in progressBar and statusText.
        progressDialog = new AlertDialog.Builder(context).create();
        LayoutInflater progressInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View progressdilog = progressInflater.inflate(R.layout.alerta_upload_di, null);
        progressDialog.setCancelable(false);//evitar dialog cancelado
        progressBar=(ProgressBar) progressdilog.findViewById(R.id.loader);
        statusText=(TextView) progressdilog.findViewById(R.id.estado);

        // This receiver gets this fragment as its delegate; onResume registers it and onPause
        // unregisters it, and each upload in onActivityResult hands it its id through setUploadID.
        uploadManager = new SingleUploadBroadcastReceiver(this);

       htmlParser=new HtmlView(context);

        //:UPLOAD
        LayoutInflater upladInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater upladlogoInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // These two buttons are created in code rather than found in a layout, and kept static so
        // other code can place them; their listeners are attached below.
        galleryButton=new Boton(getContext());
        audioButton=new Boton(getContext());
        if (upladInflater != null) {
            uploadView = upladInflater.inflate(R.layout.aaa_upload, null);
            uploadImage=(ImageView)uploadView.findViewById(R.id.img);
            uploadButton=(Boton)uploadView.findViewById(R.id.boton);
        }

        // logoView and secondLogoView inflate the same layout twice, so they are independent
        // copies with the same child ids.
        logoView = upladlogoInflater.inflate(R.layout.aaa_logo, null);

        secondLogoView = upladlogoInflater.inflate(R.layout.aaa_logo, null);
        if (secondLogoView != null) {
            secondLogoImage=(ImageView)secondLogoView.findViewById(R.id.img);
            secondLogoButton=(Boton)secondLogoView.findViewById(R.id.boton);
            secondLogoText=(TextView)secondLogoView.findViewById(R.id.txt);

            // Second-logo upload: idParam "subiricono" is what the completion handler in
            // onActivityResult checks to send the returned URL to secondLogoImage; limit 1 allows
            // a single image, and 2000 is the image request code.
            secondLogoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adminParam="android";
                    idParam="subiricono";
                    Intent i = new Intent(getContext(), GaleriasSelector.class);
                    i.putExtra("limit", 1);//FotosB
                    startActivityForResult(i, 2000);
                }
            });
        }
        if (logoView != null) {

            logoImage=(ImageView)logoView.findViewById(R.id.img);
            logoButton=(Boton)logoView.findViewById(R.id.boton);
            logoText=(TextView)logoView.findViewById(R.id.txt);

            // Main logo upload: idParam "subirlogo" makes the completion handler skip the gallery
            // branch and reach the final else, which loads the URL into logoImage, unless the
            // server message is "unica" or "editor".
            logoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adminParam="logo";
                    idParam="subirlogo";
                    Intent i = new Intent(getContext(), GaleriasSelector.class);
                    i.putExtra("limit", 1);//FotosB
                    startActivityForResult(i, 2000);
                }
            });
        }
        if(galleryButton!=null)
        {
            galleryButton.setTextColor(Color.parseColor("#ffffff"));//color texto
            galleryButton.setTypeface(galleryButton.getTypeface(), Typeface.BOLD);//estilo

            // Gallery upload: the module and the selection limit both come from
            // LimitedTextElement, and idParam "subir_img" sends completions into the multi-image
            // branch, where a limit above 1 keeps the dialog open until every row is gone.
            galleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adminParam=LimitedTextElement.comp;
                    idParam="subir_img";
                    Intent i = new Intent(getContext(), GaleriasSelector.class);
                    i.putExtra("limit", LimitedTextElement.limit);//FotosB
                    startActivityForResult(i, 2000);
                }
            });
        }
        if(audioButton!=null)
        {
            audioButton.setTextColor(Color.parseColor("#ffffff"));//color texto
            audioButton.setTypeface(audioButton.getTypeface(), Typeface.BOLD);//estilo

            // Audio upload uses request code 768 and sends the current section as idParam;
            // MaxNumber 1 lets the picker return one audio, with the recorder and folder tabs
            // enabled.
            audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adminParam="audio";
                    idParam=section;
                    Intent i = new Intent(getContext(), AudiosSelector.class);
                    i.putExtra("IsNeedRecorder", true); //mostrar la pestaña de grabadora
                    i.putExtra("MaxNumber", 1); //maximo de audios seleccionables
                    i.putExtra("isNeedFolderList", true); //mostrar la pestaña de carpetas
                    startActivityForResult(i, 768);
                }
            });
        }

        pending = new ArrayList<>();
        // The editor views are looked up only when k() is non-null; the code after this block uses
        // htmlView, editorToolbar, recyclerView and fontSpinner without checking them.
        if(k()!=null)
        {
        htmlView =(HTMLInterfacesAPI)k().findViewById(R.id.total);
            scrollView=(ScrollView)k().findViewById(R.id.scroll);
            editorToolbar=(RelativeLayout) k().findViewById(R.id.layout);
            recyclerView = (RecyclerView) k().findViewById(R.id.rv);
            fontSpinner=(Spinner) k().findViewById(R.id.fuentes);
        }
        // Spinner labels in display order; their positions 0, 1 and 2 are what onItemSelected maps
        // to font sizes.
        List<String> list=new ArrayList<>();
        list.add("Fuente Normal");
        list.add("Fuente Grande");
        list.add("Fuente Extra Grande");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spiner_row, list);
        fontSpinner.setAdapter(dataAdapter);

        // Spinner click listener
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Position 0 sets size 18, 1 sets 25 and 2 sets 32; any other position leaves the
               // editor's size unchanged.
               if(position==0)
               {
                   RichContentView.editor.setFontSize(18);//tamaño de fuente
               }
               else if(position==1)
               {
                   RichContentView.editor.setFontSize(25);
               }
                else if(position==2)
               {
                   RichContentView.editor.setFontSize(32);
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        //borrrar por si quedo algo xD
        if (htmlView.getChildCount() > 0) {
            htmlView.removeAllViews();
        }
        //ocultar el toolbar
        editorToolbar.setVisibility(View.GONE);
        //SHIMMER SI AUN NO SE CARGA NI UNA PUBLICACION SE MUESTRA EL EFECTO
        LayoutInflater simmerInflater = (LayoutInflater) k().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shimmerView = simmerInflater.inflate(R.layout.aaaa_ui_shimmer_lista, null);
        htmlView.addView(shimmerView);

        LinearLayoutManager llm = new LinearLayoutManager(k());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        // New items list, adapter and ShimmerListFragment for this instance; the adapter must be
        // replaced before the setAdapter call below so the RecyclerView is bound to this
        // instance's adapter.
        items = new ArrayList<>();
        adapter = new ItemAdapter<>();
        adminMod=new ShimmerListFragment();


        // Toggles bold on the editor and switches the button background between estados (on) and
        // boton_editor (off); boldActive is flipped in the same step, so the next click does the
        // opposite.
        editorToolbar.findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(!boldActive)
                {
                    RichContentView.editor.setBold(true);//negrita
                    boldActive=true;
                    editorToolbar.findViewById(R.id.action_bold).setBackgroundResource(R.drawable.estados);
                }
                else
                {
                    boldActive=false;
                    editorToolbar.findViewById(R.id.action_bold).setBackgroundResource(R.drawable.boton_editor);
                    RichContentView.editor.setBold(false);//negrita
                }
            }
        });
        // Same toggle pattern as bold, applied to italic, with the same two backgrounds.
        editorToolbar.findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(!italicActive)
                {
                   RichContentView.editor.setItalic(true);//cursiva
                    italicActive=true;
                    editorToolbar.findViewById(R.id.action_italic).setBackgroundResource(R.drawable.estados);
                }
                else
                {
                    italicActive=false;
                    editorToolbar.findViewById(R.id.action_italic).setBackgroundResource(R.drawable.boton_editor);
                    RichContentView.editor.setItalic(false);//cursiva
                }
            }
        });
        // Underline toggles the editor and its flag only; unlike bold and italic, the button
        // background is never changed.
        editorToolbar.findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(!underlineActive)
                {
                    RichContentView.editor.setUnderline(true);//subrayado
                    underlineActive=true;
                }
                else
                {
                    underlineActive=false;
                    RichContentView.editor.setUnderline(false);//subrayado
                }
            }
        });
        // Inserts an image into the editor: adminParam "editor" and idParam "subir" are sent with
        // the upload, and the completion handler inserts the returned URL into the editor when the
        // server's message is "editor".
        editorToolbar.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                adminParam="editor";
                idParam="subir";
                Intent i = new Intent(k(), GaleriasSelector.class);
                i.putExtra("limit", 1);//FotosB
                startActivityForResult(i, 2000);
            }
        });

        // Two columns with gap handling that moves items between spans; 40 cached item views and
        // up to 50 recycled views of view type 0 reduce rebinding; nested scrolling is turned off
        // so the list scrolls together with its parent.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(40);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
        recyclerView.setAdapter(adapter);
        android.support.v4.view.ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                // al llegar al final de la lista se pide la siguiente pagina
                if (dy > 0) {
                     // Positive direction means downward, so this is true once the list cannot
                     // scroll further down. page only advances when a request is sent.
                     if (!rv.canScrollVertically(View.FOCUS_DOWN)) {
                         if (hasMore) {
                             // Example: after the first load page is 1 and hasMore is true, so the
                             // first bottom hit sets page to 2 and loadNextPage asks for pagina=2.
                             page++;
                             loadNextPage();
                         }
                    }
                }
            }
        });


        // Without arguments the section falls back to "componentes"; with arguments but no "ids"
        // entry, Bundle.getString gives null, and the check below then skips both loading paths.
        section = getArguments() != null ? getArguments().getString("ids") : "componentes";
        Log.e("ERLLLL///","+////"+section);

        if(section!=null){

        // The "html" section is served from the HTMLDATA preference instead of the network, so no
        // request is made and paging stays inactive.
        if (section.equals("html")) {
            if (htmlView.getChildCount() > 0) {
                htmlView.removeAllViews();
            }
            htmlView.setText(PrefsStore.getInstance().getPref(context, "HTMLDATA"));
        }else {
          loadContent();
        }

        }
    }

    /**
     * Fetches the next page for the current section and appends its articles to the list; it never
     * touches htmlView or the shimmer.
     */
    private void loadNextPage() {

        // Example: section "componentes" with page 3 gives the API base followed by
        // ?admin=componentes&pagina=3.
        String url = getString(R.string.radioinfo_api) + "?admin=" +section+ "&pagina=" + page;
        // hasMore is cleared before the request goes out, so further scroll events cannot start a
        // second page load while this one is pending. It is set back to true when a page
        // contains at least one article, or when the request fails, with page back on the failed
        // one so the next bottom hit asks for it again.
        hasMore = false;
        new LoadingRequest(context).loadData(url, new LoadingRequest.LoadCallback() {
            @Override
            public void onSuccess(String response) {
                Document doc = Jsoup.parse(response);
                // Only article tags count here; a page with none clears hasMore for good, so
                // scrolling stops asking for more.
                Elements getArticleNews = doc.select("article");

                if (getArticleNews.size() > 0) {
                    hasMore = true;
                    // Articles of the next page are handed to htmlParser as the string form of the
                    // selected elements, not as the whole response.
                    htmlParser.setText(String.valueOf(getArticleNews));
                    Log.e("DATOSSS MASS",String.valueOf(getArticleNews));
                    // Adds the shared items list to the adapter after htmlParser.setText has
                    // processed the new articles.
                    adapter.addItems(items);
                }else {
                    hasMore = false;
                }
            }

            @Override
            public void onError(String error) {
                page--;
                hasMore = true;
            }
        });
    }

    /**
     * Loads the first page of the section and picks the renderer from the tags in the response;
     * only the article branch turns paging on.
     */
    private void loadContent() {
        hasMore = false;
        // Example: section "modulos" requests the API base followed by ?admin=modulos, with no
        // pagina parameter.
        new LoadingRequest(context).loadData(getString(R.string.radioinfo_api) + "?admin=" + section, new LoadingRequest.LoadCallback() {
            @Override
            public void onSuccess(String response) {
                // Removes the shimmer and then anything else left in the container, so the
                // response starts from an empty htmlView.
                htmlView.removeView(shimmerView);
                //borrrar por si quedo algo xD
                if (htmlView.getChildCount() > 0) {
                    htmlView.removeAllViews();
                }
                //Asignar variable para las etiquetas articulo, galerias y plantillas
                Document doc = Jsoup.parse(response);
                Elements getArticleNews = doc.select("article");
                Elements getGaleria = doc.select("galerias");
                Elements getLogin = doc.select("login");
                Elements getPlantillas = doc.select("plantillas");
                Elements getUplod= doc.select("upload");
                 // Order matters: article, then login, then galerias or plantillas; each of these
                 // branches returns, so the upload block and htmlView.setText run only when none
                 // of those tags is present.
                 if (getArticleNews.size() > 0) {
                     htmlParser.setText(response);
                     scrollView.setVisibility(View.GONE);
                     hasMore = true;
                    // Articles are appended with addItems and leave hasMore true so scrolling can
                    // fetch more; galleries and templates below replace the list with setItems and
                    // turn paging off.
                    adapter.addItems(items);
                    return;
                 } else if (getLogin.size() > 0) {
                     // A login tag in the response replaces this screen with LoginFragment under
                     // the tag "login", through ActivityBridge on the host activity.
                     new ActivityBridge((TuRadioInfo) getContext()).showMessage(new LoginFragment(), "login", false);
                     return;
                } else if (getGaleria.size() > 0 || getPlantillas.size() > 0) {
                     htmlParser.setText(response);
                     hasMore = false;
                     scrollView.setVisibility(View.GONE);
                     adapter.setItems(items);
                     return;
                }
                 // For the empty section the raw response is cached under DATAADD; onError reads
                 // this same key for that section when a later request fails.
                 if (section.equals("")) {
                    PrefsStore.getInstance().savePref(context, response, "DATAADD");
                }else if (section.equals("modulos")){
                 }
                 // Example: a response with an upload tag carrying mod="m", id="7" and ar set to
                 // an image URL sets adminParam to m and idParam to 7, loads that image into
                 // uploadImage, and appends uploadView; Jsoup's Elements.attr returns the value
                 // from the first matched element that has the attribute.
                 if (getUplod.size() > 0){
                     uploadButton.setOnClickListener(new View.OnClickListener() {
                         @Override public void onClick(View v) {
                             Intent i = new Intent(getContext(), GaleriasSelector.class);
                             i.putExtra("limit", 1);//Fotos
                              startActivityForResult(i, 2000);
                         }
                     });
                     if (getUplod.hasAttr("mod")) {
                         String mod = getUplod.attr("mod");
                         adminParam=mod;
                     }
                     if (getUplod.hasAttr("id")) {
                         String ids = getUplod.attr("id");
                         idParam=ids;
                     }
                     if (getUplod.hasAttr("ar")) {
                         String logo = getUplod.attr("ar");
                         loadUploadImage(logo);
                     }

                      htmlView.addView(uploadView);//poner  contenido al final
                 }
                // The whole response, upload tag included, is handed to htmlView for rendering.
                htmlView.setText(response);

            }

            @Override
            public void onError(String error) {
                // On failure the container is cleared first, so the error markup and retry button
                // are the only new content.
                if (htmlView.getChildCount() > 0) {
                    htmlView.removeAllViews();
                }

                // For the empty section the retry button is followed by the cached DATAADD
                // response; any other section gets an error heading and a retry button whose link
                // attribute is the section name.
                if (section.equals("")) {
                  htmlView.setText("<textos style=\"font-size:14px;text-align:center;font-weight:bold;\">{fa-warning} Algo Salio Mal. Intenta Nuevamente</textos>"+
                          " <button style=\"font-weight:bold;background-color:#FFFFFF;color:#4E4E4E;padding:3;\"link=\""+section+"\">{fa-refresh} Volver a cargar</button>\n");
                   htmlView.setText(PrefsStore.getInstance().getPref(context, "DATAADD"));
              } else {
                    htmlView.setText( "<h1 style=\"text-align:center;\">{fa-warning} ERROR!</h1><textos style=\"font-size:16px;text-align:center;font-weight:bold;\">Algo Salio Mal. Intenta Nuevamente</textos>"+
                            " <button style=\"font-weight:bold;background-color:oscuro;color:#F3F3F3;padding:5;\"link=\""+section+"\">{fa-refresh} Volver a cargar</button>\n");



                }
                // The shimmer is removed on this path too, so a failed load never leaves the
                // placeholder showing.
                htmlView.removeView(shimmerView);

                Log.e("datoss jjjj",PrefsStore.getInstance().getPref(context,"DATAADD"));
            }
        });


    }

    /**
     * Loads a URL into uploadImage, with the defa drawable as both placeholder and error image;
     * each listener method returns false, so Glide goes on with its normal handling of the result.
     */
    private void loadUploadImage(String url) {
        Glide//Se crea el objet Glide
                .with(getContext())//fumente contexto
                .load(url)//url de la imagen
                .placeholder(R.drawable.defa)//drawable palceholder
                .error(R.drawable.defa)//drable error
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;//Se devuelve un false si Glide no a esecuchado el evento
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, //resiviendo el erro if  happened
                                     boolean isFirstResource) {
                        return false;//Se devuelve un false si Glide no a esecuchado el evento
                    }

                })
                .into(uploadImage);//la imagen es pasada al actor-Receiver
    }

    /**
     * Same Glide setup as loadUploadImage, but the target is the static logoImage.
     */
    private void loadLogoImage(String url) {
        Glide//Se crea el objet Glide
                .with(getContext())//fumente contexto
                .load(url)//url de la imagen
                .placeholder(R.drawable.defa)//drawable palceholder
                .error(R.drawable.defa)//drable error
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;//Se devuelve un false si Glide no a esecuchado el evento
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, //resiviendo el erro if  happened
                                     boolean isFirstResource) {
                        return false;//Se devuelve un false si Glide no a esecuchado el evento
                    }

                }).into(logoImage);
    }
    /**
     * Same Glide setup again, with the static secondLogoImage as the target.
     */
    private void loadSecondLogoImage(String url) {
        Glide//Se crea el objet Glide
                .with(getContext())//fumente contexto
                .load(url)//url de la imagen
                .placeholder(R.drawable.defa)//drawable palceholder
                .error(R.drawable.defa)//drable error
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;//Se devuelve un false si Glide no a esecuchado el evento
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, //resiviendo el erro if  happened
                                     boolean isFirstResource) {
                        return false;//Se devuelve un false si Glide no a esecuchado el evento
                    }

                }).into(secondLogoImage);
    }

    /**
     * Unregisters the upload receiver before the fragment pauses, ignoring any exception; it is
     * paired with the register call in onResume.
     */
    @Override
    public void onPause() {
        try {
            if(k()!=null) {
                uploadManager.unregister(k());
            }

        } catch (Exception exc) {
        }
        super.onPause();
    }

    /**
     * Registers the upload receiver when the fragment resumes, again ignoring any exception, so
     * broadcasts are received only while the fragment is in the foreground.
     */
    @Override
    public void onResume() {
        try {
            if(k()!=null) { uploadManager.register(k());}
        } catch (Exception ex) {
        }
        super.onResume();
    }

    /**
     * Request code 2000 handles images and 768 handles audio; any other code, a cancelled result
     * or null data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            // The gallery picker returns the selected images in the "images" extra; each one gets
            // a row in the dialog and its own upload request.
            ArrayList<Image> Images = data.getParcelableArrayListExtra("images");
            try {
                //Dialog

             AlertDialog  dialog= new AlertDialog.Builder(context).create();
                dialog.setCancelable(false);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View vistas = inflater.inflate(R.layout.alerta_upload_di, null);

                //UPLOAD IMAGE laueta//
                //contenedor con id total en alerta_upload_di
                HTMLInterfacesAPI total = (HTMLInterfacesAPI) vistas.findViewById(R.id.total);
                //hacer un bucle par genar cada una de las imagenes seleccionada
                for (int x = 0; x < Images.size(); x++) {

                    // Each file gets a random id, which names its upload request and is what that
                    // row's cancel button passes to stopUpload.
                    String uploadId = UUID.randomUUID().toString();
                    uploadManager.setUploadID(uploadId);

                    LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View lists = inflate.inflate(R.layout.aaa_upload_ui_unos, null);
                    //progress bar
                    ProgressBar progress = (ProgressBar) lists.findViewById(R.id.loader);
                    //textos
                    final Textos estado = (Textos) lists.findViewById(R.id.estado);
                    // Each row starts with a clock icon and the file name; onProgress later
                    // replaces this text with the percentage.
                    estado.setText("{fa-clock-o} "+Images.get(x).name);
                    //boton
                    Boton boton = (Boton) lists.findViewById(R.id.boton);

                    Log.e("ssssss///NOMBREEEE", Images.get(x).name);
                    // These final copies exist so the anonymous callbacks below can reach the loop
                    // index and the dialog.
                    final int position=x;
                    final AlertDialog finalDialog = dialog;
                    //Creating a request to handle the upload service ...
                    MultipartUploadRequest req =new MultipartUploadRequest(context, uploadId, getString(R.string.radioinfo_api))
                            .addFileToUpload(Images.get(x).path, "subir_archivos")
                            .setNotificationConfig(buildNotification(this, uploadId, getString(R.string.radioinfo_api)))
                            .addParameter("token", PrefsStore.getInstance().getPref(context, "TOKEN_ID"))
                            .addParameter("clienteid", PrefsStore.getInstance().getPref(context, "ID_CLIENTE"))
                            .addParameter("app", PrefsStore.getInstance().getPref(context, "ID_CLIENTE"))
                            .addParameter("admin",adminParam)
                            .addParameter("ids",idParam)
                            .setMaxRetries(2);

                            req.setDelegate(new UploadStatusDelegate() {
                            @Override
                            public void onProgress(final Context context, final UploadInfo uploadInfo) {
                                // Html.fromHtml with a mode flag exists from API 24 (N); older
                                // devices use the single-argument form.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    estado.setText(Html.fromHtml("{fa-cloud-upload}<strong> " + uploadInfo.getProgressPercent() + "% </strong> - " + Images.get(position).name, Html.FROM_HTML_MODE_LEGACY));
                                }else{
                                    estado.setText(Html.fromHtml("{fa-cloud-upload}<strong> " + uploadInfo.getProgressPercent() + "% </strong> - " + Images.get(position).name));
                                }
                                progress.setProgress(uploadInfo.getProgressPercent());
                            }


                            @Override
                            public void onCompleted(final Context context, UploadInfo uploadInfo, ServerResponse response) {
                                // resposta del servidor
                                try {
                                    // The reply must be JSON; a missing "archivo" key skips all
                                    // routing, while a missing "message" key throws, which lands
                                    // in the catch block and shows the error bar.
                                    JSONObject jsonObject = new JSONObject(response.getBodyAsString());
                                    if (jsonObject.has("archivo")) {
                                        String imageUrl = jsonObject.getString("archivo");
                                        Log.e("ssssss", imageUrl);

                                        //logoo
                                        if(jsonObject.getString("message").equals("unica")){
                                            loadUploadImage(imageUrl);
                                            finalDialog.dismiss();
                                         }else if(jsonObject.getString("message").equals("editor")){
                                            RichContentView.editor.insertImage(imageUrl);
                                            finalDialog.dismiss();
                                         }else if(idParam.equals("subiricono")){
                                            loadSecondLogoImage(imageUrl);
                                            Log.e("logoo essssss", imageUrl);
                                            finalDialog.dismiss();
                                         } else if(!idParam.equals("subirlogo")){
                                             Log.e("logoo LIMITEEE", String.valueOf(LimitedTextElement.limit));
                                             // Example with limit 3: each completed image removes
                                             // its row, and when the third leaves the container
                                             // empty the dialog closes and a new PortadaFragment
                                             // for the section is shown, which reloads it; with
                                             // limit 1 the row stays, so the count is 1 and no
                                             // reload happens.
                                             if(LimitedTextElement.limit>1){
                                                 total.removeView(lists);
                                             }else {
                                                 finalDialog.dismiss();
                                             }
                                            Log.e("CANTIDAD CHILD LIMITEEE", String.valueOf(total.getChildCount()));
                                            if (total.getChildCount() <= 0) {
                                                finalDialog.dismiss();
                                                TuRadioInfo activity = (TuRadioInfo) PortadaFragment.this.context;
                                                new ActivityBridge(activity).showMessage(new PortadaFragment(), section, true);
                                            }else{

                                            }
                                        }
                                        else{
                                            loadLogoImage(imageUrl);
                                            Log.e("logoo essssss", imageUrl);
                                            finalDialog.dismiss();
                                         }
                                    }
                                } catch (JSONException e) {
                                    MessageBar.init(PortadaFragment.this.context, null);
                                    MessageBar.setType(MessageType.ERROR);
                                    MessageBar.setText("ERROR!Algo Salio Mal.");
                                    MessageBar.setDuration(MessageDuration.LONG);
                                    MessageBar.show();
                                    finalDialog.dismiss();
                                    e.printStackTrace();

                                }

                                // With a limit above 1 the dialog stays open for the remaining
                                // rows; otherwise it is closed here whatever branch ran above.
                                if(LimitedTextElement.limit>1) {
                                    return;
                                }else {
                                    finalDialog.dismiss();
                                }

                            }

                            // The dialog is dismissed first in every case; with a limit above 1
                            // the row's text is also set to show the error and the file name.
                            @Override
                            public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                                finalDialog.dismiss();
                                if(LimitedTextElement.limit>1) {
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        estado.setText(Html.fromHtml("{fa-close}<strong> ERROR!</strong> - " + Images.get(position).name, Html.FROM_HTML_MODE_LEGACY));
                                    }else{
                                        estado.setText(Html.fromHtml("{fa-close}<strong> ERROR! </strong> - " + Images.get(position).name));
                                    }

                                }else {
                                    finalDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancelled(Context context, UploadInfo uploadInfo) {
                                // Cancellation closes the dialog when a single file was allowed or
                                // when no rows remain in the container.
                                if(LimitedTextElement.limit>1) {

                                }else {
                                    finalDialog.dismiss();
                                }
                                if (total.getChildCount() > 0) {
                                }else {
                                    finalDialog.dismiss();
                                }
                            }
                        }).startUpload();

                    // Stops this row's upload by its id, then removes the row when several files
                    // were allowed or closes the dialog for a single file; an empty container also
                    // closes it.
                    boton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UploadService.stopUpload(uploadId);
                            if(LimitedTextElement.limit>1) {
                                total.removeView(lists);

                            }else {
                                finalDialog.dismiss();
                            }
                            if(total.getChildCount()>0) {


                            }else {
                                finalDialog.dismiss();
                            }

                        }
                    });

                    //add inflates en  linearlayout final
                    total.addView(lists);




                }


                //fin del for
                    dialog.setView(vistas);
                    //Mostrar doalog
                    dialog.show();



                } catch (Exception ex) {
                // Any exception raised while building the dialog or the requests is shown as a
                // short Toast with its message.
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            //FIN activityresult
        }else if (requestCode == 768 && resultCode == Activity.RESULT_OK && data != null) {
            // The audio picker returns its selection in "ResultPickAudio"; one dialog is shared by
            // every audio in the loop.
            ArrayList<AudioItem> audios = data.getParcelableArrayListExtra("ResultPickAudio");

            //Dialog

            AlertDialog    dialog= new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);


            //UPLOADDIALOG

                for(AudioItem audio : audios){

                    String upload_URL = audio.getPath();
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vistas = inflater.inflate(R.layout.aaa_upload_ui_uno, null);

                //textos
                    ProgressBar loader = (ProgressBar) vistas.findViewById(R.id.loader);
                    final Textos estado = (Textos) vistas.findViewById(R.id.estado);
                    estado.setText("{fa-clock-o} "+audio.getName());
                //boton
                    Boton boton = (Boton) vistas.findViewById(R.id.boton);

            // As with images, each audio gets its own random upload id, used both by the request
            // and by the row's cancel button.
            String uploadId = UUID.randomUUID().toString();
            uploadManager.setUploadID(uploadId);

            //creating a request to handle the upload service ...

            try {
                // Same form fields as the image uploads; adminParam is "audio" and idParam is the
                // section that was current when the audio button was pressed.
                MultipartUploadRequest req =new MultipartUploadRequest(context, uploadId, getString(R.string.radioinfo_api))
                        .addFileToUpload(upload_URL, "subir_archivos")
                        .setNotificationConfig(buildNotification(this, uploadId, getString(R.string.radioinfo_api)))
                        .addParameter("token", PrefsStore.getInstance().getPref(context, "TOKEN_ID"))
                        .addParameter("clienteid", PrefsStore.getInstance().getPref(context, "ID_CLIENTE"))
                        .addParameter("app", PrefsStore.getInstance().getPref(context, "ID_CLIENTE"))
                        .addParameter("admin",adminParam)
                        .addParameter("ids",idParam)
                        .setMaxRetries(2);
                req.setDelegate(new UploadStatusDelegate() {
                    @Override
                    public void onProgress(Context context, UploadInfo uploadInfo) {
                        Log.e("c dentrooo", "PROGRESOO" + uploadInfo.getProgressPercent());

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            estado.setText(Html.fromHtml("{fa-cloud-upload}<strong> " + uploadInfo.getProgressPercent() + "% </strong> - " + audio.getName(), Html.FROM_HTML_MODE_LEGACY));
                        }else{
                            estado.setText(Html.fromHtml("{fa-cloud-upload}<strong> " + uploadInfo.getProgressPercent() + "% </strong> - " + audio.getName()));
                        }


                        // The loader is checked for null before use, so a row layout without it
                        // still shows the text progress.
                        if(loader!=null){ loader.setProgress(uploadInfo.getProgressPercent());}

                    }


                    @Override
                    public void onCompleted(final Context context, UploadInfo uploadInfo, ServerResponse response) {
                        Log.e("competado",String.valueOf(response.getBodyAsString()));
                        // A finished audio closes the dialog and replaces this screen with a new
                        // PortadaFragment for the same section, which reloads it.
                        dialog.dismiss();
                        TuRadioInfo activity = (TuRadioInfo) PortadaFragment.this.context;
                        new ActivityBridge(activity).showMessage(new PortadaFragment(), section, true);
                    }

                    @Override
                    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelled(Context context, UploadInfo uploadInfo) {
                        dialog.dismiss();
                    }
                }).startUpload();

                boton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UploadService.stopUpload(uploadId);
                        dialog.dismiss();

                    }
                });

            } catch (Exception exc) {
                // If building or starting the request fails, the dialog is closed, the error is
                // logged, and the loop moves to the next audio without attaching or showing this
                // row.
                dialog.dismiss();
                Log.e("AndroidUploadService", exc.getMessage(), exc);
                continue;
            }


            // The row view is attached and the shared dialog shown inside the loop, once per audio
            // that started successfully.
            dialog.setView(vistas);
            //Mostrar doalog
            dialog.show();
        }

        }

        //// FIN del from resultado
    }





    /**
     * The fragment itself implements UploadStatusDelegate with empty bodies. Real upload handling is in the
     * per-request listeners above.
     */
    @Override
    public void onCancelled(final Context context, UploadInfo uploadInfo) {

    }

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {

    }

    @Override
    public void onCompleted(final Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {

    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {

    }



}
