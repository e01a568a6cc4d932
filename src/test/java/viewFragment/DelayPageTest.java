/*
 * Robolectric tests for the delay tab and the delay group screen. Before each test the home screen
 * is started, outputs 1 and 2 get speaker types 1 and 7, every channel's delay and link flag are
 * set to 0, and the id_rlyout_2 tab is opened. Tests write Data.receive_ouput directly and then
 * check both the stored delay and the text on the page or in setDelayDialogFragment. The stored
 * delay is the shown count times 2.4, truncated. For example, 48 units store (int)(115.2) = 115
 * and show as "1.000MS".
 */
package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import Item.Delay_GroupItem;
import activity.delayGroupLinkActivity;
import activity.main.homeScreenActivity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.cyvotra.hy.R;
import comon.Common;
import dataGeneral.ManageUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppStart;

/** The delay tab of homeScreenActivity and the delay group screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class DelayPageTest {
    private homeScreenActivity activity;

    @Before
    public void openDelayTab() {
        activity = AppStart.start();
        // Output 1 is a front-left tweeter (slot horn_1), output 2 a front-right tweeter (slot horn_7).
        ManageUtil.DefaultOrClearOutputChannel(false);
        ManageUtil.setOutputSpk(0, 1);
        ManageUtil.setOutputSpk(1, 7);
        for (int i = 0; i < Data.receive_ouput.length; i++) {
            Data.receive_ouput[i].delay = 0;
            Data.receive_ouput[i].LinkFlag = 0;
        }
        // With the lock off, the tab shows its delay controls instead of the lock notice.
        Common.Encrypt = false;
        // The tab is opened only after the data above is set, so the page reads these types and
        // delays when it is built.
        click(R.id.id_rlyout_2);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the posted work, such as fragment transactions and dialog
        // display, before the test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View openDialogOfSlot(int buttonId) {
        click(buttonId);
        // The dialog is a framework DialogFragment, so it is looked up in getFragmentManager and
        // not in the support manager.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("setDelayDialogFragment");
        return dialog.getView();
    }

    @Test
    public void showsOneSlotPerChannelWithSpeakerType() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_ly_horn_1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_ly_horn_7).getVisibility());
        // No output carries the type shown in slot horn2, so that slot is hidden and not removed.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.id_ly_horn2).getVisibility());
        // The label under slot horn_7 names the output that carries type 7, which is output 2 at
        // index 1.
        assertEquals("CH-2", text(activity.getWindow().getDecorView(), R.id.id_txt_7));
    }

    @Test
    public void delaySetInDialogShowsInAllUnitsAndLandsInData() {
        View dialog = openDialogOfSlot(R.id.id_b_horn_7);
        // 48 presses of one unit each take output 2 from 0 to (int)(48 * 2.4) = 115 stored, which
        // is exactly 1 ms.
        for (int i = 0; i < 48; i++) dialog.findViewById(R.id.id_b_setdelay_dialog_inc).performClick();
        assertEquals((int) (48 * 2.4), Data.receive_ouput[1].delay);
        assertEquals("1.000MS", text(dialog, R.id.id_text_ms));
        // The cm and inch texts are converted from the unit count 48 and not from the stored 115.
        assertEquals(ManageUtil.Cmconvert(48) + "CM", text(dialog, R.id.id_text_cm));
        assertEquals(ManageUtil.Inchconvert(48) + "Inch", text(dialog, R.id.id_text_inch));
        // The slot button on the page updates along with the dialog.
        assertEquals("1.000", text(activity.getWindow().getDecorView(), R.id.id_b_horn_7));
    }

    @Test
    public void delayStopsAtMaximum() {
        // The delay starts at the maximum, so the inc press below must leave both the stored value
        // and the ms text unchanged.
        Data.receive_ouput[0].delay = (int) (Common.DelayMAX * 2.4);
        View dialog = openDialogOfSlot(R.id.id_b_horn_1);
        dialog.findViewById(R.id.id_b_setdelay_dialog_inc).performClick();
        assertEquals((int) (Common.DelayMAX * 2.4), Data.receive_ouput[0].delay);
        assertEquals(ManageUtil.Msconvert(Common.DelayMAX) + "MS", text(dialog, R.id.id_text_ms));
    }

    @Test
    public void unitButtonsChangeTheShownUnit() {
        // This is set after the tab opened, so the 48 units only show once a unit button redraws
        // the slot.
        Data.receive_ouput[0].delay = (int) (48 * 2.4);
        click(R.id.id_b_cm);
        assertEquals(ManageUtil.Cmconvert(48), text(activity.getWindow().getDecorView(), R.id.id_b_horn_1));
        click(R.id.id_b_inch);
        assertEquals(ManageUtil.Inchconvert(48), text(activity.getWindow().getDecorView(), R.id.id_b_horn_1));
    }

    @Test
    public void lockNoticeOpensEncryptDialog() {
        Common.Encrypt = true;
        // The tab is clicked again after the lock is turned on, so it redraws with the notice.
        click(R.id.id_rlyout_2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_ly_encrypt).getVisibility());
        click(R.id.id_btn_encrypt);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("encrypt_dialogFragment"));
    }

    @Test
    public void groupScreenMovesChannelsOfOneGroupTogether() {
        // Clearing the queue makes getNextStartedActivity return the intent that id_link_group
        // sends.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        click(R.id.id_link_group);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(delayGroupLinkActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the intent, so the group screen is built from it by hand.
        delayGroupLinkActivity groups = Robolectric.buildActivity(delayGroupLinkActivity.class, started).setup().get();
        Delay_GroupItem out1 = groups.findViewById(R.id.delay_group_1);
        Delay_GroupItem out2 = groups.findViewById(R.id.delay_group_2);
        // A stored value of 24 is 10 units, since 24 / 2.4 = 10.
        Data.receive_ouput[1].delay = 24;
        Data.receive_ouput[2].delay = 24;
        out1.btn_delay_group[2].performClick();
        out2.btn_delay_group[2].performClick();
        // Ten presses add 24 stored to each grouped output: output 1 goes from 0 to 24 and output
        // 2 from 24 to 48. Output 3 stays at 24 because its row never picked a group.
        for (int i = 0; i < 10; i++) out1.btn_inc.performClick();
        assertEquals(24, Data.receive_ouput[0].delay);
        assertEquals(48, Data.receive_ouput[1].delay);
        assertEquals(24, Data.receive_ouput[2].delay);
        // Output 2's row shows its new total of 48 / 2.4 = 20 units.
        assertEquals(ManageUtil.Msconvert(20) + "MS", out2.txt_ms.getText().toString());
    }
}
