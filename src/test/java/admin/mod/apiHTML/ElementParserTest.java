/*
 * Robolectric test of which grid row class each tag of a record-list reply produces when it is
 * passed to HtmlView.setText, read from the static PortadaFragment.items that setText fills. A
 * single loose article is then bound in a fresh two-column staggered grid to check the texts its
 * row shows. Last, two replies of the same kind in a row check that a reused row drops the earlier
 * text.
 */
package admin.mod.apiHTML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import admin.TuRadioInfo;
import elnevo.adapters.ItemAdapter;
import elnevo.adapters.ViewLifecycle;
import host.Host;
import portada.PortadaFragment;

/** Which grid row each tag of a record-list reply gives (ElementParser through HtmlView). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ElementParserTest {

    @Test
    public void eachTagGivesItsRowKind() {
        TuRadioInfo main = Host.signIn();
        // HtmlView is given the signed-in activity as its context; the rows it parses go to the
        // shared static list, not to a view of its own.
        HtmlView view = new HtmlView(main);
        // The reply has eleven top-level tags but gives nine rows, so some tags produce no row;
        // the expected list below fixes the order of those that do.
        view.setText("<horizontal><button link=\"planes\">H</button></horizontal>"
                + "<galerias><img src=\"http://127.0.0.1:8765/files/1001/1_fondo1.png\" data=\"f1\"><button>ACTUAL</button><del>null</del></galerias>"
                + "<plantillas><img src=\"http://127.0.0.1:8765/files/1001/1_fondo1.png\" data=\"clasica\"><button>USAR</button></plantillas>"
                + "<listado><article id=\"7\" modulo=\"noticias\"><span id=\"titulo\">En listado</span></article></listado>"
                + "<article id=\"8\" modulo=\"noticias\"><span id=\"titulo\">Suelto</span><span id=\"fecha\">2027-01-01</span>"
                + "<span id=\"vistas\">POSICIÓN 3</span><button estado=\"no\" datos=\"otro\" data=\"2026\" array=\"[]\"></button></article>"
                + "<acciones array=\"[{&quot;nombre&quot;:&quot;NUEVO&quot;,&quot;enlace&quot;:&quot;noticias&quot;,&quot;tipo&quot;:&quot;nuevo&quot;}]\"></acciones>"
                + "<acciones></acciones>"
                + "<upload_boton limite=\"1\" comp=\"x\">SUBIR</upload_boton>"
                + "<textos>Un texto</textos>"
                + "<section><article id=\"9\" modulo=\"noticias\"><span id=\"titulo\">En sección</span></article></section>"
                + "<h1>Sin fila</h1>");

        List<String> kinds = new ArrayList<>();
        for (ViewLifecycle item : PortadaFragment.items) {
            kinds.add(item.getClass().getSimpleName());
        }
        // The article inside listado, the loose one and the one inside section all give
        // ItemsListaG, so nesting in listado or section does not change the row kind.
        assertEquals(List.of("Horis", "BackgroundViewHolder", "TemplateViewHolder", "ItemsListaG", "ItemsListaG",
                "ItemsAccionesB", "Horis", "Horis", "ItemsListaG"), kinds);

        // This grid is separate from the home page's, so only the rows set below are bound in it.
        RecyclerView grid = new RecyclerView(main);
        grid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ItemAdapter<ViewLifecycle> adapter = new ItemAdapter<>();
        grid.setAdapter(adapter);
        // estado="no" is expected to show as DESPUBLICADO, and the button's label as OPCIONES.
        view.setText("<article id=\"8\" modulo=\"noticias\"><span id=\"titulo\">Suelto</span><span id=\"fecha\">2027-01-01</span>"
                + "<span id=\"vistas\">POSICIÓN 3</span><button estado=\"no\" data=\"2026\" array=\"[]\"></button></article>");
        adapter.setItems(PortadaFragment.items);
        List<String> row = Host.texts(grid);
        assertTrue(row.toString(), row.contains("Suelto") && row.contains("2027-01-01") && row.contains("POSICIÓN 3"));
        assertTrue(row.toString(), Host.shows(grid, "DESPUBLICADO") && Host.shows(grid, "OPCIONES"));

        // A row reused for the next reply's row of the same kind shows the new text only.
        view.setText("<textos>Primer aviso</textos>");
        adapter.setItems(PortadaFragment.items);
        view.setText("<textos>Segundo aviso</textos>");
        adapter.setItems(PortadaFragment.items);
        assertTrue(Host.texts(grid).toString(), Host.shows(grid, "Segundo aviso") && !Host.shows(grid, "Primer aviso"));
    }
}
