/*
 * Robolectric tests of the screens that reorder a module's records, driven by real touch events on
 * a row's handle. The first test drags a news record to the bottom, saves it and reopens the
 * screen to check that the server returns the new order. The second picks a position for the ad
 * records, checks that only that position's records are listed and that an empty position shows a
 * message with no handle or save button, then binds an OrdenarAdapter directly to check that a row
 * reused after the empty one shows its handle again. openAction, pickPosition and waitForList must
 * be called in that order for position ordering; openAction only waits for the list itself for
 * ORDENAR REGISTROS.
 */
package admin.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import admin.TuRadioInfo;
import admin.data.api.model.ApiItem;
import admin.mod.ordenar.OrdenarAdapter;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderTest {

    @Test
    public void draggingARowAndSavingChangesTheOrderTheNextListingShows() {
        TuRadioInfo main = Host.signIn();
        RecyclerView list = openAction(main, "Noticias", "ORDENAR REGISTROS");
        assertEquals(List.of("Nueva programación de verano", "Entrevista con la banda local", "Concurso de oyentes"), names(list));

        // Dragging row 0 past row 2 moves the first record to the end and shifts the other two up.
        drag(list, 0, 2);
        List<String> moved = List.of("Entrevista con la banda local", "Concurso de oyentes", "Nueva programación de verano");
        assertEquals(moved, names(list));
        main.findViewById(R.id.guardar).performClick();
        Host.waitFor("the saved bar", () -> Host.shows(main.getWindow().getDecorView(), "Orden guardado"));

        // Leaving and reopening the screen makes it load the list from the server again, so the
        // order checked there is the saved one.
        main.onBackPressed();
        Host.waitFor("the home page", () -> Host.shows(Host.content(main), "MÓDULOS"));
        assertEquals(moved, names(openAction(main, "Noticias", "ORDENAR REGISTROS")));
    }

    @Test
    public void aPositionListsOnlyItsRecordsAndAnEmptyOneSaysSoWithoutSaveButton() {
        TuRadioInfo main = Host.signIn();
        openAction(main, "Anuncios", "ORDENAR POR POSICIÓN");
        pickPosition(main, "POSICIÓN 01");
        RecyclerView list = waitForList(main);
        assertEquals(List.of("Panadería El Trigal", "Taller Mecánico Rápido"), names(list));
        assertEquals(View.VISIBLE, main.findViewById(R.id.guardar).getVisibility());

        // The panel button goes back to the home page, where the position ordering action is
        // opened again for another position.
        main.findViewById(R.id.panel).performClick();
        Host.waitFor("the home page", () -> Host.shows(Host.content(main), "MÓDULOS"));
        openAction(main, "Anuncios", "ORDENAR POR POSICIÓN");
        pickPosition(main, "POSICIÓN 07");
        Host.waitFor("the empty message", () -> Host.shows(Host.content(main), "Sin Registros en esta Posición"));
        // An empty position still shows one row, which carries the message but no handle.
        View row = ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.mover).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.guardar).getVisibility());

        // The empty slot's row, reused for a record, shows its handle and number again.
        OrdenarAdapter adapter = new OrdenarAdapter(List.of(new ApiItem("null", "null", 1, "null"),
                new ApiItem("anuncio", "Panadería El Trigal", 1, "anuncio")), null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((RecyclerView) main.findViewById(R.id.recyclerView), 0);
        // Binding the same holder to item 0 and then to item 1 copies how a list reuses a row, so
        // the views hidden for item 0 must be shown again for item 1.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.mover).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.num).getVisibility());
    }

    /** From the home page: opens a module's list, its ACCIONES popup, and the named action. */
    static RecyclerView openAction(TuRadioInfo main, String module, String action) {
        Host.tap(Host.content(main), module);
        Host.waitFor("the " + module + " list", () -> Host.shows(Host.content(main), "ACCIONES"));
        Host.tap(Host.content(main), "ACCIONES");
        Host.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), action);
        // Other actions first open a position picker, so there is no list yet and null is
        // returned.
        return action.equals("ORDENAR REGISTROS") ? waitForList(main) : null;
    }

    static void pickPosition(TuRadioInfo main, String position) {
        Dialog picker = ShadowDialog.getLatestDialog();
        Host.tap(picker.getWindow().getDecorView(), position);
        // assertNull passes only if the picker has closed after the tap, and fails with the
        // message "still showing" otherwise.
        assertNull(picker.isShowing() ? "still showing" : null);
    }

    static RecyclerView waitForList(TuRadioInfo main) {
        Host.waitFor("the order list", () -> {
            RecyclerView rv = main.findViewById(R.id.recyclerView);
            // A first child with a non-zero height shows that the list has been laid out, which
            // drag() needs for its coordinates.
            return rv != null && rv.getChildCount() > 0 && rv.getChildAt(0).getHeight() > 0;
        });
        return main.findViewById(R.id.recyclerView);
    }

    /** The names of the rows, top to bottom. */
    static List<String> names(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // After a drag, the child index order need not match the screen order, so rows are sorted
        // by their top edge.
        rows.sort((a, b) -> Integer.compare(a.getTop(), b.getTop()));
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            out.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
        }
        return out;
    }

    /** Puts a finger on the handle of row from, moves it down over row to, and lets go. */
    static void drag(RecyclerView list, int from, int to) {
        View row = list.getChildAt(from);
        View handle = row.findViewById(R.id.mover);
        // The touch point is the handle's centre in list coordinates: the row's offset in the list
        // plus the handle's offset in its parent.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        View target = list.getChildAt(to);
        // Ending three quarters of the way down the target row takes the dragged row past the
        // target's middle, so they swap.
        float endY = target.getTop() + target.getHeight() * 0.75f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // The move is split into ten equal steps, 10 ms apart; going from y 50 to endY 350,
            // each step adds 30 pixels.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + (endY - y) * i / 10, 0));
            // Waiting for the layout after each step lets the list move the rows before the next
            // step's position is checked.
            Host.waitFor("the layout", () -> !list.isLayoutRequested());
        }
        // The finger is lifted at the end point after the last move, which ends the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, endY, 0));
        Host.waitFor("the layout", () -> !list.isLayoutRequested());
    }
}
