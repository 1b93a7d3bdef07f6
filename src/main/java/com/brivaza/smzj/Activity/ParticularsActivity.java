/*
 * Shows one post's details: author, title, text, time, like and comment counts, either a video
 * player or an image grid, and a comment list under it. onCreate reads the post id and an optional
 * "key2" extra, sets up the header, then starts the detail request (okhttp) and the comment-list
 * request (pinglun). Callbacks fill shared lists: list holds image file names, pingList the
 * comment rows, and partlist the detail result that the like toggle later reads and changes. A
 * posted comment is put at the top of the list once the server accepts it. Deleting walks the file
 * list through chained requests, then removes the post and closes the screen.
 */
package com.brivaza.smzj.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Class.Particulars_Class;
import com.brivaza.smzj.Class.Web_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.View.RichText;
import com.brivaza.smzj.adapter.PaAdapter;
import com.brivaza.smzj.adapter.WebAdapter;
import com.brivaza.smzj.bean.BaseBean;
import com.brivaza.smzj.bean.KongBean;
import com.brivaza.smzj.bean.MyData;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.bean.WebBean;
import com.brivaza.smzj.callback.ResultCallback;
import com.brivaza.smzj.callback.UpdateCallback;
import com.brivaza.smzj.ui.ShowImgActivity;
import com.brivaza.smzj.ui.widget.CircleImageView;
import com.ufreedom.uikit.FloatingText;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParticularsActivity extends AppCompatActivity {

    @BindView(R.id.ic_user)
    CircleImageView icUser;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.time_txt)
    TextView timeTxt;
    @BindView(R.id.neirong_txt)
    TextView neirongTxt;
    @BindView(R.id.heng_recy)
    RecyclerView hengRecy;
    @BindView(R.id.tex_mes)
    RichText textMes;
    @BindView(R.id.tex_like)
    TextView textLike;
    @BindView(R.id.shu_recy)
    RecyclerView shuRecy;
    @BindView(R.id.edmsg_pa)
    EditText edmsgPa;
    @BindView(R.id.butsub_pa)
    Button butsubPa;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.ping_lin)
    LinearLayout pingLin;

    /**
     * Used to show the keyboard when the comment row opens and to hide it after posting or going
     * back.
     */
    InputMethodManager imm;
    /**
     * Image file names from the detail's comma-separated file field, in order; delete uses the
     * same indices to name each file it removes.
     */
    List<String> list=new ArrayList<>();
    /**
     * Replaced by the detail response's result list; the like handler reads and updates element 0
     * of it.
     */
    List<Particulars_Class> partlist=new ArrayList<>();
    /**
     * Comment rows: filled by pinglun, with new local comments inserted at index 0.
     */
    List<Web_class> pingList=new ArrayList<>();
    PaAdapter adapter;
    JZVideoPlayerStandard videoPlayerStandard;
    /**
     * Set only in the video branch of okhttp; delete names this file when list is empty.
     */
    String videourl;
    @BindView(R.id.bar_part)
    ProgressBar bar;
    /**
     * Post id from the "key" extra, put into every request URL this screen builds.
     */
    String id;
    WebAdapter pingAdapter;
    /**
     * Kept as a field so delete's success callback can close the confirm dialog.
     */
    AlertDialog dialog;
    /**
     * Only checked for null: when present, the header shows a delete action.
     */
    String my;
    /**
     * Display time for a comment being posted; computed before the request and read again in its
     * success callback.
     */
    String str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particulars);
        ButterKnife.bind(this);

        // The same service handle is reused for every keyboard show and hide.
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        videoPlayerStandard = (JZVideoPlayerStandard)findViewById(R.id.videoplayer);
        // This replaces the click listener that ButterKnife.bind attached to tex_mes, so
        // onViewClicked never receives clicks from that view.
        textMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pingLin.setVisibility(View.VISIBLE);
                // The field must be focusable, or requestFocus fails and showSoftInput has no
                // focused view to open the keyboard for.
                edmsgPa.setFocusable(true);
                edmsgPa.setFocusableInTouchMode(true);
                edmsgPa.requestFocus();
                imm.showSoftInput(edmsgPa,0);
            }
        });
        Intent intent=getIntent();
        id=intent.getStringExtra("key");
         my=intent.getStringExtra("key2");
        // initp only sets up the header. okhttp and pinglun start independent requests whose
        // responses may arrive in either order.
        initp(my);
       okhttp();
        pinglun();
        butsubPa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is trimmed to "" and counts as empty, so nothing is sent.
                if (!edmsgPa.getText().toString().trim().equals("")){
                    // Runs whether or not the user is logged in; without a token, addpinglun sends
                    // userid "0" and shows the new row under a guest name, and this check only
                    // adds a toast.
                    addpinglun();
                    if(UtilPreferences.getString(ParticularsActivity.this, "token")==null){
                        ToastUtils.show(ParticularsActivity.this,"您还未登录");
                    }
                    // Scrolls to the top, where the success callback inserts the new comment.
                    shuRecy.scrollToPosition(0);

                }else {
                    ToastUtils.show(ParticularsActivity.this,"您还未填写内容");
                }

            }
        });


    }

    /**
     * Loads the post's comments, with category "S", and appends them to pingList. An empty result
     * changes nothing, so pingAdapter stays null until xianping runs from a posted comment.
     */
    private void pinglun() {
        String url1 = URLUtil.urlWithNoToken("comment_list&id=" + id + "&categoryid="+"S");
        OkHttpUtils.post()
                .url(url1)
                .build()
                .execute(new ResultCallback<WebBean<Web_class>>() {
                    @Override
                    public void succeed(WebBean<Web_class> response, int id) {
                        if (response.getResult().size()>0){
                            int length=response.getResult().size();
                            for (int i=0;i<length;i++){
                                Web_class data=response.getResult().get(i);
                                // Each row's time is rewritten in place into display form by
                                // getTimeRange before it is stored.
                                data.setTime(FormatCurrentData.getTimeRange(data.getTime()));
                                pingList.add(data);

                            }
                            if (pingList!=null){
                                // The first load builds the list view; any later load only swaps
                                // in the grown pingList.
                                if (pingAdapter==null){
                                    xianping();

                                }
                                else {
                                    pingAdapter.setNewData(pingList);
                                }
                            }
                        }
                    }
                });
    }

    private void addpinglun() {
        // Every callback below hides this bar again, whether the post succeeds or not.
        bar.setVisibility(View.VISIBLE);
        String person=AccountManager.getUserName(this);
        String userid;
        // A saved token means a logged-in user, whose stored "id" is sent; otherwise userid is
        // "0".
        if(UtilPreferences.getString(this, "token")!=null){
            userid=UtilPreferences.getString(this, "id");
        }else {
            userid="0";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss     ");
// 获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
// 格式化
        str = formatter.format(curDate);
      // Passing the local time through getTimeRange gives the new row the same display form as
      // rows from pinglun.
      str=FormatCurrentData.getTimeRange(str);
        // All values except the fixed "S" go through Uri.encode, so spaces, '&' or non-ASCII text
        // in a comment or name stay inside their own query parameter.
        String url=URLUtil.urlWithNoToken("add_comment&type="+"S"+"&id="+Uri.encode(id)+"&person="+Uri.encode(person)+"&content="+Uri.encode(edmsgPa.getText().toString().trim())+"&userid="+Uri.encode(userid));
        OkHttpUtils.post()
                .url(url)
                .params(AccountManager.GetUserLogin(this))
                .build()
                .execute(new UpdateCallback<KongBean>(this) {
                    @Override
                    public void onSuccess(KongBean response) {
                        ToastUtils.show(ParticularsActivity.this,"发表评论成功");
                        pingLin.setVisibility(View.GONE);
                        // xianping builds a new adapter over pingList, so pingAdapter is non-null
                        // below even when the first comment load returned nothing.
                        xianping();
                        if (UtilPreferences.getString(ParticularsActivity.this, "token")!=null){
                            String url= UtilPreferences.getString(ParticularsActivity.this, "avatar");
                            // The text is read again here, so it must still be in the field: it is
                            // cleared only below, after the row is built.
                            pingList.add(0,new Web_class(edmsgPa.getText().toString().trim(),str,
                                    AccountManager.getUserName(ParticularsActivity.this),url));
                            pingAdapter.setNewData(pingList);
                        }else {
                            pingList.add(0,new Web_class(edmsgPa.getText().toString().trim(),str,
                                    "游客",null));
                            pingAdapter.setNewData(pingList);
                        }

                        pingAdapter.notifyDataSetChanged();
                        edmsgPa.setText("");
                        // The keyboard is hidden using the window token of the decor view, which
                        // does not depend on which view has focus.
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        bar.setVisibility(View.GONE);
                    }

                    // Neither non-success callback touches the list or the input, so the typed
                    // text stays for another attempt.
                    @Override
                    public void onUpdating() {
                        bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onUpdateFailed() {
                        bar.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Each call makes a new adapter over the same pingList, sets a fresh linear layout manager,
     * and adds one more divider decoration to shuRecy.
     */
    private void xianping() {
        pingAdapter=new WebAdapter(R.layout.layout_webview,pingList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        shuRecy.setLayoutManager(layoutManager);
        shuRecy.setAdapter(pingAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);

        shuRecy.addItemDecoration(dividerItemDecoration);
    }


    /**
     * Loads the post detail and fills the header views, then either the video player or the image
     * grid, from element 0 of the result.
     */
    private void okhttp() {
        String url=URLUtil.urlWithNoToken("ssp_detail&id="+id);
        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(new ResultCallback<MyData<Particulars_Class>> (){
                    @Override
                    public void succeed(MyData<Particulars_Class> response, int id) {
                        partlist=response.result;
                        // With an empty result only a toast shows, and the views keep their layout
                        // defaults.
                        if (response==null||response.result.size()==0){
                            ToastUtils.show(ParticularsActivity.this,"无效链接地址");
                        }else {

                            // The author name is set only when upperson is non-empty, so the
                            // layout's default text stays otherwise.
                            if (!response.result.get(0).getUpperson().equals("")){
                                nameTxt.setText(response.result.get(0).getUpperson());
                            }


                            neirongTxt.setText(response.result.get(0).getContent());
                            timeTxt.setText(FormatCurrentData.getTimeRange(response.result.get(0).getTime()));
                            // The "" prefix turns the int count into text, so setText does not
                            // treat the number as a string resource id.
                            textLike.setText(""+response.result.get(0).getDzcount());
                            textMes.setText(response.result.get(0).getPlcount());
                            titleTxt.setText(response.result.get(0).getTitle());


                            String url1 = "http://" + URLUtil.ip + "/smzj/public/upload/" + response.result.get(0).avatar;
                            // If the avatar fails to load, Glide shows the kefu image.
                            Glide.with(ParticularsActivity.this).load(url1).error(R.mipmap.kefu).into(icUser);
                            // The video branch needs a video and no files. For example video
                            // "a.mp4" with file "" gives the player, while video "a.mp4" with file
                            // "x.jpg" gives the grid.
                            if (!response.result.get(0).getVideo().equals("")&&response.result.get(0).getFile().equals("")){
                                videoPlayerStandard.setVisibility(View.VISIBLE);
                                videourl=response.result.get(0).getVideo();
                                String url="http://"+ URLUtil.ip + "/smzj/public/upload/" +response.result.get(0).getImg();
                                Glide.with(ParticularsActivity.this).load(url).into(videoPlayerStandard.thumbImageView);
                                String urll="http://"+ URLUtil.ip + "/smzj/public/upload/" +videourl;
                                videoPlayerStandard.setUp(urll, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "水手拍");
                            }else {
                                // Splitting "a.jpg,b.jpg,c.jpg" gives three entries; an empty file
                                // string splits into one empty entry.
                                String[] file=response.result.get(0).getFile().split(",");
                                for (int i=0;i<file.length;i++){
                                    list.add(file[i]);
                                }
                                if (list != null) {
                                    if (adapter == null) {
                                        // The raw comma-separated string is passed as well, so the
                                        // image viewer gets the full file list.
                                        addend(response.result.get(0).getFile());

                                    } else {
                                        adapter.setNewData(list);
                                    }
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Column count follows the image count: 1 gives one column, 2 or 4 give two, and 3 or 5 and
     * more give three. With 0 images no branch matches and layoutManager stays null.
     */
    private void addend(String file) {
        GridLayoutManager layoutManager=null;
        // The adapter gets the image count along with the list.
        adapter=new PaAdapter(R.layout.layout_oneimg,list,this,list.size());

        if (list.size()==1){
            layoutManager = new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);

        }else if (list.size()==2||list.size()==4){
            layoutManager = new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        }else if (list.size()>=3){
            layoutManager = new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false);}
        hengRecy.setAdapter(adapter);
        hengRecy.setLayoutManager(layoutManager);
        // A tap opens ShowImgActivity with the tapped position as "key" and the raw file string as
        // "key2".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent=new Intent(ParticularsActivity.this,ShowImgActivity.class);
                intent.putExtra("key",i);
                intent.putExtra("key2",file);
                startActivity(intent);
            }
        });


    }

    /**
     * Sets up the header from the decor view: title, a back arrow, and a right-side delete action
     * only when my is non-null.
     */
    private void initp(String my) {
        Header_bar headerBar=new Header_bar(getWindow().getDecorView());
        if (my!=null){
            headerBar.text_right.setText("删除");
            headerBar.text_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog=new AlertDialog.Builder(ParticularsActivity.this).setIcon(R.mipmap.icon).setTitle("警告")
                            .setMessage("您确定删除这条内容吗？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Starts the delete chain at index 0; the dialog stays open
                                    // until the first file request succeeds and delete closes it.
                                    delete(0);
                                }
                            })
                            .create();
                    dialog.show();
                }
            });
        }else {
            // INVISIBLE rather than GONE, so the hidden action still takes up its space in the
            // header.
            headerBar.text_right.setVisibility(View.INVISIBLE);
        }

        headerBar.text_center.setText("“水”手拍");
        headerBar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed means the input row, keyboard and fullscreen video
                // are handled the same way as the system back key.
                onBackPressed();
            }
        });
    }
    /**
     * Deletes the post's files one request at a time, then the post itself. num is the index into
     * list. With no images, the single request names videourl and the post is removed next, since
     * 0 < -1 is false. With 3 images, requests go out for indices 0, 1 and 2, then removessp runs.
     * Each step starts only from succeed, so the post is removed only after every file request
     * reported success.
     */
    private void delete(final int num) {
        String url;
        // No images means this is a video post, so the single file request names videourl.
        if (list==null||list.size()==0){
            url=URLUtil.urlWithNoToken("del_dx_file"+"&imgurl="+ videourl);
        }else {
            url=URLUtil.urlWithNoToken("del_dx_file"+"&imgurl="+ list.get(num));
        }

        OkHttpUtils.get()
                .url(url)
                .params(AccountManager.GetUserLogin(this))
                .build()
                .execute(new ResultCallback<BaseBean> (){
                    @Override
                    public void succeed(BaseBean response, int id) {
                        if (num < (list.size()-1)){
                            delete( num+1);
                        }else {
                            removessp();
                        }
                        // Runs after each step's success; only the first call finds the dialog
                        // still showing.
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Deletes the post record itself, then shows a toast and closes this screen.
     */
    private void removessp() {
        String url= URLUtil.urlWithNoToken("delete_myssp"+"&id="+id);
        OkHttpUtils.get()
                .url(url)
                .params(AccountManager.GetUserLogin(this))
                .build()
                .execute(new ResultCallback<BaseBean>() {
                    @Override
                    public void succeed(BaseBean response, int id) {
                        ToastUtils.show(ParticularsActivity.this,"删除成功");
                        finish();
                    }
                });
    }


    @OnClick({R.id.tex_mes, R.id.tex_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicks on tex_mes never reach here, because onCreate replaces its listener.
            case R.id.tex_mes:
                break;
            case R.id.tex_like:
                //浮动很酷的+1
                FloatingText translateFloatingText = new FloatingText.FloatingTextBuilder(this)
                        .textColor(Color.RED)
                        .textSize(50)
                        .textContent("+1")
                        .build();
                // The floating text is attached now but only starts animating when a like
                // succeeds.
                translateFloatingText.attach2Window();//显示此动画

                //红色
                Drawable drawableLeft=getResources().getDrawable(R.drawable.like_red);
                //默认
                Drawable drawableLeft1=getResources().getDrawable(R.drawable.like);
                // 这一步必须要做,否则不会显示,大小按照自己需求进行初始化,
                drawableLeft.setBounds(0, 0, 55, 55);
                drawableLeft1.setBounds(0, 0, 55, 55);
                // The state in ischeck chooses the action: "1" sends an unlike (iscount 0); empty
                // or "0" sends a like (iscount 1). Any other value, such as "2", sends nothing.
                if (!TextUtils.isEmpty(partlist.get(0).getIscheck())&&!partlist.get(0).getIscheck().equals("0")){
                    if (!TextUtils.isEmpty(partlist.get(0).getIscheck())&&partlist.get(0).getIscheck().equals("1")){
                        String url=URLUtil.urlWithNoToken("add_like&id="+id+"&type="+"S"+"&iscount="+"0");
                        OkHttpUtils.post()
                                .url(url)
                                .build()
                                .execute(new UpdateCallback<KongBean>  (this) {
                                    @Override
                                    public void onSuccess(KongBean response) {
                                        TextView textView=(TextView)findViewById(R.id.tex_like);
                                        ToastUtils.show(ParticularsActivity.this,"取消赞");
                                        textView.setCompoundDrawables(drawableLeft1, null, null, null);
                                        // The count and ischeck change only after the server
                                        // reports success, so a request that does not succeed
                                        // leaves the view and state as they were.
                                        partlist.get(0).setDzcount(partlist.get(0).getDzcount()-1);
                                        textView.setText(""+partlist.get(0).getDzcount());
                                        textView.setSelected(false);
                                        partlist.get(0).setIscheck("0");
                                    }

                                    @Override
                                    public void onUpdating() {

                                    }

                                    @Override
                                    public void onUpdateFailed() {

                                    }
                                });
                    }
                }else {
                    String url=URLUtil.urlWithNoToken("add_like&id="+id+"&type="+"S"+"&iscount="+"1");
                    OkHttpUtils.post()
                            .url(url)
                            .build()
                            .execute(new UpdateCallback<Update>(this) {
                                @Override
                                public void onSuccess(Update response) {
                                    TextView textView=(TextView)findViewById(R.id.tex_like);
                                    // The +1 text floats from the like view.
                                    translateFloatingText.startFloating(textView);
                                    textView.setCompoundDrawables(drawableLeft, null, null, null);
                                    // For example, a count of 7 becomes 8 and ischeck becomes "1",
                                    // so the next tap sends an unlike.
                                    partlist.get(0).setDzcount(partlist.get(0).getDzcount()+1);
                                    textView.setText(""+partlist.get(0).getDzcount());
                                    textView.setSelected(true);
                                    partlist.get(0).setIscheck("1");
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
    @Override
    public void onBackPressed() {
        // The comment row and keyboard are closed on every back press, even when the video player
        // then uses the press.
        pingLin.setVisibility(View.GONE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        if (videoPlayerStandard!=null){
            // When the player reports it handled the press, the activity stays open.
            if (JZVideoPlayerStandard.backPress()) {
                return;
            }
            super.onBackPressed();
        }else {
            super.onBackPressed();
        }


    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all videos here stops playback whenever the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }
}
