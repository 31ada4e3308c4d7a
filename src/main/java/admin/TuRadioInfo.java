/*
 * Main admin screen: one fragment container, a navigation drawer whose header entries open screens
 * through ComponentLauncher, an overflow menu, and a disk-usage gauge in the drawer header.
 * onCreate wires the views and preferences, then shows the login fragment when no TOKEN_ID
 * preference is stored; otherwise it shows the cover fragment and fetches disk data. Screens share
 * navigation state through static fields. fragmentHistory is a tag stack: pushFragment appends to
 * it and back presses pop it. statusCode controls the action bar and drawer lock in showFragment
 * and decides which drawer entries relaunch. onResume and onPause register and unregister the
 * upload, progress and registration receivers in matching pairs.
 */
package admin;

import app.net.ApiRequest;
import app.net.PrefsStore;

import admin.login.LoginFragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import helpers.CustomTabs;
import helpers.BrowserFallback;

import com.google.firebase.messaging.FirebaseMessaging;
import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;
import complementos.notificaciones.util.TopicSubscriber;

import launcher.ComponentLauncher;

import portada.PortadaFragment;

import elnevo.boton.Boton;
import elnevo.radioinfoapi.elements.AudioPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uploadservice.ServerResponse;
import uploadservice.UploadInfo;
import uploadservice.SingleUploadBroadcastReceiver;
import uploadservice.UploadStatusDelegate;

public class TuRadioInfo extends AppCompatActivity implements UploadStatusDelegate {

    /**
     * Plain value/id pair kept in the static categories list; toString prints both fields with
     * labels.
     */
    public static class Category {
        public String value;
        public String id;

        public Category(String value, String id) {
            this.value = value;
            this.id = id;
        }

        @Override
        public String toString() {
            return "categorias: " + "valor = " + value + "; " + "Id = " + id;
        }
    }
    /**
     * Shared across screens and never reset here. In showFragment, 404 hides the action bar and
     * locks the drawer, and 200 shows the bar and unlocks it. Drawer handlers compare it with
     * their own codes, and updateDiscoUi sets it to 1 when usage is at most 100.
     */
    public static int statusCode;
    /**
     * Holds the last mode applied by setDrawerLocked.
     */
    public static int drawerLockMode;
    Textos soporteItem,panelItem;
    private BroadcastReceiver registrationReceiver;
    /**
     * Pause of 3000 ms between tapping DESCONECTAR and the actual logout and restart.
     */
    private final int delayMillis = 3*1000;
    /**
     * Two stores: "mypref" holds the client name and device id, and "COMP" (compPrefs) holds the
     * cached disk JSON and the selected component; both are only assigned in onCreate.
     */
    SharedPreferences prefs ;
    SharedPreferences compPrefs ;
    /**
     * The only action in progressFilter, so progressReceiver fires only for broadcasts with this
     * action.
     */
    public static String errorAction= "ERROR";
    private   DrawerLayout drawerLayout;
    public static List<Category> categories =  new ArrayList<>();
    private JSONObject navJson;
    /**
     * Replaced by the newly parsed cached disk JSON on each updateDiscoUi call.
     */
    JSONObject discoData= new JSONObject();
    TextView discoLabel,clienteLabel;
    ProgressBar discoProgress;
    Textos  planItem, datosItem,pagosItem,ajustesItem;
    LinearLayout customOptionsLayout;
    private IntentFilter   progressFilter;
    /**
     * Public static; onCreate starts it hidden, tinted and stretched three times vertically.
     */
    public static ProgressBar loadingBar;
    /**
     * Forwards upload events to the UploadStatusDelegate callbacks below while registered between
     * onResume and onPause.
     */
    SingleUploadBroadcastReceiver uploadHelper;
    public static Fragment defaultFragment = new PortadaFragment();
    /**
     * Draws a drawable resource at its intrinsic size onto an ARGB_8888 bitmap; returns null when
     * no drawable is resolved. AppCompatResources allows vector resources on older API levels.
     */
    private Bitmap loadIconBitmap(int iconRes) {
        Drawable iconDrawable = android.support.v7.content.res.AppCompatResources.getDrawable(this, iconRes);

        if (iconDrawable == null) {
            return null;
        }

        // Below API 21 the drawable is wrapped for compatibility and mutated, so changes to it do
        // not reach other users of the same resource.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            iconDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(iconDrawable).mutate();
        }

