/*
 * Collects a phone number and texts a four-digit code to it through NetMsgclient. It then checks
 * the typed code and a password pair, and posts the number and password to the "user_register"
 * endpoint. Tapping huoqu runs initMsgClient, which picks the code into shuij and keeps the number
 * in dianhua. It also schedules the code's expiry on a handler and authenticates on a worker
 * thread that calls sendCode only if authentication succeeds. Tapping button_for checks the inputs
 * against shuij and, on success, saves the returned profile to UtilPreferences and finishes the
 * LoginActivity. onStop closes any connection that a request opened.
 */
package com.brivaza.smzj.Fragment.login;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivaza.smzj.Activity.LoginActivity;
import com.brivaza.smzj.Base.BaseFragment;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.CountDownTimerUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.bean.UserInfo;
import com.brivaza.smzj.callback.MyCallback;
import com.ralsarex.netmsg.NetMsgclient;
import com.ralsarex.netmsg.server.AnswerBean;
import com.ralsarex.netmsg.server.ReceiveMsg;
import com.ralsarex.netmsg.server.ReturnMsgBean;
import com.ralsarex.netmsg.server.UpMsgBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;

public class ForgetFragment extends BaseFragment {


    @BindView(R.id.editText_for)
    EditText editTextFor;
    @BindView(R.id.yanzm)
    EditText yanzm;
    @BindView(R.id.editText_formi)
    EditText editTextFormi;
    @BindView(R.id.editText_queren)
    EditText editTextQueren;
    @BindView(R.id.button_for)
    Button buttonFor;
    @BindView(R.id.imageView_left_for)
    LinearLayout imageViewLeftFor;
    @BindView(R.id.huoqu)
    Button huoqu;
    @BindView(R.id.bar_for)
    ProgressBar barFor;
    Unbinder unbinder1;
    LoginActivity activity;
    NetMsgclient msgclient;
    ReceiveMsg receiveMsg;
    /**
     * Holds the current code as text. It starts empty, so a confirm tap before any request fails
     * the code comparison. On expiry it becomes "1", which no four-digit code can equal.
     */
    String shuij="";
    /**
     * The number the code was sent to, captured at request time, so it is what gets registered
     * even if the phone field is edited afterwards.
     */
    String dianhua;
    CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Carries only the expiry runnable, so clearing all its callbacks cancels just that expiry.
     */
    Handler handler = new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget;
    }

    private void initMsgClient() {
        // mCountDownTimerUtils is created in initData, so initData must have run before the first
        // code request.
        mCountDownTimerUtils.start();
        // nextInt(9000) yields 0 to 8999, and adding 1000 gives a code from 1000 to 9999; for
        // example 4321 becomes "5321".
        shuij = (new SecureRandom().nextInt(9000)+1000)+"";
        dianhua = editTextFor.getText().toString().trim();
        // Cancels the expiry left by an earlier request, so each new code gets its own full five
        // minutes.
        handler.removeCallbacksAndMessages(null);
        // 验证码五分钟后失效
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300000 ms (5 × 60 × 1000) after the request and marks the code expired;
                // onViewClicked tests for "1" before it compares codes.
                shuij="1";

            }
        }, 300000);
        // The network steps run off the calling thread, and msgclient is assigned inside this
        // thread. If onStop runs before that point, it still sees msgclient as null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //实例化ReceiveMsg  如果需要接收行客的报告或回复，或者接收下行短信
                receiveMsg = new MyReceiveMsg();
                UpMsgBean upMsgBean = new UpMsgBean();
                receiveMsg.getUpMsg(upMsgBean);
                //例化NetMsgclient
                msgclient = new NetMsgclient();

                msgclient.initParameters("203.0.113.1", 9005, "YOUR_ACCOUNT_ID",
                        "YOUR_PASSWORD", receiveMsg);
                //发送请求鉴权消息
                boolean authenticated = true;
                // authenMsg's result decides whether the code is sent. An IOException is printed
                // and treated as failed authentication, so sendCode is skipped.
                try {
                    authenticated = msgclient.authenMsg(msgclient);
                    Log.d("hello",  "成功");
                } catch (IOException e) {
                    e.printStackTrace();
                    authenticated = false;
                }
                if (authenticated) {
                    sendCode();
                }
            }
        }).start();
    }
    private void sendCode() {
        // Runs on the worker thread and reads msgclient, dianhua and shuij as initMsgClient just
        // set them. The message text embeds the code and states its five-minute validity.
        msgclient.sendMsg(msgclient,0, dianhua,"【水美镇江】您好，您的验证码为"+ shuij+"验证码有效期为五分钟，请尽快完成手机绑定", 1);
    }
    /**
     * Callback object handed to NetMsgclient in initParameters; getReturnMsg prints the fields of
     * each returned status report to standard output.
     */
    class MyReceiveMsg extends ReceiveMsg {
        @Override
        public void getAnswer(AnswerBean answerBean) {
            super.getAnswer(answerBean);
            answerBean.getSeqId();
            answerBean.getStatus();
            answerBean.getMsgId();
        }
        @Override
        public void getUpMsg(UpMsgBean upMsgBean) {
            super.getUpMsg(upMsgBean);
            upMsgBean.getSequenceId();
            upMsgBean.getSendNum();
            upMsgBean.getReceiveNum();
            upMsgBean.getMsgRecTime();
            upMsgBean.getMsgContent();
        }
        @Override
        public void getReturnMsg(ReturnMsgBean returnMsgBean) {
            super.getReturnMsg(returnMsgBean);
            String sequenceId=  returnMsgBean.sequenceId;
            String msgId = returnMsgBean.getMsgId();
            String sendNum = returnMsgBean.getSendNum();
            String receiveNum = returnMsgBean.getReceiveNum();
            String submitTime = returnMsgBean.submitTime;
            String sendTime = returnMsgBean.sendTime;
            String msgStatus = returnMsgBean.msgStatus;
            int msgErrStatus = returnMsgBean.msgErrStatus;
            System.out.println("UpMsgBean sequenceId: "+sequenceId);
            System.out.println("UpMsgBean sendNum: "+sendNum);
            System.out.println("UpMsgBean receiveNum: "+msgId);
            System.out.println("UpMsgBean sequenceId: "+receiveNum);
            System.out.println("UpMsgBean sendNum: "+submitTime);
            System.out.println("UpMsgBean receiveNum: "+msgErrStatus);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        activity = (LoginActivity) getActivity();
        // Timer bound to the huoqu button with 80 000 ms in total and 1 000 ms steps; it is
        // restarted on every code request.
        mCountDownTimerUtils = new CountDownTimerUtils(huoqu, 80 * 1000, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // msgclient is non-null only after a code request's worker thread has created it.
        if(msgclient!=null){
            msgclient.closeConn();
        }
    }

    @OnClick({R.id.huoqu, R.id.button_for, R.id.imageView_left_for})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.huoqu:
                // Counts the raw field text, so only an entry of exactly 11 characters starts a
                // code request; anything else just shows a toast.
                if (editTextFor.length()==11){
                    initMsgClient();
                }else {
                    Toast.makeText(mActivity,"手机号错误",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.button_for:
                String yangzma = yanzm.getText().toString().trim();
                String editTextForm = editTextFormi.getText().toString().trim();
                String editTextQuere = editTextQueren.getText().toString().trim();
                // The checks run in this order, and the first failure shows its toast and stops:
                // empty code, expired code, empty password, empty confirmation, wrong code,
                // mismatched passwords, then a password shorter than five characters.
                if (yangzma.equals("")){
                    Toast.makeText(mActivity,"验证码为空",Toast.LENGTH_LONG).show();
                }else if (shuij.equals("1")){
                    Toast.makeText(mActivity,"验证码已过期请重新获取",Toast.LENGTH_LONG).show();
                }else if (editTextForm.equals("")){
                    Toast.makeText(mActivity,"密码为空",Toast.LENGTH_LONG).show();
                }else if (editTextQuere.equals("")){
                    Toast.makeText(mActivity,"确认密码为空",Toast.LENGTH_LONG).show();
                }else if (!yangzma.equals(shuij)){
                    Toast.makeText(mActivity,"验证码错误",Toast.LENGTH_LONG).show();
                }else if (!editTextForm.equals(editTextQuere)){
                    Toast.makeText(mActivity,"密码和确认密码不一样",Toast.LENGTH_LONG).show();
                }else if (editTextForm.length()<5){
                    Toast.makeText(mActivity,"你的密码太简洁了吧",Toast.LENGTH_LONG).show();
                }else {
                    barFor.setVisibility(View.VISIBLE);
                    String url = URLUtil.urlWithNoToken("user_register");
                    HashMap<String, String> paramsMap = new HashMap<String, String>();
                    // Registers dianhua, the number the code went to, not whatever the phone field
                    // holds now.
                    paramsMap.put("mobile", dianhua);
                    // editTextQuere equals editTextForm at this point, so either one holds the
                    // chosen password.
                    paramsMap.put("user_pass", editTextQuere);
                    OkHttpUtils.post().url(url).params(paramsMap).build().execute(new MyCallback<UserInfo>(mActivity) {
                        @Override
                        public void onSuccess(UserInfo response) {
                            // Saves the returned profile under the same keys LoginFragment writes
                            // after a login. It then hides the progress bar and closes the hosting
                            // activity.
                            UtilPreferences.putString(mContext,"user_login",response.user_login);
                            UtilPreferences.putString(mContext,"password",response.user_pass);
                            UtilPreferences.putString(mContext,"mobile",response.mobile);
                            UtilPreferences.putString(mContext,"token",response.token);
                            UtilPreferences.putString(mContext,"user_nickname",response.user_nickname);
                            Log.d("hello","账号"+response.user_login);
                            UtilPreferences.putString(mContext,"avatar",response.avatar);
                            UtilPreferences.putString(mContext,"email",response.user_email);
                            UtilPreferences.putString(mContext,"id",response.id);
                            barFor.setVisibility(View.INVISIBLE);
                            Toast.makeText(mActivity,"创建成功",Toast.LENGTH_LONG).show();
                            activity.finish();
                        }
                    });
                }

                break;
            case R.id.imageView_left_for:
                // Goes back to the login fragment by passing it to the activity's xian method.
                activity.xian(activity.loginFragment);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds only after the base class has built rootView; until then every @BindView field is
        // null.
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field and removes the three click listeners.
        unbinder1.unbind();
    }
}
