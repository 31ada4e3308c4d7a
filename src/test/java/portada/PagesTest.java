/*
 * Robolectric tests that sign in through Host and check, on the signed-in TuRadioInfo activity,
 * page navigation with back, recovery from a network error, list paging and how HTMLInterfacesAPI
 * builds views from markup. The looper runs PAUSED, so results that follow a click are checked
 * inside Host.waitFor conditions rather than right away. Tests that stop ApiServer restart it in a
 * finally block, so a failed assertion does not leave it down for later tests.
 */
package portada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import admin.TuRadioInfo;
import elnevo.boton.Boton;
import elnevo.radioinfoapi.HTMLInterfacesAPI;
import host.Host;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PagesTest {

    /**
     * A 360dp-wide screen, so the bounds check below tests the links at phone width.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aLinkOpensItsSectionAWebLinkOpensOutsideAndBackReturns() {
        TuRadioInfo main = Host.signIn();
        ViewGroup page = Host.content(main);
        int screen = main.getWindow().getDecorView().getWidth();
        List<TextView> links = new ArrayList<>();
        buttons(page, links);
        // Without this check, finding no Boton would let the loop below pass without checking
        // anything.
        assertTrue(links.stream().anyMatch(link -> link.getText().toString().endsWith("COMPONENTES")));
        for (TextView link : links) {
            int[] at = new int[2];
            link.getLocationOnScreen(at);
            // Each link must be measured and lie fully inside the window: one starting at 300 px
            // and 100 px wide fails on a 360 px window, since 300 + 100 = 400 > 360.
            assertTrue(link.getText() + " at " + at[0] + "+" + link.getWidth(), link.getWidth() > 0 && at[0] >= 0 && at[0] + link.getWidth() <= screen);
        }
        Host.tap(page, "VER SITIO WEB");
        // Robolectric records the started intent instead of opening a browser, so its action and
        // address can be read back here.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(ApiServer.HOST + "sitio/1001/", web.getDataString());

        main.findViewById(R.id.plan).performClick();
        Host.waitFor("the plan page", () -> Host.shows(page, "RENOVAR PLAN"));
        Host.tap(page, "PAGOS");
        // RENOVAR PLAN must be gone, so the payments page replaced the plan page rather than
        // showing beside it.
        Host.waitFor("the payments page", () -> Host.shows(page, "10 USD") && !Host.shows(page, "RENOVAR PLAN"));
        // Back must return to the plan page without finishing the activity.
        main.onBackPressed();
        Host.waitFor("the plan page again", () -> Host.shows(page, "RENOVAR PLAN") && !Host.shows(page, "10 USD"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aNetworkErrorShowsTheErrorBlockWhoseButtonReloads() {
        TuRadioInfo main = Host.signIn();
        ViewGroup page = Host.content(main);
        ApiServer.stop();
        try {
            main.findViewById(R.id.plan).performClick();
            Host.waitFor("the error block", () -> Host.shows(page, "Algo Salio Mal"));
            assertTrue(Host.shows(page, "ERROR!"));
        } finally {
            ApiServer.start();
        }
        Host.tap(page, "Volver a cargar");
        Host.waitFor("the plan page", () -> Host.shows(page, "RENOVAR PLAN"));
    }

    /**
     * NATIVE graphics measures text as a device does, and the line-break checks below depend on
     * that.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reachingTheBottomOfAListLoadsTheNextPageOnce() {
        TuRadioInfo main = Host.signIn();
        ViewGroup page = Host.content(main);
        Host.tap(page, "Eventos");
        Host.waitFor("the first page", () -> Host.shows(page, "Coro infantil"));
        assertFalse(Host.shows(page, "Exposición de fotos"));
        RecyclerView list = main.findViewById(R.id.rv);
        // a row's position badge keeps its words whole on a phone
        TextView place = list.findViewById(R.id.lugar);
        String placeText = place.getText().toString();
        // Every line but the last must end in a space, so each break falls between words: a badge
        // wrapped as "Sala " then "mayor" passes, one wrapped as "Sa" then "la mayor" fails.
        for (int line = 0; line < place.getLayout().getLineCount() - 1; line++) {
            int end = place.getLayout().getLineEnd(line);
            assertEquals(placeText + " breaks after line " + line, " ", placeText.substring(end - 1, end));
        }

        // a page that fails is asked again at the next bottom hit
        ApiServer.stop();
        try {
            reachBottom(list);
            Host.waitFor("the error bar", () -> Host.shows(main.findViewById(android.R.id.content), "Sin Conexi"));
        } finally {
            ApiServer.start();
        }
        // Scrolling up and back down hits the bottom again now that the server is back, and that
        // must ask for the failed page once more.
        list.scrollBy(0, -40);
        list.scrollBy(0, 40);
        // more bottom hits while the page is on its way
        list.scrollBy(0, -40);
        list.scrollBy(0, 40);
        list.scrollBy(0, -40);
        list.scrollBy(0, 40);
        Host.waitFor("the second page", () -> Host.shows(page, "Cierre de temporada"));

        // A page loaded twice would leave its rows twice, giving a count of 2 instead of 1.
        List<String> texts = Host.texts(list);
        for (String title : new String[]{"Feria del libro", "Coro infantil", "Exposición de fotos", "Cierre de temporada"}) {
            assertEquals(title, 1, Collections.frequency(texts, title));
        }
    }

    @Test
    public void oddStylesBuildTheirViewsAndAParagraphShowsItsTextOnce() {
        HTMLInterfacesAPI page = new HTMLInterfacesAPI(Host.signIn());
        page.setText("<contenedor><textos style=\"padding:10px 4px\">Uno</textos><textos style=\"padding:2.5px;background-color:rgb(0,0,0);color:naranja; \">Dos</textos></contenedor>"
                + "<textos style=\"padding:10px 4px\">Tres</textos><textos style=\"padding:1.5px\">Cuatro</textos><textos style=\"color: red; \">Cinco</textos>"
                + "<button style=\"color: red; \">Seis</button><horizontal><button style=\"background-color:rgb(0,0,0)\">Siete</button><button style=\"color: red; \">Ocho</button></horizontal>"
                + "<p>Hola <a href=\"" + ApiServer.HOST + "\">mundo</a></p>");
        // paddings of two values or with decimals, rgb() and unknown colours, styles ending in "; "
        assertEquals(10, Host.find(page, "Uno").getPaddingLeft());
        assertEquals(7, Host.find(page, "Uno").getPaddingTop());
        // Tres has the same style as Uno but sits outside the contenedor, and its top padding is
        // expected to be 10 rather than 7.
        assertEquals(10, Host.find(page, "Tres").getPaddingTop());
        assertTrue(Host.shows(page, "Dos") && Host.shows(page, "Cuatro") && Host.shows(page, "Cinco") && Host.shows(page, "Ocho"));
        // a paragraph with a link in its text shows the text once, the link tappable
        assertEquals(1, Host.texts(page).stream().filter(t -> t.contains("mundo")).count());
        assertTrue(Host.find(page, "mundo").getMovementMethod() instanceof android.text.method.LinkMovementMethod);
    }

    private static void reachBottom(RecyclerView list) {
        // RecyclerView stops at its end, so a 100000 px scroll brings any shorter list to its
        // bottom in one call.
        list.scrollBy(0, 100000);
    }

    /** The buttons under the view (links among them), in screen order. */
    static void buttons(View view, List<TextView> out) {
        // Walks depth-first in child order; a Boton's own children are not searched, and the cast
        // needs every Boton to be a TextView.
        if (view instanceof Boton) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