        // Bitmap.createBitmap rejects a width or height of zero or less, so the resource needs a
        // positive intrinsic size.
        final Bitmap bitmap = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        iconDrawable.draw(canvas);

        return bitmap;
    }

    /**
     * Copies the messaging registration id from the "ah_firebase" store into "mypref" under
     * DISPOSITIVO; nothing is written when the id is missing or empty. Runs at the end of onCreate
     * and again when registrationComplete arrives.
     */
    private void saveRegistrationId() {
        // FCM registration id is stored in app preferences so retrieve it from there
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);

        String regId = prefs.getString("regId", null);

        if(!TextUtils.isEmpty(regId)) {

            // this.prefs is needed because the local prefs above shadows the field.
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("DISPOSITIVO", regId);
            editor.commit();

        }
    }
    /**
     * Common Custom Tabs setup: share item, primary-color toolbar, page title and a back-arrow
     * close icon. Callers add animations and call build.
     */
    private CustomTabsIntent.Builder buildStyledConfig() {
        final Bitmap backArrow = loadIconBitmap(R.drawable.atras);

        return new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(backArrow);
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, which rereads NOMBREC for the
     * user item title.
     */
    public void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }
    /**
     * Only progress is acted on, by logging the percent; the completed, error and cancelled
     * callbacks do nothing.
     */
    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {

        Log.e("c poFUERAAA","PROGRESOO"+uploadInfo.getProgressPercent());

    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {

    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {

    }
    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {


    }

    /**
     * Tag stack with its top at the end. Being static, it outlives any single activity instance,
     * so onCreate clears it. popFragment needs at least two entries to go back.
     */
    public static final ArrayList<String> fragmentHistory = new ArrayList<>();

    /**
     * Saves the tag under COMP_REF_ID, pushes it, passes it to the fragment as the "ids" argument
     * and replaces the container. Unlike showFragment this uses commit(), which throws
     * IllegalStateException if called after the activity state is saved.
     */
    public void pushFragment(Fragment fragment, String taskTag,int mode) {
        PrefsStore.getInstance().savePref(TuRadioInfo.this,taskTag,"COMP_REF_ID");

        fragmentHistory.add(taskTag);
        Log.e("essse","DDDD id: "+fragmentHistory);

        refreshOptionsMenu();
        Bundle args = new Bundle();
        args.putString("ids", taskTag);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contenido_fragmento, fragment);
        transaction.commit();

    }




    /**
     * Replaces the container without touching fragmentHistory and registers the fragment under
     * claves as its tag. The tag "index" becomes an empty "ids" argument. commitAllowingStateLoss
     * lets this run after state is saved, but then the transaction can be lost on restore.
     */
    public  void showFragment(Fragment fragment, String claves,boolean hide) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PrefsStore.getInstance().savePref(TuRadioInfo.this,claves,"COMP_REF");
        Bundle args = new Bundle();
        if(claves.equals("index")){
            args.putString("ids","");

        }else{

            args.putString("ids",claves);
        }

        // setDrawerLocked(false) locks the drawer closed and true unlocks it. Status codes other
        // than 404 and 200 leave the bar and drawer as they are.
        if(statusCode==404){
            if(getSupportActionBar()!=null) getSupportActionBar().hide();
            setDrawerLocked(false);

        }else if(statusCode == 200){
            if(getSupportActionBar()!=null)getSupportActionBar().show();
            setDrawerLocked(true);

        }
        fragment.setArguments(args);
            refreshOptionsMenu();

            transaction.replace(R.id.contenido_fragmento, fragment, claves);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Opens url in a styled Custom Tab that slides in from the bottom; CustomTabs.openCustomTab
     * also receives a BrowserFallback.
     */
    public void openCustomTab(String url) {


        final CustomTabsIntent customTabsIntent = buildStyledConfig()
                .setStartAnimations(this, R.anim.slide_in_bottom, R.anim.slide_out_top)
                .build();

        CustomTabs.prepareIntent(this, customTabsIntent.intent);
        CustomTabs.openCustomTab(this, customTabsIntent, Uri.parse(url), new BrowserFallback());
    }

    /**
     * true maps to LOCK_MODE_UNLOCKED and false to LOCK_MODE_LOCKED_CLOSED. drawerLayout must
     * already be assigned in onCreate.
     */
    public void setDrawerLocked(boolean enabled) {
        TuRadioInfo.drawerLockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        this.drawerLayout.setDrawerLockMode(TuRadioInfo.drawerLockMode);

    }
    /**
     * Requests radioinfo_api with admin=disco. On success the body is cached under DISCODATOS
     * before redrawing. On error the gauge is redrawn from the previous cache, so it keeps the
     * last good data.
     */
    public void fetchDiscoInfo(){
        String Api_URL_Radio= getString(R.string.radioinfo_api)+"?admin=disco";
        ApiRequest api_Request = new ApiRequest(this);
        api_Request.fetchData(Api_URL_Radio, new ApiRequest.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                SharedPreferences.Editor editor = compPrefs.edit();
                editor.putString("DISCODATOS",response);
                editor.commit();
                updateDiscoUi();
            }

            @Override
            public void onError(String error) {
                updateDiscoUi();

            }
        });


    }


    /**
     * Parses the cached JSON and reads the string fields disco, nombre and megas. With an empty
     * cache, new JSONObject("") throws JSONException, which is caught, and the gauge is left
     * unchanged.
     */
    public void updateDiscoUi() {

        try {


            discoData = new JSONObject(compPrefs.getString("DISCODATOS",""));
            int usedPercent;
            // Every non-digit is stripped and the digits are joined, e.g. "87%" gives 87 and
            // "1,024" gives 1024.
            usedPercent = Integer.parseInt(discoData.getString("disco").replaceAll("[\\D]", ""));
            // Stored as NOMBREC, which onCreateOptionsMenu shows as the user item title.
            PrefsStore.getInstance().savePref(this,discoData.getString("nombre"),"NOMBREC");

            discoProgress.setProgress(usedPercent);
            discoLabel.setText(Html.fromHtml(discoData.getString("megas")));

            // Above 100, the same PLANES/planes selection that the plan drawer entry writes is
            // stored. At 100 or below, statusCode becomes 1.
            if (usedPercent > 100) {
                SharedPreferences.Editor editor = compPrefs.edit();
                editor.putString("COMPONENTE", "PLANES");
                editor.putString("ID", "planes");
                editor.commit();
            } else {
                TuRadioInfo.statusCode= 1;
            }
            // Strictly above 90 turns the bar red: 91 is red and 90 keeps the normal drawable.
            if(usedPercent > 90){
                discoProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progreso_rojo));

            }
            else{
                discoProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progreso));

            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Returns false with one or no entries, so onBackPressed falls back to the default behaviour.
     * Otherwise it shows the second-to-last tag in a new PortadaFragment and drops the top.
     * Example: with [index, planes] it shows tag "index" with empty ids, leaves [index] and
     * returns true.
     */
    public boolean popFragment() {

        boolean result = false;

        if (fragmentHistory.size()<=1) {

        } else {

            Log.e("atrasss","DDDD id: "+fragmentHistory.get(fragmentHistory.size()-2));
            // The previous tag is read before the top is removed; reversing the two steps would
            // show the entry two back.
            showFragment(new PortadaFragment(),fragmentHistory.get(fragmentHistory.size()-2),true);

            fragmentHistory.remove(fragmentHistory.size()-1);
            Log.e("EEEEEEEEEE","DDDD id: "+fragmentHistory);

            result = true;

        }

        return result;

    }


    /**
     * Any shared player is stopped first, so playback ends on every back press, including ones
     * that only pop a fragment.
     */
    @Override
    public void onBackPressed() {

        if(AudioPlayerView.exoPlayer!=null){

            AudioPlayerView.exoPlayer.setPlayWhenReady(false);
            AudioPlayerView.exoPlayer.getPlaybackState();
            AudioPlayerView.exoPlayer.stop();
        }


        if (!popFragment()) {
            super.onBackPressed();
        }

    }


    /**
     * Order matters: the preferences and drawerLayout are assigned before the login/cover branch
     * below, which calls showFragment and setDrawerLocked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actividad_radioinfo_principal_2018);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This activity is the delegate for upload callbacks.
        uploadHelper = new SingleUploadBroadcastReceiver(this);
        progressFilter = new IntentFilter();



        progressFilter.addAction(errorAction);
        loadingBar = (ProgressBar) findViewById(R.id.progress);
        loadingBar.setVisibility(View.GONE);
        loadingBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.shpbr_secondary_progress), android.graphics.PorterDuff.Mode.SRC_IN);
        loadingBar.setScaleY(3f);
        customOptionsLayout = (LinearLayout)findViewById(R.id.customOptionLL);


        prefs = getSharedPreferences("mypref",
                MODE_PRIVATE);
        compPrefs = getSharedPreferences("COMP",
                MODE_PRIVATE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Links the toolbar's drawer icon to drawerLayout; syncState makes the indicator match the
        // current drawer state.
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView nav_view = (NavigationView) findViewById(R.id.nav_view);
        navJson = new JSONObject();
        // The menu entries and the gauge live in the navigation header, so they are looked up
        // there and not in the activity layout.
        View header = nav_view.getHeaderView(0); //0-index header
        planItem = (Textos) header.findViewById(R.id.plan);

        panelItem = (Textos) header.findViewById(R.id.panel);


        datosItem = (Textos) header.findViewById(R.id.datoswt);
        soporteItem = (Textos) header.findViewById(R.id.msoporte);
        pagosItem = (Textos) header.findViewById(R.id.mpagos);
        ajustesItem = (Textos) header.findViewById(R.id.ajustesweb);
        discoProgress = (ProgressBar) header.findViewById(R.id.progreso);
        discoLabel = (TextView) header.findViewById(R.id.disco);
        // Relaunches the cover only when statusCode is neither 9 nor 0; the drawer closes either
        // way.
        panelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(statusCode != 9 && statusCode != 0){

                    ComponentLauncher componentLauncher = new ComponentLauncher(TuRadioInfo.this);

                     componentLauncher.launch(new PortadaFragment(),"",1);
                }
                drawerLayout.closeDrawer(Gravity.START);


            }
        });
        // Runs unconditionally: stores the PLANES/planes selection, then launches with the
        // "planes" tag.
        planItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor editor = compPrefs.edit();
                editor.putString("COMPONENTE", "PLANES");
                editor.putString("ID", "planes");
                editor.commit();
                ComponentLauncher componentLauncher = new ComponentLauncher(TuRadioInfo.this);

                componentLauncher.launch(new PortadaFragment(),"planes",1);
                drawerLayout.closeDrawer(Gravity.START);


            }
        });

        // This and the next three entries each skip relaunching when statusCode equals their own
        // code (22, 26, 23, 24) and otherwise launch the cover with their tag. Each closes the
        // drawer.
        datosItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(statusCode != 22) {
                    ComponentLauncher componentLauncher = new ComponentLauncher(TuRadioInfo.this);

                    componentLauncher.launch(new PortadaFragment(),"sitioweb",1);
                }
                drawerLayout.closeDrawer(Gravity.START);


            }
        });

        ajustesItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(statusCode != 26) {
                    ComponentLauncher componentLauncher = new ComponentLauncher(TuRadioInfo.this);

                    componentLauncher.launch(new PortadaFragment(),"ajustesweb",1);
                }
                drawerLayout.closeDrawer(Gravity.START);

            }
        });
        soporteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(statusCode != 23){

                    ComponentLauncher componentLauncher = new ComponentLauncher(TuRadioInfo.this);

                    componentLauncher.launch(new PortadaFragment(),"soporte",1);
                }
                drawerLayout.closeDrawer(Gravity.START);


            }
        });
        pagosItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(statusCode != 24) {
                    ComponentLauncher componentLauncher = new ComponentLauncher(TuRadioInfo.this);

                    componentLauncher.launch(new PortadaFragment(),"facturacion",1);
                }
                drawerLayout.closeDrawer(Gravity.START);

            }
        });


        clienteLabel = (TextView) header.findViewById(R.id.sonando);
        // Client name from "mypref", or empty when absent.
        clienteLabel.setText(prefs.getString("cliente",""));
        // Clearing is needed because the static history survives restarts such as the one after
        // logout.
        fragmentHistory.clear();
        // With an empty token the login fragment is shown, with the drawer locked closed, the bar
        // hidden and no history entry. Otherwise history is seeded with "index", the cover opens
        // with empty ids and disk data is fetched.
        if(PrefsStore.getInstance().getPref(this,"TOKEN_ID").isEmpty()){

            setDrawerLocked(false);
             if(getSupportActionBar()!=null) getSupportActionBar().hide();
            showFragment(new LoginFragment(),"login",false);

        }else{
            fragmentHistory.add("index");
            showFragment(new PortadaFragment(),"",false);

            fetchDiscoInfo();

        }
        // On registrationComplete it subscribes to the "global" topic and copies the registration
        // id; pushNotification is received with no action.
        registrationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {

                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    saveRegistrationId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                }
            }
        };
        // Copies any registration id already stored before the receiver is registered.
        saveRegistrationId();
    }




    /**
     * Rebuilt on every refreshOptionsMenu call, so the user item always shows the current NOMBREC
     * value.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.portada, menu);
        MenuCompat.setGroupDividerEnabled(menu, true);

        MenuItem userItem = menu.findItem(R.id.user);
        userItem.setTitle(PrefsStore.getInstance().getPref(this,"NOMBREC"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.wp) {
            // Checks by package name that the messaging app is installed before sending a VIEW
            // intent with a phone deep link; if it is missing, a short toast appears.
            try {
                getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                Intent whatsapp = new Intent(Intent.ACTION_VIEW);
                whatsapp.setData(Uri.parse("whatsapp://send?phone=15555550100"));
                startActivity(whatsapp);
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(this, "Whatsapp app No Instalada...", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        // Opens the preview address, preview_api followed by ID_CLIENTE, in a styled Custom Tab.
        if (id == R.id.temp) {
            final CustomTabsIntent customTabsIntent =buildStyledConfig()
                    .setStartAnimations(this, R.anim.slide_in_bottom, R.anim.slide_out_top)
                    .build();

            CustomTabs.prepareIntent(this, customTabsIntent.intent);
            CustomTabs.openCustomTab(this, customTabsIntent, Uri.parse(getString(R.string.preview_api)+PrefsStore.getInstance().getPref(this,"ID_CLIENTE")), new BrowserFallback());
        }
        else if (id == R.id.datos) {
            ComponentLauncher componentLauncher = new ComponentLauncher(this);

            componentLauncher.launch(new PortadaFragment(),"usuario",1);
        }
        else if (id == R.id.desconectar) {
            // Builds the logout confirmation dialog from a custom layout. The close icon only
            // dismisses it.
            AlertDialog dialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.alerta_acciones, null);

            Button bttCancel = (Button)layout.findViewById(R.id.Btncancelar);
            Boton bttDelete = (Boton)layout.findViewById(R.id.Btneliminar);
            final TextView msg = (TextView)layout.findViewById(R.id.datos);
            final TextView texto = (TextView)layout.findViewById(R.id.mensaje);
            texto.setTextSize(18);
            Textos close = (Textos)layout.findViewById(R.id.cerrar);
            // boldTypeface is loaded in Up.onCreate, which runs before any activity.
            bttDelete.setTypeface(Up.boldTypeface);
            bttDelete.setText("DESCONECTAR");
            msg.setText("CERRAR SESIÓN");
            dialog = builder.create();
            dialog.setView(layout);
            dialog.show();
            bttDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    texto.setText("DESCONECTANDO...");
                    texto.setVisibility(View.VISIBLE);
                    bttDelete.setVisibility(View.GONE);
                    msg.setVisibility(View.GONE);

                    // After delayMillis the token is removed and this activity is replaced by a
                    // fresh instance. Its onCreate finds no TOKEN_ID and shows the login fragment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // log out and restart this activity
                            dialog.dismiss();
                            PrefsStore.getInstance().removePref(TuRadioInfo.this,"TOKEN_ID");
                            TuRadioInfo.this.finish();
                            TuRadioInfo.this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                            TuRadioInfo.this.startActivity(new Intent(TuRadioInfo.this, TuRadioInfo.class));
                        }
                    }, delayMillis);

                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Only logout reports the item as consumed here; the other handled items still return
            // the superclass result.
            return true;
        }

        return super.onOptionsItemSelected(item);


    }






    /**
     * The try covers unregistering receivers that may not be registered, since unregisterReceiver
     * throws IllegalArgumentException in that case.
     */
    @Override
    protected void onPause() {
        try {
            uploadHelper.unregister(this);
            unregisterReceiver(progressReceiver);
        } catch (Exception exception) {
            // ignore
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            uploadHelper.register(this);
            registerReceiver(progressReceiver, progressFilter);
        } catch (Exception exception) {
            // ignore
        }
        super.onResume();


        // The same receiver is registered once per action; the single
        // LocalBroadcastManager.unregisterReceiver call in onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("pushNotification"));

        TopicSubscriber.refresh(getApplicationContext());

    }



    /**
     * Re-sends each event's progress and tag as a global "KEY" broadcast. Tag "des" clears every
     * option view. Otherwise each child whose view tag equals the event tag gets its status text
     * and bar updated. Example: progreso "40" gives the status "{fa-cloud-upload}" plus the status
     * view's tag plus "40%", and sets the bar to 40.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The count is read once, before any view is removed or checked.
            int n = customOptionsLayout.getChildCount();
            TextView estado;
            Boton deleteItem;
            Intent intents = new Intent("KEY");
            intents.putExtra("data", intent.getStringExtra("progreso"));
            intents.putExtra("tag",intent.getStringExtra("tag"));
            sendBroadcast(intents);
            if(intent.getStringExtra("tag").equals("des")){
                customOptionsLayout.removeAllViews();
            }
            else {
                for(int i=0;i < n;i++){
                    View v = customOptionsLayout.getChildAt(i);

                    if(intent.getStringExtra("tag").equals(v.getTag())) {
                        ProgressBar progress = (ProgressBar) v.findViewById(R.id.loader);
                        estado = (Textos) v.findViewById(R.id.estado);
                        estado.setText("{fa-cloud-upload}"+estado.getTag()+intent.getStringExtra("progreso")+"%");
                        deleteItem = (Boton) v.findViewById(R.id.boton);
                        progress.setProgress(Integer.parseInt(intent.getStringExtra("progreso")));


                    }
                    Log.e("tagg EEEEE"+v.getTag(),"gfgdf id: ");


                }}

            Log.e("DATTAA EEEEE"+customOptionsLayout.getChildCount(),"DDDD id: "+intent.getStringExtra("progreso"));


        }
    };


}
