/*
 * Robolectric test that builds one row of each panel row kind by hand, adds them to the home
 * fragment's grid and checks what each one shows. It then taps buttons in chosen rows and waits
 * for the test server's pages to change: uninstalling and reinstalling a component, publishing a
 * news record and duplicating another. The grid's adapter is a private field of PortadaFragment,
 * read by reflection, and it is filled from the static PortadaFragment.items list. find() and
 * click() locate a row's view as the grid child at that row's index in PortadaFragment.items, so
 * they rely on the grid laying out every row in list order.
 */
package admin.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import admin.TuRadioInfo;
import admin.mod.apiHTML.ModHTML;
import admin.mod.apiHTML.ModHTMLTitulo;
import admin.mod.apiHTML.ModOpcionesHTMLB;
import admin.mod.mix.BotonRe;
import admin.mod.mix.TextosRe;
import admin.mod.panelapi.H1ADMi;
import admin.mod.panelapi.ItemsListaGs;
import admin.mod.panelapi.TWHorizontalAD;
import elnevo.adapters.ItemAdapter;
import elnevo.adapters.ViewLifecycle;
import elnevo.items.PageInfo;
import elnevo.views.ViewArgs;
import elnevo.vistas.ElementArgs;
import host.Host;
import portada.PortadaFragment;
import org.jsoup.Jsoup;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RowsTest {

    @Test
    public void eachPanelRowBindsInTheGridAndItsButtonSendsItsRequest() throws Exception {
        TuRadioInfo main = Host.signIn();
        // The record ids come from the server's news page, so the publish and duplicate requests
        // name records the server holds.
        String news = Host.markup(main, "noticias");
        String hidden = recordId(news, "Entrevista con la banda local");
        String contest = recordId(news, "Concurso de oyentes");

        ViewArgs acciones = args("noticias", null);
        ViewArgs editor = args("<p>Texto del editor</p>", null);
        ViewArgs texto = args("Texto <b>de entrada</b>", null);
        ViewArgs aviso = args("Aviso <b>importante</b>", null);
        ViewArgs installed = args("Anuncios", "anuncios");
        // The installed and not-installed rows differ only in icon and colour; the colour field
        // carries the "NO INSTALADO" text that the grid is expected to show.
        installed.iconName = "{fa-bullhorn}";
        installed.color = "#669900";
        installed.link = new PortadaFragment();
        ViewArgs notInstalled = args("Anuncios", "anuncios");
        notInstalled.iconName = "{fa-plus}";
        notInstalled.color = "NO INSTALADO";
        ViewArgs tile = args("podcast", "ABRIR PODCAST");
        tile.color = "#0066CC";
        tile.iconName = "defa";
        tile.componentId = "podcast";
        tile.link = new PortadaFragment();
        // This ViewArgs type lives in another package from the one used above and has different
        // fields.
        elnevo.view.ViewArgs item = new elnevo.view.ViewArgs();
        item.text = "Entrevista con la banda local";
        item.data = hidden;
        // The id holds the JSON action list that the options sheet turns into its PUBLICAR button;
        // state "no" is shown as DESPUBLICADO.
        item.id = "[{\"tipo\":\"acciones\",\"nombre\":\"PUBLICAR\"}]";
        item.state = "no";
        elnevo.view.ViewArgs styled = new elnevo.view.ViewArgs();
        styled.text = "Noticia con estilo";
        // The 8.5px top padding is expected to come out as 9 pixels.
        styled.data = "{\"font-size\":\"large\",\"padding-top\":\"8.5px\"}";
        elnevo.view.ViewArgs opciones = new elnevo.view.ViewArgs();
        opciones.text = "Opciones <i>del módulo</i>";
        elnevo.view.ViewArgs estado = new elnevo.view.ViewArgs();
        estado.text = "ACTIVO";
        estado.data = "2027-01-18";
        estado.id = "Servidor 1";
        elnevo.view.ViewArgs html = new elnevo.view.ViewArgs();
        html.text = "<p>Bloque HTML</p>";
        elnevo.view.ViewArgs titulo = new elnevo.view.ViewArgs();
        titulo.text = "Título de sección";
        elnevo.view.ViewArgs boton = new elnevo.view.ViewArgs();
        boton.text = "Más opciones";
        elnevo.vistas.ViewArgs botonRe = new elnevo.vistas.ViewArgs();
        botonRe.text = "Botón verde";
        // The 12.5px top padding is expected as 13, and "1.5em" below as 2: the number is rounded
        // half up and the unit is not applied.
        botonRe.json = "{\"background-color\":\"verde\",\"font-size\":\"large\",\"padding-top\":\"12.5px\"}";
        elnevo.vistas.ViewArgs textosRe = new elnevo.vistas.ViewArgs();
        textosRe.text = "Texto azul";
        textosRe.json = "{\"background-color\":\"#336699\",\"font-size\":\"large\",\"padding-top\":\"1.5em\"}";
        ElementArgs h1 = new ElementArgs();
        // Only the first value of the two-value padding, 10, is expected as the top padding; the
        // rgb() background and the size word are left out.
        h1.attributes = Jsoup.parse("<h1 style=\"color: #990000; text-align: center; padding: 10px 20px; "
                + "background-color: rgb(255, 255, 255); font-size: large\">Encabezado</h1>").body().children().get(0);
        PageInfo article = new PageInfo();
        article.id = contest;
        // estado="si" is shown as PUBLICADO, and the button's array gives the options sheet its
        // DUPLICAR action, which links to the contest record.
        article.doc = Jsoup.parse("<article><span id=\"titulo\">Concurso de oyentes</span><button estado=\"si\" array='["
                + "{\"tipo\":\"duplicar\",\"nombre\":\"DUPLICAR\",\"enlace\":\"id=" + contest + "\",\"ref\":\"Concurso\"}]'>"
                + "OPCIONES</button></article>").body().children().get(0);

        AccionesMOD accionesRow = new AccionesMOD(acciones);
        ModCompInstalados installedRow = new ModCompInstalados(installed);
        ModCompNo notInstalledRow = new ModCompNo(notInstalled);
        ModItems itemRow = new ModItems(item);
        ItemsListaGs articleRow = new ItemsListaGs(article);
        ModItems styledRow = new ModItems(styled);
        BotonRe botonReRow = new BotonRe(botonRe);
        TextosRe textosReRow = new TextosRe(textosRe);
        H1ADMi h1Row = new H1ADMi(h1);
        // The H1ADMi with empty ElementArgs and the TWHorizontalAD without arguments are bound
        // too, so the test also fails if binding them throws.
        List<ViewLifecycle> rows = List.of(accionesRow, new EntradaEDITOR(editor), new EntradaTEXTO(texto), new H1AD(aviso),
                installedRow, notInstalledRow, new ModComponentesPortada(tile), itemRow, new ModOpciones(opciones),
                new PortadaSupInfo(estado), new ModHTML(html), new ModHTMLTitulo(titulo), new ModOpcionesHTMLB(boton),
                botonReRow, textosReRow, h1Row, new H1ADMi(new ElementArgs()), articleRow, new TWHorizontalAD(), styledRow);
        PortadaFragment portada = (PortadaFragment) main.getFragmentManager().findFragmentById(R.id.contenido_fragmento);
        // The adapter is private, so reflection reads it from the fragment that the signed-in home
        // page shows.
        Field field = PortadaFragment.class.getDeclaredField("adapter");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        ItemAdapter<ViewLifecycle> adapter = (ItemAdapter<ViewLifecycle>) field.get(portada);
        // find() looks rows up in this static list, so the rows must be added to it, not only to
        // the adapter.
        PortadaFragment.items.addAll(rows);
        adapter.addItems(PortadaFragment.items);
        // With the looper paused, idling lets the grid bind and lay out the new rows before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();

        View grid = main.findViewById(R.id.rv);
        // The HTML tags in the input texts are expected to be dropped, so "Texto <b>de
        // entrada</b>" is searched as plain "Texto de entrada".
        for (String shown : new String[]{"Texto del editor", "Texto de entrada", "Aviso importante", "NO INSTALADO",
                "ABRIR PODCAST", "DESPUBLICADO", "Opciones del módulo", "ACTIVO", "2027-01-18", "Servidor 1", "Bloque HTML",
                "Título de sección", "Más opciones", "Botón verde", "Texto azul", "Encabezado", "PUBLICADO"}) {
            assertTrue(shown + " in " + Host.texts(grid), Host.shows(grid, shown));
        }
        // Paddings with decimals or two values are applied rounded; size words and rgb() colours are left out.
        assertEquals(13, find(grid, botonReRow, R.id.html).getPaddingTop());
        assertEquals(2, find(grid, textosReRow, R.id.html).getPaddingTop());
        assertEquals(10, find(grid, h1Row, R.id.html).getPaddingTop());
        assertEquals(9, find(grid, styledRow, R.id.titulo).getPaddingTop());

        // The header row's popup offers the categories of the news section.
        click(grid, accionesRow, R.id.nuevo);
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.categorias).getVisibility());
        popup.dismiss();

        // Uninstall from the installed row, install again from the other one.
        click(grid, installedRow, R.id.des);
        // The uninstall and install both ask for confirmation, and the change is read from the
        // server's "comapp" page.
        confirm();
        Host.waitFor("the uninstall", () -> Host.markup(main, "comapp").contains("Anuncios - no instalado"));
        click(grid, notInstalledRow, R.id.instalar);
        confirm();
        Host.waitFor("the install", () -> Host.markup(main, "comapp").contains("Anuncios - instalado"));

        // The news row publishes its record through the options sheet.
        click(grid, itemRow, R.id.opciones);
        Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "PUBLICAR");
        // The non-greedy match accepts estado="si" anywhere after this record's article tag on the
        // news page.
        Host.waitFor("the publish", () -> Host.markup(main, "noticias").matches("(?s).*<article id=\"" + hidden + "\".*?estado=\"si\".*"));

        // The article row duplicates its record after confirming.
        click(grid, articleRow, R.id.opciones);
        Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DUPLICAR");
        confirm();
        Host.waitFor("the copy", () -> Host.markup(main, "noticias").contains("Concurso de oyentes (copia)"));
    }

    private static ViewArgs args(String value, String id) {
        ViewArgs a = new ViewArgs();
        a.value = value;
        a.id = id;
        return a;
    }

    /** Clicks the view with the given id inside the grid row bound to the given item. */
    private static void click(View grid, ViewLifecycle row, int id) {
        // A missing view fails here with a plain assertion rather than a null pointer at the
        // click.
        View view = find(grid, row, id);
        assertNotNull(view);
        view.performClick();
        // Idling runs the dialogs, popups and requests that the click queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with the given id inside the grid row bound to the given item. */
    private static View find(View grid, ViewLifecycle row, int id) {
        // The row's index in PortadaFragment.items is used as the grid child index; indexOf gives
        // -1 for a row not in the list, and the lookup then fails.
        return ((ViewGroup) grid).getChildAt(PortadaFragment.items.indexOf(row)).findViewById(id);
    }

    /** Taps the confirm button of the action dialog shown last. */
    private static void confirm() {
        // Btneliminar is the confirm button for both the install dialogs and the duplicate dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.Btneliminar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }



    private static String recordId(String markup, String title) {
        // The title is quoted literally and must directly follow an article tag whose id is made
        // of word characters; the first such match wins, and a missing one fails with the whole
        // markup in the message.
        Matcher m = Pattern.compile("<article id=\"(\\w+)\"[^>]*><span id=\"titulo\">" + Pattern.quote(title)).matcher(markup);
        assertTrue(title + " in " + markup, m.find());
        return m.group(1);
    }
}
