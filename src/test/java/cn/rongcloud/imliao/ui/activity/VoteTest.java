/*
 * Runs the vote screens end to end against an AppServer, which each test starts on ports 8080 and
 * 443 and stops afterwards. openVote builds VoteToDoActivity for a voteId and waits for the poll's
 * title or a toast. vote also picks an option, submits and waits until the screen finishes.
 * Results are then read from VoteListActivity once its own request has answered.
 */
package cn.rongcloud.imliao.ui.activity;

import static cn.rongcloud.imliao.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import cn.rongcloud.imliao.R;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(8080, 443);
    }

    @After
    public void stopServer() {
        // Stopping after every test frees both ports for the next start.
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True when a toast was shown whose android.R.id.message view holds the text.
     */
    private static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, android.R.id.message);
    }

    private static int imageOf(Activity activity, int id) {
        // Gives the resource id the drawable was created from, such as R.mipmap.vote_sel for a
        // picked option.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static VoteToDoActivity openVote(String voteId) throws InterruptedException {
        VoteToDoActivity vote = Robolectric.buildActivity(VoteToDoActivity.class,
                new Intent().putExtra("voteId", voteId)).setup().get();
        // Waiting for a title or any toast lets an unknown poll, which only toasts, return instead
        // of timing out.
        idleUntil(() -> !text(vote, R.id.tv_title1).isEmpty() || ShadowToast.shownToastCount() > 0);
        return vote;
    }

    private static VoteToDoActivity vote(String voteId, int option) throws InterruptedException {
        VoteToDoActivity vote = openVote(voteId);
        // Option 1 clicks row ll1; any other value clicks ll2.
        vote.findViewById(option == 1 ? R.id.ll1 : R.id.ll2).performClick();
        vote.findViewById(R.id.tv_submit).performClick();
        idleUntil(vote::isFinishing);
        return vote;
    }

    @Test
    public void votingSendsThePickedOptionAndOpensResults() throws Exception {
        VoteToDoActivity vote = openVote("1");
        assertEquals("周末聚餐去哪里？", text(vote, R.id.tv_title1));
        assertEquals("火锅", text(vote, R.id.tv_sel1));
        assertEquals("烧烤", text(vote, R.id.tv_sel2));

        // Submitting before an option is picked shows a prompt.
        vote.findViewById(R.id.tv_submit).performClick();
        assertTrue(toasted("请选择要投票的选项"));

        vote.findViewById(R.id.ll2).performClick();
        assertEquals(R.mipmap.vote_unsel, imageOf(vote, R.id.iv_sel1));
        assertEquals(R.mipmap.vote_sel, imageOf(vote, R.id.iv_sel2));
        vote.findViewById(R.id.tv_submit).performClick();
        idleUntil(vote::isFinishing);
        assertTrue(toasted("投票成功"));
        Intent results = shadowOf(vote).getNextStartedActivity();
        assertEquals(VoteListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("1", results.getStringExtra("voteId"));

        VoteToDoActivity back = openVote("1");
        back.findViewById(R.id.btn_left).performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void resultsCountTheStoredVotes() throws Exception {
        // Poll 2 gets one vote for option 1 and two for option 2, which the server stores for the
        // list to count.
        vote("2", 1);
        vote("2", 2);
        vote("2", 2);
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class,
                new Intent().putExtra("voteId", "2").putExtra("title", "比赛")).setup().get();
        idleUntil(() -> !text(list, R.id.tv_status).isEmpty() && !text(list, R.id.tv_1).isEmpty());

        assertEquals("今晚比赛谁会赢？", text(list, R.id.tv_title1));
        assertEquals("红队", text(list, R.id.tv_1));
        assertEquals("共计3票", text(list, R.id.tv_status));
        assertEquals("1票", text(list, R.id.tv_num1));
        assertEquals("2票", text(list, R.id.tv_num2));
        // Percentages are cut, not rounded: 1 of 3 gives 33 and 2 of 3 gives 66, so the two need
        // not add up to 100.
        assertEquals("33%", text(list, R.id.tv_bai1));
        assertEquals("66%", text(list, R.id.tv_bai2));
        assertEquals(33, ((ProgressBar) list.findViewById(R.id.progressBar1)).getProgress());
        assertEquals(66, ((ProgressBar) list.findViewById(R.id.progressBar2)).getProgress());
    }

    @Test
    public void unknownPollShowsTheServersMessage() throws Exception {
        VoteToDoActivity vote = openVote("99");
        assertTrue(toasted("投票不存在"));
        // An unknown poll leaves the option texts empty.
        assertEquals("", text(vote, R.id.tv_sel1));
    }
}
