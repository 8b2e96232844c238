/*
 * Drives MainActivity only through its views, dialogs, menu and spinner, and checks the toasts,
 * Gantt chart text and averages it produces. Every action that can post work is followed by an
 * idle of the main looper, so dialogs, recomputes and toasts are in place before the next
 * assertion. add opens the ADD dialog, types into it and saves; addProcesses repeats that with
 * fixed values. rowField reaches into list rows to type as a user would.
 */
package com.evvotec.cpuscheduling.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import com.evvotec.cpuscheduling.object.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept beside the activity so a test can pause and resume it midway.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup runs create, start and resume, so the list, spinner and buttons exist before any
        // step.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void idle() {
        // Runs only tasks already due; it does not move the clock, so delayed work needs idleFor
        // instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private AlertDialog dialog() {
        // Whichever dialog was shown last, even if since dismissed; the cast throws if that dialog
        // is some other kind.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private void save(AlertDialog dialog) {
        // A rejected save leaves the dialog showing, so callers check isShowing to tell a stored
        // process from a refused one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the ADD dialog, fills its fields and taps SAVE; returns the dialog. */
    private AlertDialog add(String name, String arrival, String burst, String priority) {
        click(R.id.activity_main_button_add);
        AlertDialog dialog = dialog();
        type(dialog, R.id.dialog_add_process_text_view_process_name, name);
        type(dialog, R.id.dialog_add_process_edit_text_arrival_time, arrival);
        type(dialog, R.id.dialog_add_process_edit_text_burst_time, burst);
        type(dialog, R.id.dialog_add_process_edit_text_priority, priority);
        // SAVE is tapped even when a field was left blank, so this same helper serves the
        // rejection cases.
        save(dialog);
        return dialog;
    }

    private void add(int arrival, int burst, int priority) {
        // Names follow the list count, so they line up with the ids only while nothing has been
        // deleted.
        add("P" + (list().getCount() + 1), String.valueOf(arrival), String.valueOf(burst), String.valueOf(priority));
    }

    /** Adds this many processes that arrive at 0 and burst for 2. */
    private void addProcesses(int count) {
        for (int i = 0; i < count; i++) {
            // Arrival 0 and burst 2 for each, so under First Come First Serve the chart steps by 2
            // and the processes run in id order.
            add(0, 2, 1);
        }
    }

    /** Picks the item with this id from the options menu that the activity builds. */
    private void menu(int id) {
        // The PopupMenu only supplies an empty Menu. The activity fills it in onCreateOptionsMenu,
        // and the item goes straight to its handler without being shown.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.activity_main_button_add)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
        idle();
    }

    private void select(int algorithm) {
        ((Spinner) activity.findViewById(R.id.activity_main_spinner_algorithm)).setSelection(algorithm);
        // The spinner's listener runs in this idle; it shows or hides the quantum row and
        // recomputes when the list is already filled.
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The chart's row of process names and its row of times. */
    private String chart() {
        // The chart text has two lines before the names row; a chart with fewer than four lines
        // throws here.
        String[] lines = text(R.id.activity_main_edit_text_gantt_chart).split("\n");
        return lines[2] + "\n" + lines[3];
    }

    private String averages() {
        return text(R.id.activity_main_text_view_average_waiting_time);
    }

    private boolean resultsShown() {
        // The results area is what compute shows and reset hides, so its visibility tells whether
        // results are up.
        return activity.findViewById(R.id.activity_main_linear_layout_results_area).getVisibility() == View.VISIBLE;
    }

    private ListView list() {
        return activity.findViewById(R.id.activity_main_list_view_process);
    }

    /** The field with this id in the list row that shows the process at this position. */
    private EditText rowField(int position, int id) {
        // getChildAt counts only rows on screen, so the first visible position is subtracted; a
        // process scrolled out of view has no row, and this throws.
        return list().getChildAt(position - list().getFirstVisiblePosition()).findViewById(id);
    }

    @Test
    public void valueTypedInARowReachesComputeWithoutFocusChange() {
        addProcesses(3);
        // Typed straight into the row with no focus change, so compute itself must read the row's
        // current text.
        rowField(0, R.id.adapter_process_item_text_view_value_burst_time).setText("5");
        click(R.id.activity_main_button_compute);

        // P1 now bursts 5 and P2 and P3 burst 2 each, so they end at 5, 7 and 9. Waiting is
        // (0+5+7)/3 = 4.
        assertEquals("| P1 | P2 | P3 |\n0____5____7____9", chart());
        assertTrue(averages().contains("Average Waiting Time: 4 ms"));

        // Leaving within the second that "Computing..." shows does not leave it up on return.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Paused for 2 s, then 1 s more after resume: the progress dialog must be gone even though
        // its timeout passed while the activity was paused.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(progress.isShowing());
    }

    @Test
    public void typedValuesStayWithTheirProcessesWhenTheListIsScrolled() {
        addProcesses(8);
        // Scrolls so the first rows leave the screen and their views are reused for later
        // positions.
        list().setSelection(5);
        idle();
        assertTrue(list().getFirstVisiblePosition() > 0);
        rowField(6, R.id.adapter_process_item_text_view_value_burst_time).setText("5");
        click(R.id.activity_main_button_compute);

        // P7's burst of 5 runs from 12 to 17 and nothing else changes, so the typed value stayed
        // with P7 rather than with the reused row. Cells widen once the time labels reach two
        // digits.
        assertEquals("| P1 | P2 | P3 | P4 | P5 |  P6  |  P7  |  P8  |\n0____2____4____6____8____10_____12_____17_____19", chart());
    }

    @Test
    public void editProcessFromTheMenuChangesItsArrivalAndBurst() {
        addProcesses(3);
        menu(R.id.menu_main_edit);
        AlertDialog idDialog = dialog();
        // An unknown id gives a toast and keeps the same dialog up for another try.
        type(idDialog, R.id.dialog_process_id_edit_text_process_id, "9");
        save(idDialog);
        assertEquals("Process is not found", ShadowToast.getTextOfLatestToast());
        assertTrue(idDialog.isShowing());
        assertEquals(idDialog, dialog());

        type(idDialog, R.id.dialog_process_id_edit_text_process_id, "2");
        save(idDialog);
        AlertDialog editDialog = dialog();
        // The edit dialog reuses the ADD layout, prefilled with the chosen process.
        assertEquals("P2", ((TextView) editDialog.findViewById(R.id.dialog_add_process_text_view_process_name)).getText().toString());
        type(editDialog, R.id.dialog_add_process_edit_text_arrival_time, "1");
        type(editDialog, R.id.dialog_add_process_edit_text_burst_time, "4");
        save(editDialog);

        assertEquals("1", rowField(1, R.id.adapter_process_item_text_view_value_arrival_time).getText().toString());
        assertEquals("4", rowField(1, R.id.adapter_process_item_text_view_value_burst_time).getText().toString());
        click(R.id.activity_main_button_compute);
        // First Come First Serve orders by arrival, so P1 and P3, arriving at 0, run first in id
        // order, then P2 runs 4 to 8. The computation lines stay in id order, and P2 waits 4-1 =
        // 3.
        assertEquals("| P1 | P3 | P2 |\n0____2____4____8", chart());
        assertTrue(text(R.id.activity_main_edit_text_computation).startsWith("P1 = 0-0 = 0 ms\nP2 = 4-1 = 3 ms\nP3 = 2-0 = 2 ms\n"));
    }

    @Test
    public void roundRobinAloneShowsTheTimeQuantumAndAChangeRecomputes() {
        View quantumRow = activity.findViewById(R.id.activity_main_relative_layout_time_quantum);
        // Index 3 is Round Robin; moving to index 0 hides the quantum row again.
        select(3);
        assertEquals(View.VISIBLE, quantumRow.getVisibility());
        select(0);
        assertEquals(View.GONE, quantumRow.getVisibility());

        addProcesses(3);
        // With processes listed, changing the algorithm alone computes, with no COMPUTE click.
        select(2);
        assertTrue(resultsShown());
        assertTrue(averages().startsWith("Algorithm: Shortest Process First (Non-preemptive)\n"));
    }

    @Test
    public void addSavesAProcessWithTheNextIdAndDefaultName() {
        click(R.id.activity_main_button_add);
        AlertDialog dialog = dialog();
        assertEquals("Add Process", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("P1", ((EditText) dialog.findViewById(R.id.dialog_add_process_text_view_process_name)).getText().toString());
        // Priority is hidden under index 0, First Come First Serve.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_add_process_linear_layout_priority).getVisibility());
        type(dialog, R.id.dialog_add_process_edit_text_arrival_time, "3");
        type(dialog, R.id.dialog_add_process_edit_text_burst_time, "4");
        save(dialog);

        assertFalse(dialog.isShowing());
        assertEquals(1, list().getCount());
        // The PID column is a TextView, while the other columns are editable fields.
        assertEquals("1", ((TextView) list().getChildAt(0).findViewById(R.id.adapter_process_item_text_view_value_pid)).getText().toString());
        assertEquals("P1", rowField(0, R.id.adapter_process_item_text_view_value_pname).getText().toString());
        assertEquals("3", rowField(0, R.id.adapter_process_item_text_view_value_arrival_time).getText().toString());
        assertEquals("4", rowField(0, R.id.adapter_process_item_text_view_value_burst_time).getText().toString());
        // The next default name follows from the one process now stored.
        click(R.id.activity_main_button_add);
        assertEquals("P2", ((EditText) dialog().findViewById(R.id.dialog_add_process_text_view_process_name)).getText().toString());
    }

    @Test
    public void addRejectsEachMissingOrOutOfRangeField() {
        // Index 5, Priority (Non-preemptive), shows the priority field, so every field's check can
        // be reached.
        select(5);
        // Each case breaks one field and leaves the rest valid, so the toast names just that
        // field; the bounds are the stored limits 0..12, 1..20 and 1..10.
        String[][] cases = {
                {"", "0", "1", "1", "No process name"},
                {"P1", "", "1", "1", "No arrival time"},
                {"P1", "13", "1", "1", "Invalid Arrival time. Maximum input is 12"},
                {"P1", "0", "", "1", "No burst time"},
                {"P1", "0", "0", "1", "Invalid burst time. Minimum input for this is 1"},
                {"P1", "0", "21", "1", "Invalid burst time. Maximum input is 20"},
                {"P1", "0", "1", "", "No priority"},
                {"P1", "0", "1", "0", "Invalid priority value. Minimum input for this is 1"},
                {"P1", "0", "1", "11", "Invalid priority, Maximum Priority is 10"},
        };
        for (String[] c : cases) {
            AlertDialog dialog = add(c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            assertTrue(c[4], dialog.isShowing());
            // The rejected dialog stays up and must be dismissed before the next ADD.
            dialog.dismiss();
        }
        assertEquals(0, list().getCount());

        // Priority (Preemptive) asks for a priority too.
        select(4);
        // Index 4, Priority (Preemptive), also shows and checks priority.
        AlertDialog dialog = add("P1", "0", "1", "");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_add_process_linear_layout_priority).getVisibility());
        assertEquals("No priority", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        select(0);
        // Back on First Come First Serve, the blank priority is not checked and the process is
        // stored.
        assertFalse(add("P1", "0", "1", "").isShowing());
        assertEquals(1, list().getCount());
    }

    @Test
    public void addAtTheMaximumCountGivesAToastInsteadOfTheDialog() {
        // Twelve successful saves reach the maximum of 12.
        addProcesses(12);
        AlertDialog last = dialog();
        click(R.id.activity_main_button_add);

        assertEquals("You can not add anymore. Maximum process input is 12", ShadowToast.getTextOfLatestToast());
        // No new dialog was built: the latest one is still the twelfth ADD dialog, closed by its
        // own save.
        assertEquals(last, dialog());
        assertFalse(last.isShowing());
    }

    @Test
    public void deleteRemovesTheIdOrSaysWhyNot() {
        // An empty list and a list at the minimum of 3 each stop DELETE before any dialog appears.
        click(R.id.activity_main_button_delete);
        assertEquals("No process to delete yet", ShadowToast.getTextOfLatestToast());
        addProcesses(3);
        click(R.id.activity_main_button_delete);
        assertEquals("You can not delete. Minimum process input is 3", ShadowToast.getTextOfLatestToast());

        // A fourth process lifts the count above the minimum, so DELETE now asks for an id.
        add(0, 2, 1);
        click(R.id.activity_main_button_delete);
        AlertDialog dialog = dialog();
        type(dialog, R.id.dialog_process_id_edit_text_process_id, "9");
        save(dialog);
        assertEquals("Process is not found", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.dialog_process_id_edit_text_process_id, "2");
        save(dialog);
        assertFalse(dialog.isShowing());
        assertEquals(3, list().getCount());
        // After id 2 goes, P3 moves up to position 1; the list shrinks rather than leaving a gap.
        assertEquals("P3", rowField(1, R.id.adapter_process_item_text_view_value_pname).getText().toString());
    }

    @Test
    public void generateMakesAListWithinTheStoredRanges() {
        click(R.id.activity_main_button_generate);
        // GENERATE asks for confirmation first; the positive button runs it.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        int count = list().getCount();
        assertTrue(count >= 3 && count <= 12);
        // Only the first generated process is held to arrival 0; the others need only fall within
        // 0..12.
        assertEquals(0, ((Process) list().getItemAtPosition(0)).getArrivalTime());
        for (int i = 0; i < count; i++) {
            Process process = (Process) list().getItemAtPosition(i);
            assertEquals("P" + (i + 1), process.getName());
            assertTrue(process.getArrivalTime() >= 0 && process.getArrivalTime() <= 12);
            assertTrue(process.getBurstTime() >= 1 && process.getBurstTime() <= 20);
            assertTrue(process.getPriority() >= 1 && process.getPriority() <= 10);
        }
    }

    @Test
    public void resetEmptiesTheListAndHidesTheResults() {
        // Round Robin with quantum 2, so reset must clear the quantum field as well.
        select(3);
        ((EditText) activity.findViewById(R.id.activity_main_edit_text_time_quantum)).setText("2");
        addProcesses(3);
        click(R.id.activity_main_button_compute);
        assertTrue(resultsShown());

        click(R.id.activity_main_button_reset);
        // RESET asks for confirmation, as GENERATE does.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list().getCount());
        assertFalse(resultsShown());
        // The averages text falls back to its labels with no numbers.
        assertEquals("Algorithm:\nAverage Waiting Time:\nAverage Turnaround Time:", averages());
        assertEquals("", text(R.id.activity_main_edit_text_time_quantum));
    }

    /**
     * Worked by hand; lower priority values run first. P1..P4 contend at the start, the CPU idles
     * from 10 to 12, then P5 runs alone.
     */
    @Test
    public void eachAlgorithmGivesItsChartAndAverages() {
        // Index 5 first, so the ADD dialog shows priority and the values are stored.
        select(5);
        add(0, 4, 3);
        add(1, 3, 4);
        add(2, 1, 2);
        add(3, 2, 1);
        add(12, 2, 1);

        select(0);
        // Finishing at 4, 7, 8, 10 and 14, waiting is 0+3+5+5+0 = 13, so 13/5 = 2.6. Turnaround is
        // 4+6+6+7+2 = 25, so 25/5 = 5. The blank cell is the idle gap from 10 to 12.
        assertEquals("| P1 | P2 | P3 | P4 |    |  P5  |\n0____4____7____8____10___12_____14", chart());
        assertEquals("Algorithm: First Come First Serve\nAverage Waiting Time: 2.6 ms\nAverage Turnaround Time: 5 ms", averages());
        String computation = text(R.id.activity_main_edit_text_computation);
        assertTrue(computation.contains("P2 = 4-1 = 3 ms\n"));
        // Both P2 lines: waiting 4-1 and turnaround 7-1.
        assertTrue(computation.contains("P2 = 7-1 = 6 ms\n"));

        select(1);
        // At 2, P3's burst of 1 beats P1's remaining 2. At 3, P1 and P4 both need 2, and P1 goes
        // on ahead of P4.
        assertEquals("| P1 | P3 | P1 | P4 | P2 |    |  P5  |\n0____2____3____5____7____10___12_____14", chart());
        assertEquals("Algorithm: Shortest Remaining Time First (Preemptive)\nAverage Waiting Time: 1.8 ms\nAverage Turnaround Time: 4.2 ms", averages());
        // A preempted process waits its first start plus its time off the CPU minus arrival:
        // 0+(3-2)-0 = 1.
        assertTrue(text(R.id.activity_main_edit_text_computation).contains("P1 = 0+(3-2)-0 = 1 ms\n"));

        select(2);
        // Non-preemptive, so P1 keeps the CPU to 4; then the shortest waiting burst runs each
        // time: P3 (1), P4 (2), P2 (3).
        assertEquals("| P1 | P3 | P4 | P2 |    |  P5  |\n0____4____5____7____10___12_____14", chart());
        assertEquals("Algorithm: Shortest Process First (Non-preemptive)\nAverage Waiting Time: 2 ms\nAverage Turnaround Time: 4.4 ms", averages());

        ((EditText) activity.findViewById(R.id.activity_main_edit_text_time_quantum)).setText("3");
        // The quantum was typed just before, since selecting Round Robin recomputes at once. With
        // quantum 3, P1 runs 0-3 with 1 left, P2 runs 3-6, P3 and P4 finish, then P1 ends at 10.
        select(3);
        assertEquals("| P1 | P2 | P3 | P4 | P1 |    |  P5  |\n0____3____6____7____9____10___12_____14", chart());
        assertEquals("Algorithm: Round Robin\nAverage Waiting Time: 3.2 ms\nAverage Turnaround Time: 5.6 ms", averages());

        select(4);
        // Lower values run first: P3 (2) preempts P1 (3) at 2, P4 (1) runs at 3, then P1, then P2
        // (4).
        assertEquals("| P1 | P3 | P4 | P1 | P2 |    |  P5  |\n0____2____3____5____7____10___12_____14", chart());
        assertEquals("Algorithm: Priority (Preemptive)\nAverage Waiting Time: 1.8 ms\nAverage Turnaround Time: 4.2 ms", averages());

        select(5);
        // P1 runs to 4, then the others go by priority: P4 (1), P3 (2), P2 (4).
        assertEquals("| P1 | P4 | P3 | P2 |    |  P5  |\n0____4____6____7____10___12_____14", chart());
        assertEquals("Algorithm: Priority (Non-preemptive)\nAverage Waiting Time: 2.2 ms\nAverage Turnaround Time: 4.6 ms", averages());
    }

    @Test
    public void computeRefusesAnInvalidList() {
        // Two processes are below the minimum of 3.
        addProcesses(2);
        click(R.id.activity_main_button_compute);
        assertEquals("Insufficient process. Minimum input is 3", ShadowToast.getTextOfLatestToast());

        // Index 5 so the third process gets a priority that can then be broken and checked.
        select(5);
        add(0, 2, 1);
        // Row, field, typed value, then the toast that compute gives.
        Object[][] cases = {
                {0, R.id.adapter_process_item_text_view_value_pname, "", "Cannot compute. No Process Name(PNAME) for PID: 1."},
                {1, R.id.adapter_process_item_text_view_value_pname, "P1", "Warning. You have same PNAME."},
                {1, R.id.adapter_process_item_text_view_value_arrival_time, "", "Cannot compute. No arrival time for Process Name: P2 or Process ID: 2."},
                {0, R.id.adapter_process_item_text_view_value_arrival_time, "13", "Cannot compute. Maximum arrival time for Process Name: P1 or Process ID: 1 is 12."},
                {2, R.id.adapter_process_item_text_view_value_burst_time, "0", "Cannot compute. Minimum burst time for Process Name: P3 or Process ID: 3 is 1."},
                {2, R.id.adapter_process_item_text_view_value_burst_time, "21", "Cannot compute. Maximum burst time for Process Name: P3 or Process ID: 3 is 20."},
                {1, R.id.adapter_process_item_text_view_value_priority, "11", "Cannot compute. Maximum priority level for Process Name: P2 or Process ID: 2 is 10."},
        };
        // Each case breaks one row field, computes, then restores the kept text, so later cases
        // start from a valid list; a duplicate name blocks results too.
        for (Object[] c : cases) {
            EditText field = rowField((Integer) c[0], (Integer) c[1]);
            String kept = field.getText().toString();
            field.setText((String) c[2]);
            click(R.id.activity_main_button_compute);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(resultsShown());
            field.setText(kept);
        }

        EditText priority = rowField(1, R.id.adapter_process_item_text_view_value_priority);
        priority.setText("0");
        // Changing the algorithm runs the same checks as COMPUTE, so the toast comes from the
        // selection.
        select(4);
        assertEquals("Cannot compute. Minimum priority level for Process Name: P2 or Process ID: 2 is 1.", ShadowToast.getTextOfLatestToast());
        assertFalse(resultsShown());
        priority.setText("1");

        EditText quantum = activity.findViewById(R.id.activity_main_edit_text_time_quantum);
        quantum.setText("0");
        // Round Robin rejects quantum 0 on selection, and 11 on COMPUTE against the maximum of 10.
        select(3);
        assertEquals("Time quantum cannot be 0", ShadowToast.getTextOfLatestToast());
        quantum.setText("11");
        click(R.id.activity_main_button_compute);
        assertEquals("Invalid Time Quantum value. Maximum input is 10", ShadowToast.getTextOfLatestToast());
        assertFalse(resultsShown());
    }

    @Test
    public void rowEditsAreClampedAndDuplicateNamesWarnWhenFocusMoves() {
        addProcesses(3);
        EditText arrival = rowField(0, R.id.adapter_process_item_text_view_value_arrival_time);
        // Row checks here fire on focus loss: moving focus to another field clamps 45 down to 12.
        arrival.requestFocus();
        arrival.setText("45");
        rowField(0, R.id.adapter_process_item_text_view_value_burst_time).requestFocus();
        assertEquals("12", arrival.getText().toString());
        assertEquals("Maximum arrival time is 12", ShadowToast.getTextOfLatestToast());

        EditText burst = rowField(0, R.id.adapter_process_item_text_view_value_burst_time);
        burst.setText("0");
        arrival.requestFocus();
        // A burst of 0 is raised to the minimum of 1 when focus leaves.
        assertEquals("1", burst.getText().toString());
        assertEquals("Minimum burst time is 1", ShadowToast.getTextOfLatestToast());

        EditText name = rowField(1, R.id.adapter_process_item_text_view_value_pname);
        name.requestFocus();
        name.setText("P1");
        rowField(0, R.id.adapter_process_item_text_view_value_pname).requestFocus();
        // A duplicate name gives only a warning toast when focus leaves.
        assertEquals("Warning. You have same PNAME.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyFifthComputeClickAndBackShowTheInterstitial() {
        // The banner logs once at start-up; interstitials are counted by their log lines.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        // The list stays empty, so what is counted is COMPUTE clicks, not successful computes: the
        // 5th and 10th give an interstitial, and the 8 others none.
        for (int i = 0; i < 4; i++) {
            click(R.id.activity_main_button_compute);
        }
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
        click(R.id.activity_main_button_compute);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        for (int i = 0; i < 4; i++) {
            click(R.id.activity_main_button_compute);
        }
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        click(R.id.activity_main_button_compute);
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());

        activity.onBackPressed();
        // Back shows one more interstitial and still finishes the activity.
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(activity.isFinishing());
    }
}
