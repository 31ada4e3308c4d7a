/*
 * Feeds a single page of markup to the fragment's HTMLInterfacesAPI and checks the class of every
 * child view in order. The markup holds the tags the page builder knows plus one unknown tag. Any
 * change to which view a tag produces shows up as a difference in the expected list. Class names
 * are shortened by removing everything up to "radioinfoapi.", so a view in the elements package
 * keeps the "elements." prefix.
 */
package elnevo.radioinfoapi.element;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import admin.TuRadioInfo;
import elnevo.radioinfoapi.HTMLInterfacesAPI;
import host.Host;
import portada.PortadaFragment;

/** The tag table of server-built pages (ViewBuilder with TagMatcher): which tag gives which view. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TagTableTest {

    @Test
    public void eachTagGivesItsViewAndAnyOtherATextElement() {
        TuRadioInfo main = Host.signIn();
        String file = "http://127.0.0.1:8765/files/1001/";
        HTMLInterfacesAPI page = PortadaFragment.htmlView;
        // Views left over from the signed-in home page are removed first, so they do not enter the
        // list.
        page.removeAllViews();
        page.setText("<blockquote>b</blockquote>"
                + "<imagen_listado titulo=\"Plantilla\" img=\"" + file + "x.png\" id=\"plantillas\"></imagen_listado>"
                + "<upload_boton limite=\"2\" comp=\"noticias/1\">SUBIR</upload_boton>"
                + "<iconoupload src=\"" + file + "x.png\">Icono</iconoupload>"
                + "<logoupload src=\"" + file + "x.png\">Logo</logoupload>"
                + "<linea></linea>"
                + "<audioplay src=\"" + file + "x.wav\"></audioplay>"
                + "<upload_audio limite=\"1\" comp=\"audio\">AUDIO</upload_audio>"
                + "<editor id=\"contenido\"><p>Hola</p></editor>"
                + "<streaming ip=\"http://127.0.0.1:8765/radio/1001\"></streaming>"
                + "<login></login>"
                + "<horizontal><button link=\"planes\">Plan</button></horizontal>"
                + "<listado><textos id=\"titulo\">App</textos></listado>"
                + "<contenedor><textos style=\"color:#333333;\">uno</textos></contenedor>"
                + "<ul><li><a link=\"planes\">Plan</a></li></ul>"
                + "<section><p>En sección</p></section>"
                + "<li>Categoría</li>"
                + "<article><p>Artículo</p></article>"
                + "<contenedorbotontxt><textos>Texto</textos><button link=\"planes\">Ir</button></contenedorbotontxt>"
                + "<progreso></progreso>"
                + "<hs id=\"hora\" name=\"Hora\" value=\"08:30\"></hs>"
                + "<selectdos name=\"sub\"><option value=\"a\">A</option></selectdos>"
                + "<select name=\"cat\"><option value=\"a\">A</option></select>"
                + "<button link=\"planes\">Botón</button>"
                + "<incompilar></incompilar>"
                + "<iframe src=\"" + file + "x.png\"></iframe>"
                + "<p>Párrafo</p>"
                + "<img src=\"" + file + "x.png\">"
                + "<input type=\"text\" name=\"titulo\" value=\"v\">"
                + "<h2>Título</h2>"
                + "<desconocida>Otro</desconocida>");

        List<String> views = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            android.view.View v = page.getChildAt(i);
            // the icon and logo tags put their upload box on the page first
            views.add(v == PortadaFragment.secondLogoView ? "icon box" : v == PortadaFragment.logoView ? "logo box"
                    : v.getClass().getName().replaceAll(".*\\.radioinfoapi\\.", ""));
        }
        // The expected order follows the markup. For example, both section and article give
        // HtmlTextView, while h2 and the unknown desconocida both give a plain TextElement.
        assertEquals(List.of("EmptyElementView", "elements.ImageSelectView", "elements.LimitedTextElement", "icon box",
                "elements.ImageElement", "logo box", "elements.ImageView2", "elements.SeparatorView", "elements.AudioPlayerView", "elements.SecondaryTextElement",
                "RichContentView", "StreamStatusView", "LoginView", "ButtonListView", "AppItemView", "StyledTextView", "LinksView",
                "HtmlTextView", "CategoryItemView", "HtmlTextView", "elements.TextButtonView", "LoadingView", "TimePickerView",
                "SubSelectView", "SelectView", "elements.OptionsFooterView", "elements.CompileAppView", "IframeView", "TextBlockView", "ImageElementView",
                "elements.FormInputView", "elements.TextElement", "elements.TextElement"), views);
    }
}
