/*
 * Exercises BaseRecyclerHolder's chained setters on an inflated vote layout that no list ever
 * holds. Each setter finds a view by id inside the item, changes it and returns the holder. The
 * test then reads the results back from those same item views.
 */
package cn.rongcloud.imliao.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.imliao.R;

/** The vote screen's layout serves as the item view: it has rows (ll1, ll2) with an image and a text. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerHolderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View item = View.inflate(activity, R.layout.activity_votetodo, null);
    /**
     * JUnit makes a new instance for each test, so every test has its own activity, item and
     * holder.
     */
    private final BaseRecyclerHolder holder = BaseRecyclerHolder.getRecyclerHolder(activity, item);

    @Test
    public void chainedSettersChangeTheItemViews() {
        // A one-element array lets the lambda record the click.
        boolean[] clicked = {false};
        // Nothing answers at that address, so setImageGlide is expected to leave its placeholder
        // in iv_sel2.
        holder.setText(R.id.tv_sel1, "选项")
                .setColor(R.id.tv_sel1, "#FF0000")
                .setImageResource(R.id.iv_sel1, R.mipmap.vote_sel)
                .setImageGlide(activity, R.id.iv_sel2, "http://api.example:8080/none.png")
                .setClick(R.id.ll1, v -> clicked[0] = true);

        TextView text = item.findViewById(R.id.tv_sel1);
        assertEquals("选项", text.getText().toString());
        // setColor parses the hex string, so #FF0000 becomes Color.RED.
        assertEquals(Color.RED, text.getCurrentTextColor());
        // The shadow reports which resource id the drawable was created from.
        assertEquals(R.mipmap.vote_sel, shadowOf(((ImageView) item.findViewById(R.id.iv_sel1)).getDrawable()).getCreatedFromResId());
        ColorDrawable placeholder = (ColorDrawable) ((ImageView) item.findViewById(R.id.iv_sel2)).getDrawable();
        assertEquals(activity.getColor(R.color.color_gray_d8), placeholder.getColor());
        item.findViewById(R.id.ll1).performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void visibilityAndBackgroundRules() {
        View row1 = item.findViewById(R.id.ll1);
        View row2 = item.findViewById(R.id.ll2);
        // The flag means visible: false sets GONE and true sets VISIBLE.
        holder.setViewGone(R.id.tv_sel1, false);
        assertEquals(View.GONE, item.findViewById(R.id.tv_sel1).getVisibility());
        holder.setViewGone(R.id.tv_sel1, true);
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_sel1).getVisibility());

        // State 1 shows only the first view and state 2 only the second; any other state, here 0,
        // hides both.
        holder.setMessageState(R.id.ll1, R.id.ll2, 1);
        assertEquals(View.VISIBLE + "," + View.GONE, row1.getVisibility() + "," + row2.getVisibility());
        holder.setMessageState(R.id.ll1, R.id.ll2, 2);
        assertEquals(View.GONE + "," + View.VISIBLE, row1.getVisibility() + "," + row2.getVisibility());
        holder.setMessageState(R.id.ll1, R.id.ll2, 0);
        assertEquals(View.GONE + "," + View.GONE, row1.getVisibility() + "," + row2.getVisibility());

        holder.setBackGroundResource(R.id.ll1, R.color.color_gray_d8);
        assertEquals(activity.getColor(R.color.color_gray_d8), ((ColorDrawable) row1.getBackground()).getColor());
        // An id of -1 clears the background.
        holder.setBackGroundResource(R.id.ll1, -1);
        assertNull(row1.getBackground());
        // setBackLinner also returns the holder; an id of 0 removes the color that the previous
        // call set.
        holder.setBackLinner(R.id.ll2, R.color.color_gray_d8).setBackLinner(R.id.ll2, 0);
        assertNull(row2.getBackground());
    }
}
