/*
 * Checks FinishDialog inside a Robolectric activity. showText displays the dialog with the given
 * title and content, and the setters label its buttons. Yes runs the registered listener and then
 * dismisses the dialog; no, or a yes with no listener, dismisses it.
 */
package io.rong.imkit.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.R;

@RunWith(RobolectricTestRunner.class)
public class FinishDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(FinishDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void yesRunsTheListenerThenCloses() {
        FinishDialog dialog = new FinishDialog(activity);
        int[] runs = {0};
        dialog.setOnOnBtnListener(() -> {
            // Asserting inside the listener proves that it runs while the dialog is still showing.
            assertTrue(dialog.isShowing());
            runs[0]++;
        });
        dialog.setSureBtnText("退出");
        dialog.setCancelText("留下");
        dialog.showText("标题", "内容");

        // showText shows the dialog itself, so it is the latest one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("标题", text(dialog, R.id.tv_title));
        assertEquals("内容", text(dialog, R.id.tv_content));
        assertEquals("退出", text(dialog, R.id.btn_yes));
        assertEquals("留下", text(dialog, R.id.btn_no));
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals(1, runs[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noAndListenerlessYesClose() {
        FinishDialog dialog = new FinishDialog(activity);
        int[] runs = {0};
        dialog.setOnOnBtnListener(() -> runs[0]++);
        dialog.showText("标题", "内容");
        ((Button) dialog.findViewById(R.id.btn_no)).performClick();
        // Only yes calls the listener, so no leaves the count at zero.
        assertFalse(dialog.isShowing());
        assertEquals(0, runs[0]);

        FinishDialog plain = new FinishDialog(activity);
        plain.showText("标题", "内容");
        // Yes with no listener set still closes the dialog rather than failing.
        plain.findViewById(R.id.btn_yes).performClick();
        assertFalse(plain.isShowing());
    }
}
