package com.evvotec.cpuscheduling.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvotec.cpuscheduling.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private void save(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Adds one process through the ADD dialog, with the given arrival, burst and priority. */
    private void add(int arrival, int burst, int priority) {
        click(R.id.activity_main_button_add);
        AlertDialog dialog = dialog();
        type(dialog, R.id.dialog_add_process_edit_text_arrival_time, String.valueOf(arrival));
        type(dialog, R.id.dialog_add_process_edit_text_burst_time, String.valueOf(burst));
        type(dialog, R.id.dialog_add_process_edit_text_priority, String.valueOf(priority));
        save(dialog);
    }

    /** Picks the item with this id from the options menu that the activity builds. */
    private void menu(int id) {
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.activity_main_button_add)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
        idle();
    }

    private void select(int algorithm) {
        ((Spinner) activity.findViewById(R.id.activity_main_spinner_algorithm)).setSelection(algorithm);
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The chart's row of process names and its row of times. */
    private String chart() {
        String[] lines = text(R.id.activity_main_edit_text_gantt_chart).split("\n");
        return lines[2] + "\n" + lines[3];
    }

    private String averages() {
        return text(R.id.activity_main_text_view_average_waiting_time);
    }

    private boolean resultsShown() {
        return activity.findViewById(R.id.activity_main_linear_layout_results_area).getVisibility() == View.VISIBLE;
    }

    private ListView list() {
        return activity.findViewById(R.id.activity_main_list_view_process);
    }

    /** The field with this id in the list row that shows the process at this position. */
    private EditText rowField(int position, int id) {
        return list().getChildAt(position - list().getFirstVisiblePosition()).findViewById(id);
    }

    @Test
    public void valueTypedInARowReachesComputeWithoutFocusChange() {
        add(0, 2, 1);
        add(0, 2, 1);
        add(0, 2, 1);
        rowField(0, R.id.adapter_process_item_text_view_value_burst_time).setText("5");
        click(R.id.activity_main_button_compute);

        assertEquals("| P1 | P2 | P3 |\n0____5____7____9", chart());
        assertTrue(averages().contains("Average Waiting Time: 4 ms"));
    }

    @Test
    public void blankedArrivalFieldStopsCompute() {
        add(0, 2, 1);
        add(0, 2, 1);
        add(0, 2, 1);
        rowField(1, R.id.adapter_process_item_text_view_value_arrival_time).setText("");
        click(R.id.activity_main_button_compute);

        assertEquals("Cannot compute. No arrival time for Process Name: P2 or Process ID: 2.", ShadowToast.getTextOfLatestToast());
        assertTrue(!resultsShown());
    }

    @Test
    public void typedValuesStayWithTheirProcessesWhenTheListIsScrolled() {
        for (int i = 0; i < 8; i++) {
            add(0, 1, 1);
        }
        list().setSelection(5);
        idle();
        assertTrue(list().getFirstVisiblePosition() > 0);
        rowField(6, R.id.adapter_process_item_text_view_value_burst_time).setText("3");
        click(R.id.activity_main_button_compute);

        assertEquals("| P1 | P2 | P3 | P4 | P5 | P6 | P7 | P8 |\n0____1____2____3____4____5____6____9____10", chart());
    }

    @Test
    public void editProcessFromTheMenuChangesItsArrivalAndBurst() {
        add(0, 2, 1);
        add(0, 2, 1);
        add(0, 2, 1);
        menu(R.id.menu_main_edit);
        AlertDialog idDialog = dialog();
        type(idDialog, R.id.dialog_process_id_edit_text_process_id, "2");
        save(idDialog);
        AlertDialog editDialog = dialog();
        assertEquals("P2", ((TextView) editDialog.findViewById(R.id.dialog_add_process_text_view_process_name)).getText().toString());
        type(editDialog, R.id.dialog_add_process_edit_text_arrival_time, "1");
        type(editDialog, R.id.dialog_add_process_edit_text_burst_time, "4");
        save(editDialog);

        assertEquals("1", rowField(1, R.id.adapter_process_item_text_view_value_arrival_time).getText().toString());
        assertEquals("4", rowField(1, R.id.adapter_process_item_text_view_value_burst_time).getText().toString());
        click(R.id.activity_main_button_compute);
        assertEquals("| P1 | P3 | P2 |\n0____2____4____8", chart());
    }

    @Test
    public void editingAnUnknownIdKeepsTheDialogOpen() {
        add(0, 2, 1);
        add(0, 2, 1);
        add(0, 2, 1);
        menu(R.id.menu_main_edit);
        AlertDialog idDialog = dialog();
        type(idDialog, R.id.dialog_process_id_edit_text_process_id, "9");
        save(idDialog);

        assertEquals("Process is not found", ShadowToast.getTextOfLatestToast());
        assertTrue(idDialog.isShowing());
        assertEquals(idDialog, dialog());
    }
}
