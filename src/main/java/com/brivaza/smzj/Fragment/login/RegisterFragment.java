/*
 * Drives a screen where the user requests an SMS verification code for an eleven-character phone
 * number and then submits a new password for that number. Tapping the code button starts a
 * countdown, makes a four-digit code with a five-minute expiry scheduled on a Handler, and on a
 * worker thread authenticates a NetMsgclient and sends the code by SMS. MyReceiveMsg receives that
 * client's callbacks. Tapping the submit button checks the typed code and passwords against the
 * stored code, posts the phone and password over OkHttp, and returns to the login fragment on
 * success.
 */
package com.brivaza.smzj.Fragment.login;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivaza.smzj.Activity.LoginActivity;
import com.brivaza.smzj.Base.BaseFragment;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.CountDownTimerUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.callback.UpdateCallback;
import com.ralsarex.netmsg.NetMsgclient;
import com.ralsarex.netmsg.server.AnswerBean;
import com.ralsarex.netmsg.server.ReceiveMsg;
import com.ralsarex.netmsg.server.ReturnMsgBean;
import com.ralsarex.netmsg.server.UpMsgBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;

public class RegisterFragment extends BaseFragment {


    @BindView(R.id.imageView_left_)
    LinearLayout imageViewLeftRe;
    @BindView(R.id.editText_reg)
    EditText edyanzmReg;
    @BindView(R.id.verification)
    Button verification;
    @BindView(R.id.edreg_yanzm)
    EditText edregYanzm;
    @BindView(R.id.editText_regxi)
    EditText editTextRegxi;
    @BindView(R.id.edreg_queren)
    EditText edregQueren;
    @BindView(R.id.buttonReg)
    Button buttonReg;
    Unbinder unbinder;
    LoginActivity activity;
     /**
      * Holds the code most recently sent. It is empty until a code is requested, four digits after
      * that, and "1" once the five-minute timer has fired; generated codes are never "1", so that
      * value can only mean expiry.
      */
     String shuij="";
    CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected int getLayoutId() {
        return  R.layout.fragment_register;
    }
    @Override
    protected void initView() {
        super.initView();

        // setCompoundDrawables draws each drawable within its own bounds, so the left icons get
        // 65x65 bounds first and are then put back with the other three sides unchanged. Only the
        // first field's icon is checked for null.
        Drawable leftDrawable = edyanzmReg.getCompoundDrawables()[0];
        Drawable leftDrawable1 = edregYanzm.getCompoundDrawables()[0];
        Drawable leftDrawable2 = editTextRegxi.getCompoundDrawables()[0];
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, 65, 65);
            leftDrawable1.setBounds(0, 0, 65, 65);
            leftDrawable2.setBounds(0, 0, 65, 65);
            edyanzmReg.setCompoundDrawables(leftDrawable, edyanzmReg.getCompoundDrawables()[1], edyanzmReg.getCompoundDrawables()[2], edyanzmReg.getCompoundDrawables()[3]);
            edregYanzm.setCompoundDrawables(leftDrawable1, edregYanzm.getCompoundDrawables()[1], edregYanzm.getCompoundDrawables()[2], edregYanzm.getCompoundDrawables()[3]);
            editTextRegxi.setCompoundDrawables(leftDrawable2, editTextRegxi.getCompoundDrawables()[1], editTextRegxi.getCompoundDrawables()[2], editTextRegxi.getCompoundDrawables()[3]);
            edregQueren.setCompoundDrawables(leftDrawable2, edregQueren.getCompoundDrawables()[1], edregQueren.getCompoundDrawables()[2], edregQueren.getCompoundDrawables()[3]);
        }
    }
    NetMsgclient msgclient;
    ReceiveMsg receiveMsg;
    Handler handler = new Handler();

    /*
     * 初始化
     */

    private void initMsgClient() {
        //发送信息
        mCountDownTimerUtils.start();//启动计时器

        // nextInt(9000) yields 0 to 8999, and adding 1000 gives 1000 to 9999, always four digits
        // (0 gives "1000", 8999 gives "9999"). The trimmed phone number is captured here and
        // reused by sendCode and the later password request.
        shuij = ""+(new SecureRandom().nextInt(9000)+1000);
        dianhua = edyanzmReg.getText().toString().trim();

        // Cancels the expiry of any earlier code so each new request gets the full 300000 ms (five
        // minutes); without this, an older timer could expire the fresh code early.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable(){
            public void run() {
                // 五分钟后验证码失效
                shuij="1";
            }
        }, 300000);

        // Authentication can block and throw IOException, so it runs off the main thread.
        // msgclient and receiveMsg are assigned on this thread, so onDestroy can still find
        // msgclient null.
        Thread thread = new Thread(new Runnable(){

            @Override
            public void run() {
                // 初始化信息
                receiveMsg = new MyReceiveMsg();
                receiveMsg.getUpMsg(new UpMsgBean());
                msgclient = new NetMsgclient();
                msgclient.initParameters("203.0.113.10", 9005, "YOUR_SMS_ACCOUNT", "YOUR_SMS_PASSWORD", receiveMsg);
                // 阻塞式验证
                boolean authenticated= true;
                try {
                    authenticated = msgclient.authenMsg(msgclient);
                    Log.d("hello","成功");

                } catch (IOException e) {
                    e.printStackTrace();
                    authenticated = false;
                }
                if(authenticated){
                    sendCode();

                }
            }
        });
        thread.start();

    }
    String dianhua;
    /**
     * Runs on the worker thread and reads dianhua and shuij, which were set before that thread
     * started, so it sees this request's values. The code is embedded in the message text.
     */
    private void sendCode() {
        msgclient.sendMsg(msgclient, 0, dianhua, "【水美镇江】您好，您的验证码为"+shuij+"验证码有效期为五分钟，请尽快完成手机绑定",1);
    }

     /**
      * Callback object handed to the client through initParameters. Each override calls the base
      * method and then reads fields of the received bean; getReturnMsg also prints them to
      * standard output.
      */
     class MyReceiveMsg extends ReceiveMsg{

        @Override
        public void getAnswer(AnswerBean answerBean) {
            super.getAnswer(answerBean);
            //测试验证用
            String sequenceId = answerBean.getSeqId();
            String sendNum = answerBean.getStatus();
            String receiveNum = answerBean.getMsgId();
        }

        @Override
        public void getUpMsg(UpMsgBean upMsgBean) {
            super.getUpMsg(upMsgBean);
            String sequenceId = upMsgBean.getSequenceId();
            String sendNum = upMsgBean.getSendNum();
            String receiveNum = upMsgBean.getReceiveNum();
            String submitTime = upMsgBean.getMsgRecTime();
            String sendTime = upMsgBean.getMsgContent();
        }

        @Override
        public void getReturnMsg(ReturnMsgBean returnMsgBean) {
            super.getReturnMsg(returnMsgBean);
            String sequenceId = returnMsgBean.sequenceId;
            String msgId = returnMsgBean.getMsgId();
            String sendNum = returnMsgBean.getSendNum();
            String receiveNum = returnMsgBean.getReceiveNum();
            String submitTime = returnMsgBean.submitTime;
            String sendTime = returnMsgBean.sendTime;
            String msgStatus = returnMsgBean.msgStatus;
            int msgErrStatus = returnMsgBean.msgErrStatus;
            System.out.println("UpMsgBean sequenceId: " + sequenceId);
            System.out.println("UpMsgBean sendNum: " + sendNum);
            System.out.println("UpMsgBean receiveNum: " + msgId);
            System.out.println("UpMsgBean sequenceId: " + receiveNum);
            System.out.println("UpMsgBean sendNum: " + submitTime);
            System.out.println("UpMsgBean receiveNum: " + msgErrStatus);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //断开连接
        if (msgclient != null) {
            msgclient.closeConn();
        }
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        super.initData();
        activity = (LoginActivity) getActivity();
        // The countdown is tied to the verification button with 80000 and 1000 as its arguments
        // and is started on each accepted code request.
        mCountDownTimerUtils = new CountDownTimerUtils(verification, 80000, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.imageView_left_, R.id.verification, R.id.buttonReg})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.imageView_left_:
                // The back arrow returns the activity to its login fragment.
                activity.xian(activity.loginFragment);
                break;
            case R.id.verification:
                // length() counts raw characters before trimming, so exactly eleven characters are
                // required. Any other length shows a phone-number error and sends no code.
                if (edyanzmReg.length() == 11) {

                    initMsgClient();
                } else {
                    Toast.makeText(mActivity, "手机号错误", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.buttonReg:
                final String yangzma = edregYanzm.getText().toString().trim();
                final String editTextForm = editTextRegxi.getText().toString().trim();
                final String editTextQuere = edregQueren.getText().toString().trim();
                // Checks run in this order and stop at the first failure: empty code, expired
                // code, empty password, empty confirmation, wrong code, mismatched passwords, and
                // a password shorter than five characters (four are rejected, five accepted). If
                // no code was requested, shuij is empty and any non-empty input fails the code
                // comparison.
                if (yangzma.equals("")) {
                    Toast.makeText(mActivity, "验证码为空", Toast.LENGTH_LONG).show();
                } else if(shuij.equals("1")){
                    Toast.makeText(mActivity, "验证码已过期请重新获取", Toast.LENGTH_LONG).show();
            }else if (editTextForm.equals("")) {
                    Toast.makeText(mActivity, "密码为空", Toast.LENGTH_LONG).show();
                } else if (editTextQuere.equals("")) {
                    Toast.makeText(mActivity, "确认密码为空", Toast.LENGTH_LONG).show();
                } else if (!yangzma.equals(shuij)) {
                    Toast.makeText(mActivity, "验证码错误", Toast.LENGTH_LONG).show();
                } else if (!editTextForm.equals(editTextQuere)) {
                    Toast.makeText(mActivity, "密码和确认密码不一样", Toast.LENGTH_LONG).show();
                } else if (editTextForm.length() < 5) {
                    Toast.makeText(mActivity, "你的密码太简洁了吧", Toast.LENGTH_LONG).show();
                } else {


                    String url = URLUtil.urlWithNoToken("wjmm_xgmm");
                    HashMap<String, String> paramsMap = new HashMap<String, String>();
                    // Uses the number captured when the code was requested, not the field's
                    // current text, so editing the field afterwards does not change which number
                    // is sent.
                    paramsMap.put("user", dianhua);
                    paramsMap.put("newpass", editTextQuere);
                    OkHttpUtils
                            .post()
                            .url(url)
                            .params(paramsMap)
                            .build()
                            .execute(new UpdateCallback<Update>(mActivity) {
                                @Override
                                public void onSuccess(Update response) {
                                    // On success it confirms and returns to the login fragment;
                                    // the updating and failure callbacks do nothing.
                                    Toast.makeText(mActivity, "修改成功", Toast.LENGTH_LONG).show();
                                    activity.xian(activity.loginFragment);
                                }

                                @Override
                                public void onUpdating() {


                                }

                                @Override
                                public void onUpdateFailed() {

                                }
                            });
                }
                break;
        }
    }
}
