/*
 * Shows the detail of one submitted item, whose id arrives as the "key" intent extra. onCreate
 * binds the views, starts the detail request in okhtt and then sets up the header. When the
 * response arrives, the first result fills the text views and its type code becomes a category
 * label. Its comma-separated file names feed an image grid built by addend. Tapping a grid image
 * opens ShowImgActivity with the tapped index and the whole file string, which that screen splits
 * again on commas.
 */
package com.brivaza.smzj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Base.Join_listBase;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.adapter.PaAdapter;
import com.brivaza.smzj.bean.ResultData;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicShowActivity extends AppCompatActivity {
    String id;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.replycontent)
    TextView replycontent;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.replytime)
    TextView replytime;
    @BindView(R.id.replyuser)
    TextView replyuser;
    @BindView(R.id.repaywu)
    TextView repaywu;
    @BindView(R.id.replyrecy)
    RecyclerView replyrecy;
    PaAdapter adapter;
    /**
     * File names from the response; the adapter shares this list, so names are added to it in
     * place.
     */
    List<String> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_show);
        ButterKnife.bind(this);
        // Read before okhtt, which builds the request URL from it.
        id=getIntent().getStringExtra("key");
        okhtt();
        Headerbar();
    }

    private void okhtt() {
        // Builds the detail query from id; the user's login values from AccountManager are added
        // as request params.
        String urls= URLUtil.urlWithNoToken("join_detail&id="+id);

        OkHttpUtils.get().url(urls).params(AccountManager.GetUserLogin(PublicShowActivity.this)).build().execute(new ResultCallback<ResultData<Join_listBase>>() {
            @Override
            public void succeed(ResultData<Join_listBase> response, int id) {
                // Only the first entry of result is read. Codes 14 to 17 each pick a label; any
                // other code leaves the type view unchanged.
                if (response.result.get(0).type.equals("14")){
                    type.setText("水事举报");
                }else if (response.result.get(0).type.equals("15")){
                    type.setText("执法投诉");
                }else if (response.result.get(0).type.equals("16")){
                    type.setText("行风监督");
                }else if (response.result.get(0).type.equals("17")){
                    type.setText("群众建议");
                }
                address.setText(response.result.get(0).address);
                time.setText(response.result.get(0).time);
                content.setText(response.result.get(0).content);
                replytime.setText(response.result.get(0).replytime);
                replycontent.setText(response.result.get(0).replycontent);
                replyuser.setText(response.result.get(0).rperson);
                // An empty file string means no images, so the placeholder stays visible and no
                // grid is built. Otherwise, e.g. "a.jpg,b.jpg" splits into two names, the
                // placeholder is hidden and both names are appended to list.
                if (!response.result.get(0).file.equals("")){
                    repaywu.setVisibility(View.GONE);
                    String[] files=response.result.get(0).file.split(",");
                    for (int i = 0; i <files.length ; i++) {
                        list.add(files[i]);
                    }
                    if (list!=null){
                        // The first response creates the adapter and grid; later ones only hand
                        // the list back to the existing adapter.
                        if (adapter==null){
                            addend(response.result.get(0).file);
                        }else {
                            adapter.setNewData(list);
                        }
                    }

                }
            }
        });
    }

    /**
     * Called with list already filled, since the column count is chosen from its size and the size
     * is also passed to PaAdapter.
     */
    private void addend(final String file) {
        adapter=new PaAdapter(R.layout.layout_oneimg,list,this,list.size());
        GridLayoutManager layoutManager=null;
        // Column counts: 1 image gives 1 column, 2 or 4 give 2 columns, 3 or 5 and more give 3;
        // e.g. 4 images form a 2x2 grid.
        if (list.size()==1){
            layoutManager=new GridLayoutManager(PublicShowActivity.this,1,GridLayoutManager.VERTICAL,false);
        }else if (list.size()==2||list.size()==4){
            layoutManager=new GridLayoutManager(PublicShowActivity.this,2,GridLayoutManager.VERTICAL,false);
        }else if (list.size()>=3){
            layoutManager=new GridLayoutManager(PublicShowActivity.this,3,GridLayoutManager.VERTICAL,false);
        }
        replyrecy.setAdapter(adapter);
        replyrecy.setLayoutManager(layoutManager);
        replyrecy.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent=new Intent(PublicShowActivity.this,ShowImgActivity.class);
                // The index i and the same comma-joined string let ShowImgActivity open on the
                // tapped image.
                intent.putExtra("key",i);
                intent.putExtra("key2",file);
                startActivity(intent);
            }
        });
    }

    /**
     * okhtt answers through a callback, so the header is set up independently of the response.
     */
    private void Headerbar() {
        Header_bar header_bar = new Header_bar(getWindow().getDecorView());
        header_bar.text_center.setText("详细");
        header_bar.text_right.setVisibility(View.INVISIBLE);
        header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
