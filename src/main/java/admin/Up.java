/*
 * Process-wide setup that runs before any activity. It sets the upload namespace, registers the
 * icon font, loads two Roboto typefaces into static fields, enables vector resources and registers
 * lifecycle callbacks.
 */
package admin;

import android.app.Application;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatDelegate;

import complementos.fuentes.FontRegistry;
import complementos.fuentes.IconFont;

import helpers.LifecycleCallbacks;

import uploadservice.UploadService;

public class Up extends Application {
    /**
     * Filled in by onCreate; TuRadioInfo reads boldTypeface for its logout button.
     */
    public static Typeface regularTypeface,boldTypeface;
    @Override
    public void onCreate() {
        super.onCreate();
        UploadService.NAMESPACE = "com.example.paneladmin";
        FontRegistry.register(new IconFont(Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf")));
        boldTypeface =   Typeface.createFromAsset(getAssets(), "fonts/typer_roboto_bold.ttf");
        regularTypeface =   Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

}
