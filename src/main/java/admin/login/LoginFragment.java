/*
 * Presents the login form, checks the e-mail and password locally, posts them to the API on a
 * background task and, if the response grants access, stores the returned client data and restarts
 * the host activity. onViewCreated looks up the form views in the activity rather than in the
 * inflated fragment view, so the layout must already be attached when it runs. A button click runs
 * validateInputs, then the e-mail pattern check, then performLogin. Each login reuses the shared
 * params map and response field, so a new attempt overwrites the previous one's values.
 * TuRadioInfo.statusCode is set to 404 when the form opens and to 200 after a successful login.
 */
package admin.login;

import app.net.PrefsStore;

import admin.TuRadioInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.turadioinfo.paneladmin.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment {

    EditText emailField,passwordField;
    Button loginButton;
    SharedPreferences prefs;
    String password, email,response;


    String
            apiUrl;

    /**
     * This is a boxed Boolean that stays null until validateInputs first runs; the click handler
     * always calls validateInputs before it reads the flag.
     */
    Boolean credentialsValid;

    HashMap<String, String> params = new HashMap<String, String>();
    complementos.api.ApiClient apiClient = new complementos.api.ApiClient();
    JSONArray apiArray = null;
    private CoordinatorLayout coordinatorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.activity_login, container, false);
        return vista;
    }



    /**
     * Copies both fields into the email and password members and sets the flag to false when
     * either one is empty. A value of only spaces still counts as filled, because
     * TextUtils.isEmpty checks only for null or zero length.
     */
    public  void validateInputs(){
        email = emailField.getText().toString();
        password = passwordField.getText().toString();
        credentialsValid = (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) ? false : true;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The "mypref" file keeps the last accepted e-mail under "correo", which pre-fills the
        // e-mail field below.
        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);




        // The cast assumes TuRadioInfo hosts this fragment; any other host activity throws
        // ClassCastException here.
        TuRadioInfo padre = (TuRadioInfo)getActivity();
        ActionBar actionBar;
        actionBar= padre.getSupportActionBar();
        actionBar.hide();

        emailField = (EditText)getActivity().findViewById(R.id.email);
        passwordField = (EditText)getActivity().findViewById(R.id.password);
        loginButton = (Button)getActivity().findViewById(R.id.Login);

        emailField.setText(prefs.getString("correo", ""));
        // Marks the session as not logged in whenever the form is shown; only the success path in
        // onPostExecute sets the value to 200.
        TuRadioInfo.statusCode = 404;


        if (!prefs.contains("nameKey")) {

            TuRadioInfo.statusCode = 404;

        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateInputs();
                if(credentialsValid == true){
                    // Reads the field again instead of the email member; both hold the same text
                    // here because validateInputs has just copied it.
                    boolean validEmail = Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches();
                    if (validEmail == false)
                        Toast.makeText(getActivity(), "Ingrese un email válido.", Toast.LENGTH_LONG ).show();
                    else performLogin(email,password);


                }else{
                    Snackbar.make(view, "Por favor, introduzca la información de usuario correcta", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
    }




    /**
     * Shows a progress dialog that the user can't cancel while a LoginTask posts the credentials.
     * onPreExecute shows the dialog, and onPostExecute dismisses it before any parsing, so it
     * closes even when parsing fails.
     */
    public void performLogin(String email,String password){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);
        View layoutView = getActivity().getLayoutInflater().inflate(R.layout.alerta_procesando,null);



        dialogBuilder.setView(layoutView);
        final AlertDialog dialog = dialogBuilder.create();

        class LoginTask extends AsyncTask{
            protected String login(String ... args) {
                // Writes into the shared params map, so each call replaces the values from the
                // previous attempt under the same keys.
                params.put("app", "enviar");
                params.put("email", args[0]);
                params.put("password", args[1]);
                // Stores the response in the field and also returns it; onPostExecute parses the
                // field, not its argument.
                response = apiClient.post(params, apiUrl = getActivity().getString(R.string.login_api));
                return response;
            }

            @Override
            protected Object doInBackground(Object[] args) {
                return login((String[]) args);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The screen was closed (e.g. rotated) while the request ran; its new form stays.
                if (getActivity() == null) return;

               JSONArray apiArray;
                String acceso;
                String token;
                String cliente;
                String id;
                String url;
                String correo;
                dialog.dismiss();

                try{
                    // A response that is not a JSON object, or whose first "api" element lacks any
                    // of the six keys, throws JSONException before the access check; the catch
                    // shows a generic error.
                    JSONObject jsonRootObject = new JSONObject(response);
                     apiArray = jsonRootObject.getJSONArray("api");
                    acceso = apiArray.getJSONObject(0).getString("acceso");
                    token = apiArray.getJSONObject(0).getString("token");
                    cliente = apiArray.getJSONObject(0).getString("cliente");
                    id = apiArray.getJSONObject(0).getString("id");
                    url = apiArray.getJSONObject(0).getString("url");
                    correo = apiArray.getJSONObject(0).getString("email");
                    // Access is granted only when acceso is exactly the text "true"; any other
                    // value shows the red Snackbar instead.
                    if("true".equals(acceso)) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("cliente", cliente);
                        editor.putString("ID",id);
                        editor.putString("null",url);
                        editor.putString("correo",correo);


                        // The TOKEN_ID and ID_CLIENTE entries written here are the ones
                        // CargarAudios.uploadFile sends with every upload.
                        PrefsStore.getInstance().savePref(getContext(),id,"ID_CLIENTE");
                        PrefsStore.getInstance().savePref(getContext(),token,"TOKEN_ID");
                        PrefsStore.getInstance().savePref(getContext(),correo,"CLIENTE_CORREO");
                        // commit writes the editor's changes synchronously, so they are on disk
                        // before the activity is restarted.
                        editor.commit();
                        // Restarts the host by finishing it and starting the same intent that
                        // launched it, so the new instance can read the values just saved.
                        Intent intent = getActivity().getIntent();

                        getActivity().overridePendingTransition(R.anim.slide_in_bottom,
                                R.anim.slide_out_top);
                        getActivity().finish();
                        startActivity(intent);
                        TuRadioInfo.statusCode = 200;






                    }else {
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Lo sentimos, usted ha proporcionado información incorrecta.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(Color.RED);
                        snackbar.show();

                    }
                    for (int i = 0; i < apiArray.length(); i++) {
                        token = apiArray.getJSONObject(i).getString("token");
                    }
                }catch (JSONException e) {
                    Snackbar.make(coordinatorLayout, "ERROR!Algo Salio Mal", Snackbar.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
                InputMethodManager imm = (InputMethodManager)getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard through the window token of the view that has focus, before
                // the request starts.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
        LoginTask task = new LoginTask();
        // The array is passed as the varargs argument, and doInBackground casts it back to
        // String[]: index 0 is the e-mail and index 1 the password.
        task.execute(new String[]{email, password});
    }
}
