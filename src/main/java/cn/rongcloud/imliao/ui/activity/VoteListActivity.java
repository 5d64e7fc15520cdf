/*
 * Shows the result screen of a two-option vote whose id arrives in the "voteId" extra. initView
 * binds the views and then fires two independent GET requests: initList fetches the vote's title
 * and option labels, and initData fetches the participant list and tallies it. Each callback
 * parses the JSON with Gson and fills only its own views when the code is 200. Otherwise it toasts
 * the server message. Parse errors are only logged, so a bad response leaves the layout's defaults
 * in place.
 */
package cn.rongcloud.imliao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.rongcloud.imliao.R;
import cn.rongcloud.imliao.SealApp;
import cn.rongcloud.imliao.bean.VoteDetailBean;
import cn.rongcloud.imliao.bean.VoteListBean;
import cn.rongcloud.imliao.network.CallServer;
import cn.rongcloud.imliao.network.HttpListener;
import cn.rongcloud.imliao.ui.BaseActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class VoteListActivity extends BaseActivity {

    ProgressBar progressBar1;
    ProgressBar progressBar2;
    TextView tv_1;
    TextView tv_2;
    TextView tv_back;
    TextView tv_title1;
    TextView tv_status;
    TextView tv_title;
    TextView tv_num1;
    TextView tv_num2;
    TextView tv_bai1;
    TextView tv_bai2;
    /**
     * Both values come from the launching intent, and voteId is appended to both request URLs, so
     * it decides which vote is shown.
     */
    private String voteId = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votelist);
        initView();
    }

    private void initView() {
        voteId = getIntent().getStringExtra("voteId");
        title = getIntent().getStringExtra("title");
        tv_back = findViewById(R.id.btn_left);
        tv_title = findViewById(R.id.tv_title);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_status = findViewById(R.id.tv_status);
        tv_num1 = findViewById(R.id.tv_num1);
        tv_num2 = findViewById(R.id.tv_num2);
        tv_bai1 = findViewById(R.id.tv_bai1);
        tv_bai2 = findViewById(R.id.tv_bai2);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        tv_title.setText(R.string.vote);
        tv_back.setText(SealApp.GROUP_TITLE);
        // The intent title is shown at once but is replaced by the server title when initList
        // succeeds. VoteToDoActivity opens this screen with only voteId, so on that path only the
        // server title fills this view.
        tv_title1.setText(title);


        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           finish();
            }
        });

        initList();
        initData();
    }
    /**
     * Counts votes per option from the participant list. Every entry adds to the total, and
     * entries whose selectedOption is 1 or 2 also add to that option. Any other value counts
     * toward the total only, so the two option counts can sum to less than the total.
     */
    private void initData() {
        String url = "http://api.example:8080/friendship/guessing/participants/" + voteId;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        CallServer.getRequestInstance().add_noheader(this, 0, new HashMap<>(), request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.e("votelist:" + response.get());
                try {
                    VoteListBean bean = new Gson().fromJson(response.get(),VoteListBean.class);
                    if (bean.code == 200) {
                        int votesA=0;
                        int votesB=0;
                        int totalVotes=bean.data.size();
                        for (int i = 0; i < totalVotes; i++) {
                            if (bean.data.get(i).selectedOption==1)
                                votesA++;
                            if (bean.data.get(i).selectedOption==2)
                                votesB++;
                        }
                        tv_status.setText("共计"+totalVotes+"票");
                        tv_num1.setText(votesA+"票");
                        tv_num2.setText(votesB+"票");
                        // multiply first so integer division keeps the percentage
                        progressBar1.setProgress(votesA*100/Math.max(totalVotes, 1));
                        progressBar2.setProgress(votesB*100/Math.max(totalVotes, 1));
                        // With 3 votes split 1 and 2, the labels read 33% and 66%, because integer
                        // division truncates and the two figures can sum to under 100. Math.max
                        // turns an empty list into a divisor of 1, so both options show 0% instead
                        // of dividing by zero.
                        tv_bai1.setText(votesA*100/Math.max(totalVotes, 1)+"%");
                        tv_bai2.setText(votesB*100/Math.max(totalVotes, 1)+"%");
                    } else {
                        ToastUtils.showShort(bean.message);

                    }
                } catch (Exception e) {
                    LogUtils.e("err:" + e.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, false, false);
    }
    /**
     * Loads the vote definition. Its optionA and optionB label the rows whose counts and bars
     * initData fills, so row 1 always pairs optionA with selectedOption 1.
     */
    private void initList() {
        String url = "http://api.example:8080/friendship/guessing/" + voteId;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        CallServer.getRequestInstance().add_noheader(this, 0, new HashMap<>(), request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.e("votedetail:" + response.get());
                try {
                    VoteDetailBean bean = new Gson().fromJson(response.get(),VoteDetailBean.class);
                    if (bean.code == 200) {
                     tv_title1.setText(bean.data.title);
                     tv_1.setText(bean.data.optionA);
                     tv_2.setText(bean.data.optionB);
                    } else {
                        ToastUtils.showShort(bean.message);

                    }
                } catch (Exception e) {
                    LogUtils.e("err:" + e.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, false, false);
    }

}
