/*
 * Runs the login screen: on start it checks the private "mypref" preferences for a stored token
 * and, if one is there, goes straight to the main activity; otherwise it waits for the button. A
 * click copies the two fields into the email, password and formValid fields through readFields,
 * checks the email pattern, and calls attemptLogin. That method posts the credentials on a
 * background task and parses the first entry of the reply's "api" array. On success it stores the
 * session and restarts this activity, so the stored token routes it onward.
 */
package admin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.turadioinfo.paneladmin.R;

import complementos.http.ApiClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    private CoordinatorLayout coordinatorLayout;
    SharedPreferences prefs;
    EditText emailField;
    EditText passwordField;
    Button loginButton;

    String baseUrl, password, email;

    HashMap<String, String> params = new HashMap<>();
    String loginResponse;
    Boolean formValid;
    ApiClient httpClient = new ApiClient();
    JSONArray apiArray = null;

    /**
     * Must run before formValid is read. isEmpty only tests for zero length, so a field holding
     * only spaces still counts as filled.
     */
    public void readFields() {
        email = emailField.getText().toString();
        password = passwordField.getText().toString();
        formValid = TextUtils.isEmpty(email) == false && TextUtils.isEmpty(password) == false;

    }

    public void attemptLogin(String email, String password) {

        // Not cancelable, so the processing dialog shown in onPreExecute stays up until
        // onPostExecute dismisses it, whatever the reply.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(getLayoutInflater().inflate(R.layout.alerta_procesando, null));
        final AlertDialog dialog = builder.create();


        // doInBackground runs off the UI thread and only does the network call. onPreExecute and
        // onPostExecute run on the UI thread, which is why the views, dialog and preferences are
        // touched only there.
        class LoginTask extends AsyncTask<String, Void, String> {


            @Override
            protected String doInBackground(String... credentials) {
                params.put("app", "enviar");
                // credentials come from execute in that order: index 0 is the email, index 1 the
                // password.
                params.put("email", credentials[0]);
                params.put("password", credentials[1]);
                // baseUrl is filled here from the login_api string resource, so it holds no value
                // until the first attempt.
                loginResponse = httpClient.post(params, baseUrl = getString(R.string.login_api));
                return loginResponse;
            }


            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);

                dialog.dismiss();
                try {
                    // A null or non-JSON response is caught below, leaving the user on the form
                    // with a generic error.
                    JSONObject obj = new JSONObject(response);

                    JSONArray apiArray = obj.getJSONArray("api");

                    // All six keys are read before acceso is tested, and getString throws
                    // JSONException for a missing key. A reply without any one of them therefore
                    // ends in the generic error snackbar rather than the wrong-details one.
                    String acceso = apiArray.getJSONObject(0).getString("acceso");
                    String token = apiArray.getJSONObject(0).getString("token");
                    String cliente = apiArray.getJSONObject(0).getString("cliente");
                    String idcliente = apiArray.getJSONObject(0).getString("id");
                    String url = apiArray.getJSONObject(0).getString("url");
                    String email = apiArray.getJSONObject(0).getString("email");


                    // A JSON boolean true passes too, since getString renders it as the text
                    // "true". Anything else, including "TRUE", counts as a refusal.
                    if ("true".equals(acceso)){

                        SharedPreferences.Editor editor = prefs.edit();

                        // "nameKey" is the key onCreate tests to decide the user is logged in, and
                        // "correo" is read back there to prefill the email field.
                        editor.putString("nameKey", token);
                        editor.putString("cliente", cliente);
                        editor.putString("ID", idcliente);
                        editor.putString("null", url);
                        editor.putString("correo", email);
                        // TOKEN_ID and ID_CLIENTE are the names ApiRequest2 and PrefRequest read
                        // for their token and clienteid headers.
                        app.net.PrefsStore.getInstance().savePref(Login.this, token, "TOKEN_ID");
                        app.net.PrefsStore.getInstance().savePref(Login.this, idcliente, "ID_CLIENTE");

                        // commit writes synchronously, so the values are stored before the restart
                        // below and the new instance's onCreate finds nameKey.
                        editor.commit();

                        // restart this activity; onCreate then moves on to the main screen
                        Intent intent = getIntent();

                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        startActivity(intent);

                    }else{
                        Snackbar snackbar = Snackbar
                                .make(coordinatorLayout, "Lo sentimos, usted ha proporcionado informaci\u00f3n incorrecta.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(Color.RED);
                        snackbar.show();
                    }

                    for (int i = 0; i < apiArray.length(); i++) {
                        JSONObject c = apiArray.getJSONObject(i);

                        String ide = c.getString("token");
                    }

                } catch (JSONException e) {
                    Snackbar.make(coordinatorLayout, "ERROR!Algo Salio Mal", Snackbar.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

        ;
        LoginTask loginTask = new LoginTask();

        loginTask.execute(email, password);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // The same file name is opened by PrefRequest's constructor.
        prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.Login);
        emailField.setText(prefs.getString("correo",""));
        // Only the key's presence is tested, not its value; for example, a stored empty token
        // still skips the form.
        if (prefs.contains("nameKey")) {
            emailField.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            // finish comes before the new start, so Back does not return to the login form.
            finish();
            startActivity(new Intent(Login.this, TuRadioInfo.class));
        } else {

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    readFields();
                    if (formValid) {
                        String emailText = emailField.getText().toString();
                        if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                            Toast.makeText(Login.this, "Ingrese un email v\u00e1lido.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        attemptLogin(email, password);
                    } else {
                        Snackbar.make(view, "Por favor, introduzca la informaci\u00f3n de usuario correcta", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                }
            });
        }
    }
}
