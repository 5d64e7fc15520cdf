/*
 * Starts each youth-mode and vote screen through a full Robolectric lifecycle and checks that its
 * layout and title are in place. The two vote screens get the extras they read from their intent:
 * voteId, plus title for the list.
 */
package cn.rongcloud.imliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.rongcloud.imliao.ui.activity.VoteListActivity;
import cn.rongcloud.imliao.ui.activity.VoteToDoActivity;
import cn.rongcloud.imliao.ui.activity.YouthModeSettingActivity;
import cn.rongcloud.imliao.ui.activity.YouthModeVerifyActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Sets the intent's component to the screen class; setup then takes the activity through
     * create, start, resume and visible.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void eachScreenStartsWithItsLayoutAndTitle() {
        // The manifest's application is SealApp, so Utils is initialised before any screen shows a
        // toast.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SealApp);

        YouthModeSettingActivity setting = start(YouthModeSettingActivity.class, new Intent());
        assertEquals("青少年模式设置", setting.getTitleBar().getTitle());
        assertNotNull(setting.findViewById(R.id.switch_youth_mode));

        YouthModeVerifyActivity verify = start(YouthModeVerifyActivity.class, new Intent());
        assertEquals("青少年模式验证", verify.getTitleBar().getTitle());
        // A new verify screen shows all three attempts left.
        assertEquals("剩余尝试次数: 3", ((TextView) verify.findViewById(R.id.tv_remaining_attempts)).getText().toString());

        VoteToDoActivity vote = start(VoteToDoActivity.class, new Intent().putExtra("voteId", "1"));
        assertEquals("投票", ((TextView) vote.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(SealApp.GROUP_TITLE, ((TextView) vote.findViewById(R.id.btn_left)).getText().toString());

        VoteListActivity list = start(VoteListActivity.class, new Intent().putExtra("voteId", "1").putExtra("title", "标题"));
        assertEquals("标题", ((TextView) list.findViewById(R.id.tv_title1)).getText().toString());
        assertNotNull(list.findViewById(R.id.progressBar2));
    }
}
