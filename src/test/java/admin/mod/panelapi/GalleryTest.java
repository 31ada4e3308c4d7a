/*
 * Robolectric tests of the backgrounds and templates grids on the signed-in home page, where
 * choosing an image makes it the current one and a background can be deleted. Grid cells are told
 * apart from other rows by having both an image and the eliminar button, and a cell's state is the
 * last word of that button's label, ACTUAL for the current image and USAR for the others. Each
 * action goes through a confirmation dialog, and the test then waits for the server's reply
 * message before reading the grid again.
 */
package admin.mod.panelapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import admin.TuRadioInfo;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GalleryTest {

    @Test
    public void choosingABackgroundMakesItCurrentAndDeletingOneRemovesIt() {
        TuRadioInfo main = Host.signIn();
        Host.tap(Host.content(main), "Fondos");
        List<View> cells = cells(main, 2);
        assertEquals(List.of("ACTUAL", "USAR"), states(cells));
        // The current background cannot be chosen again; its button is disabled and its delete
        // button hidden.
        assertFalse(cells.get(0).findViewById(R.id.eliminar).isEnabled());
        assertEquals(View.GONE, cells.get(0).findViewById(R.id.del).getVisibility());

        cells.get(1).findViewById(R.id.eliminar).performClick();
        // Choosing the second background moves ACTUAL to it, as the two states read back show.
        confirm(main, "CAMBIAR FONDO", "CAMBIAR", "Fondo cambiado");
        assertEquals(List.of("USAR", "ACTUAL"), states(cells(main, 2)));

        cells(main, 2).get(1).findViewById(R.id.del).performClick();
        confirm(main, "ELIMINAR FONDO", "ELIMINAR", "Fondo eliminado");
        // After the delete, one cell is left and it is the current one.
        assertEquals(List.of("ACTUAL"), states(cells(main, 1)));
    }

    @Test
    public void choosingATemplateMakesItCurrent() {
        TuRadioInfo main = Host.signIn();
        Host.tap(Host.content(main), "Plantillas");
        List<View> cells = cells(main, 2);
        assertEquals(List.of("clasica", "moderna"), names(cells));
        assertEquals(List.of("ACTUAL", "USAR"), states(cells));

        cells.get(1).findViewById(R.id.eliminar).performClick();
        confirm(main, "CAMBIAR PLANTILLA", "CAMBIAR", "Plantilla cambiada");
        assertEquals(List.of("USAR", "ACTUAL"), states(cells(main, 2)));
    }

    /** Checks what the confirmation dialog says, taps its button, and waits for the server's message. */
    static void confirm(TuRadioInfo main, String says, String button, String reply) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.shows(dialog.getWindow().getDecorView(), says));
        TextView ok = dialog.findViewById(R.id.Btneliminar);
        // Only the end of the button label is checked, since the dialog's button reads like "...
        // CAMBIAR" or "... ELIMINAR".
        assertTrue(ok.getText().toString().endsWith(button));
        ok.performClick();
        Host.waitFor("the reply " + reply, () -> Host.shows(main.getWindow().getDecorView(), reply));
    }

    /** The grid cells (those with an image and a button), once there are that many. */
    static List<View> cells(TuRadioInfo main, int count) {
        List<View> out = new ArrayList<>();
        // The condition runs again until it holds, and clearing the list first keeps only the
        // cells found by the last run, the one that matched.
        Host.waitFor(count + " cells", () -> {
            out.clear();
            RecyclerView grid = main.findViewById(R.id.rv);
            // The grid can be missing while the page is still loading, in which case that run
            // finds no cells.
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                if (cell.findViewById(R.id.img) != null && cell.findViewById(R.id.eliminar) != null) {
                    out.add(cell);
                }
            }
            return out.size() == count;
        });
        return out;
    }

    static List<String> states(List<View> cells) {
        List<String> out = new ArrayList<>();
        for (View cell : cells) {
            String text = ((TextView) cell.findViewById(R.id.eliminar)).getText().toString();
            // With no space, lastIndexOf gives -1 and the whole label is kept; "USAR" stays "USAR"
            // and a label ending in " ACTUAL" gives "ACTUAL".
            out.add(text.substring(text.lastIndexOf(' ') + 1));
        }
        return out;
    }

    static List<String> names(List<View> cells) {
        List<String> out = new ArrayList<>();
        for (View cell : cells) {
            out.add(((TextView) cell.findViewById(R.id.nombre)).getText().toString());
        }
        return out;
    }
}
