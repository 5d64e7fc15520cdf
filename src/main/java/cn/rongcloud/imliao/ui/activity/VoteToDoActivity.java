/*
 * Lets the user pick one of two options in a vote and submit it. initView reads the vote id,
 * routes the back, row and submit clicks to onClick, and loads the title and option labels with a
 * GET. Tapping a row records selectedOption and swaps the check icons through changeUi. Submit
 * posts the choice as JSON, and on a 200 reply it opens VoteListActivity for the same vote and
 * closes this screen.
 */
package cn.rongcloud.imliao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.imliao.R;
import cn.rongcloud.imliao.SealApp;
import cn.rongcloud.imliao.bean.PublicBean;
import cn.rongcloud.imliao.bean.VoteDetailBean;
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
import java.util.Map;

public class VoteToDoActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_back;
    TextView tv_title;
    private TextView tvTitle1;
    private TextView tvStatus;
    TextView tv_submit;
    private LinearLayout ll1;
    private ImageView ivSel1;
    private TextView tvSel1;
    private LinearLayout ll2;
    private ImageView ivSel2;
    private TextView tvSel2;
    /**
     * Used in the detail URL and sent as gameId in the vote body, so one id names the vote on both
     * endpoints.
     */
    private String voteId = "";
    /**
     * Mirrors the last row tapped; only changeUi reads it, to choose the icons.
     */
    private int selIndex = 0;
    /**
     * 0 means nothing is chosen yet and blocks submission. A row tap sets it to 1 or 2, the values
     * VoteListActivity counts per option.
     */
    private int selectedOption= 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votetodo);
        initView();
        initViewModel();
    }


    private void initView() {
        voteId = getIntent().getStringExtra("voteId");
        tv_back = findViewById(R.id.btn_left);
        tv_title = findViewById(R.id.tv_title);
        tvTitle1 = findViewById(R.id.tv_title1);
        tvStatus = findViewById(R.id.tv_status);
        ll1 = findViewById(R.id.ll1);
        ivSel1 = findViewById(R.id.iv_sel1);
        tvSel1 = findViewById(R.id.tv_sel1);
        ll2 = findViewById(R.id.ll2);
        ivSel2 = findViewById(R.id.iv_sel2);
        tvSel2 = findViewById(R.id.tv_sel2);
        tv_title.setText(R.string.vote);
        tv_back.setText(SealApp.GROUP_TITLE);
        tv_submit = findViewById(R.id.tv_submit);

        tv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        initList();
    }
    private void initViewModel() {

    }

    private void initList() {
        String url = "http://api.example:8080/friendship/guessing/" + voteId;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        CallServer.getRequestInstance().add_noheader(this, 0, new HashMap<>(), request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.e("votedetail:" + response.get());
                try {
                    VoteDetailBean bean = new Gson().fromJson(response.get(),VoteDetailBean.class);
                    // On a 200 reply, row ll1 is labelled with optionA and ll2 with optionB,
                    // matching the 1 and 2 that onClick stores for those rows.
                    if (bean.code == 200) {
                     tvSel1.setText(bean.data.optionA);
                     tvSel2.setText(bean.data.optionB);
                     tvTitle1.setText(bean.data.title);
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
     * Sends the chosen option. The early return keeps any request from going out before a row has
     * been tapped.
     */
    private void toVote() {
        if(selectedOption==0){
            ToastUtils.showShort("请选择要投票的选项");
            return;
        }
        String url = "http://api.example:8080/friendship/guessing/participate";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("gameId",voteId);
        map.put("selectedOption",selectedOption);
        // The body looks like {"gameId": voteId, "selectedOption": 1}; Gson writes the boxed int
        // as a JSON number.
        request.setDefineRequestBodyForJson(new Gson().toJson(map));
        CallServer.getRequestInstance().add_noheader(this, 0, map, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.e("votedetail:" + response.get());
                try {
                    PublicBean bean = new Gson().fromJson(response.get(), PublicBean.class);
                    if (bean.code == 200) {
                        ToastUtils.showShort("投票成功");
                        // Only voteId is passed, so the result screen takes its title from its own
                        // detail request. Finishing here means pressing back from the results does
                        // not return to the ballot.
                        startActivity(new Intent(VoteToDoActivity.this, VoteListActivity.class).putExtra("voteId", voteId));
                     finish();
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
     * Position 1 checks the first row and clears the second, and 2 does the reverse. Any other
     * value leaves both icons unchanged.
     */
    private void changeUi(final int position) {
        selIndex = position;
        if (position==1) {
            ivSel1.setImageResource(R.mipmap.vote_sel);
            ivSel2.setImageResource(R.mipmap.vote_unsel);
        }
          if (selIndex==2) {
              ivSel1.setImageResource(R.mipmap.vote_unsel);
              ivSel2.setImageResource(R.mipmap.vote_sel);
          }
    }



    @Override
    public void onClick(View v) {

        // Switching rows just overwrites selectedOption, and tapping the same row again reapplies
        // the same state, so at most one option is selected at a time.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.ll1:
                selectedOption=1;
                changeUi(1);
                break;
            case R.id.ll2:
                selectedOption=2;
                changeUi(2);
                break;
            case R.id.tv_submit:
                toVote();
                break;
        }
    }
}
