/*
 * Collects a report of a place, a text, a category and up to nine images, and submits it to the
 * server. The user picks images in img(), which compresses each one into files. The place comes
 * from LocationActivity and arrives in onActivityResult. The category comes from the spinner and
 * is stored in id. Submitting checks the form, then either chains Upload() over every file before
 * calling Uploadput(), or calls Uploadput() straight away when no image is picked. On success the
 * host activity is replaced by CommonActivity.
 */
package com.brivaza.smzj.Fragment.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivaza.smzj.Activity.CommonActivity;
import com.brivaza.smzj.Activity.LocationActivity;
import com.brivaza.smzj.Base.BaseFragment;
import com.brivaza.smzj.Base.VideoBean;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.adapter.MyAdapter;
import com.brivaza.smzj.adapter.OnItemClickListView;
import com.brivaza.smzj.adapter.OnItemClickListener;
import com.brivaza.smzj.bean.PicUpload;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.callback.UpdateCallback;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class EnforceFragment extends BaseFragment {

    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tv_runHorseLamp)
    TextView tvRunHorseLamp;
    /**
     * Request code for LocationActivity, matched in onActivityResult; the album picker and the
     * permission request both use 1, so they cannot collide with it.
     */
    public int REQUEST_GET_LOCATION = 0;
    @BindView(R.id.imageView_left_en)
    LinearLayout imageViewLeftEn;
    @BindView(R.id.text_right_en)
    Button textRightEn;
    @BindView(R.id.linearlayout_bar)
    LinearLayout linearlayoutBar;
    @BindView(R.id.location)
    LinearLayout location;
    @BindView(R.id.recy_enfo)
    RecyclerView recyEnfo;
    Unbinder unbinder1;
    Activity activity;
    /**
     * Picked image paths shown by the grid adapter, kept in the same order as mresult so that one
     * position indexes both.
     */
    List<VideoBean> list = new ArrayList<>();
    MyAdapter adapter;
    @BindView(R.id.txtdidi)
    TextView txtDidi;
    @BindView(R.id.bian_en)
    TextView bian;
    @BindView(R.id.txt_en)
    EditText txtEn;
    @BindView(R.id.linearIs)
    LinearLayout linearIs;
    @BindView(R.id.bar_en)
    ProgressBar bar;
    /**
     * Compressed copies of the picked images, rebuilt from mresult after each pick or removal;
     * Upload() walks it by index.
     */
    ArrayList<File> files = new ArrayList<>();
    /**
     * Last selection from the album picker, passed back as checkedList so that reopening the
     * picker keeps earlier picks; null until the first pick.
     */
    ArrayList<AlbumFile> mresult;
    /**
     * Address, longitude and latitude from LocationActivity; all three stay null until a place is
     * picked.
     */
    String locationt = null;
    String lat = null;
    String lng = null;
    String img;
    /**
     * Spinner labels; their order fixes the position-to-id mapping in onItemSelected.
     */
    List<String> data = new ArrayList<>();
    /**
     * Comma-joined server paths built up by Upload(); it is reset before each submit with images,
     * so a second submit does not repeat paths.
     */
    String imgurl = "";
    /**
     * 0 means no category picked, and submit refuses while it is 0. The spinner sets 14 to 17, or 0
     * for its first entry.
     */
    int id = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enforce;
    }

    @Override
    protected void initView() {
        super.initView();
        activity = getActivity();
        imageViewLeftEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen, then hides the soft keyboard if the input method is active.
                activity.onBackPressed();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(mActivity.INPUT_METHOD_SERVICE);
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken() ,0);
                }
            }
        });
        // Keeps the character counter in bian in step with the content field.
        txtEn.addTextChangedListener(watcher);

        data.add("未选择");
        data.add("水事举报");
        data.add("执法投诉");
        data.add("行风监督");
        data.add("群众建议");
        // Local adapter for the spinner only; the field named adapter belongs to the image grid.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item,data);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 1 to 4 map to category ids 14 to 17, e.g. position 2 is 15. Position 0
                // ("未选择") sets id back to 0.
                if (i == 0){
                    id = 0;
                }else if (i == 1){
                    id = 14;
                }else if (i == 2){
                    id = 15;
                }else if (i == 3){
                    id = 16;
                }else if (i == 4){
                    id = 17;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        tvRunHorseLamp.setSelected(true);
        adapter =new MyAdapter(list,mActivity);
        // Three-column vertical grid; before the first pick, a tap on any item opens the picker.
        recyEnfo.setLayoutManager(new GridLayoutManager(mActivity,3, LinearLayoutManager.VERTICAL, false));
        recyEnfo.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int positon) {
                img();
            }
        });
    }

    /**
     * Opens the picked images read-only in a dark gallery, starting at position i; the result from
     * the gallery is ignored.
     */
    private void preview(final int i) {
        Album.galleryAlbum(mActivity)
                .checkedList(mresult)
                .checkable(false)
                .currentPosition(i)
                .widget(
                        Widget.newDarkBuilder(mActivity)
                                .title("预览")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> resul) {


                    }
                })

                .start();
    }
    /**
     * Reached through the debounced listeners set in EnforceFragment_ViewBinding, for the location
     * row and the submit button.
     */
    @OnClick({R.id.text_right_en, R.id.location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location:
                pickLocation();
                break;
            case R.id.text_right_en:
                // Checks run in this order and stop at the first failure, each with its own toast:
                // token, location text, content, then category.
                String token = UtilPreferences.getString(mActivity,"token");
                if (token == null){
                    ToastUtils.show(mActivity,"请先登录");
                }else if (txtDidi.getText().toString().trim().equals("")){
                    ToastUtils.show(mActivity,"你还未填写位置");
                }else if (txtEn.getText().toString().trim().equals("")){
                    ToastUtils.show(mActivity,"你还未填写内容");
                }else if (id == 0){
                    ToastUtils.show(mActivity,"请选择举报类型");
                }else {
                    // With images, uploads start at index 0 and Uploadput runs once the last one
                    // succeeds; without images, the report goes out with no file parameter.
                    if (files.size() > 0){
                        imgurl = "";
                        Upload(locationt,lat,lng,0);
                    }else {
                        Uploadput(null,locationt,lng,lat);
                    }

                }
                break;
        }
    }

    /**
     * Uploads files[num], then calls itself for num+1, so the paths join imgurl in file order. The
     * field name matches postname in the URL, e.g. num 2 gives file_path2. A failure hides the bar
     * and ends the chain without submitting.
     */
    private void Upload(final String location,final String lat,final String lng,final int num) {
        bar.setVisibility(View.VISIBLE);
        // Created fresh on each call, so only the slot for num is filled here; the running result
        // is kept in imgurl.
        final String[] imgfile = new String[files.size()];
        String url = URLUtil.urlWithNoToken("post_file_upload2&postname=file_path"+num);
        String post_file_upload = "file_path"+num;
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // The login params from AccountManager are sent with each file part.
        builder.params(AccountManager.GetUserLogin(mActivity))
                .addFile(post_file_upload,files.get(num).getName(),files.get(num))
                .build()
                .execute(new UpdateCallback<PicUpload>(mActivity) {

                    @Override
                    public void onSuccess(PicUpload response) {
                        imgfile[num] = response.file_path;
                        imgurl = imgurl + imgfile[num]+",";
                        // With 3 files, num 0 and num 1 recurse, and num 2 calls Uploadput with
                        // the joined paths, such as "p0,p1,p2,".
                        if (num < files.size() -1){
                            Upload(location,lat,lng,num+1);
                        }else {
                            Uploadput(imgurl,location,lng,lat);
                        }
                    }

                    @Override
                    public void onUpdating() {

                    }
                    @Override
                    public void onUpdateFailed() {
                        bar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sends the report as query parameters on the join_add URL, with the login params as the form
     * body; imgurl is null when no image was picked.
     */
    private void Uploadput(String imgurl,String location,String lng,String lat) {
        String url = URLUtil.urlWithNoToken("join_add");
        StringBuffer buffer = new StringBuffer();
        buffer.append(url);

        if (imgurl != null){
            // Drops the trailing comma that Upload() appends, so "a,b," becomes "a,b".
            String s = imgurl.substring(0,imgurl.length()-1);
            buffer.append("&file="+s);
        }
        // Address, content and nickname are URL-encoded; phone, lng, lat and categoryid are
        // appended as they are.
        buffer.append("&address="+Uri.encode(location));
        buffer.append("&title="+"无标题");
        buffer.append("&content="+Uri.encode(txtEn.getText().toString().trim()));
        buffer.append("&phone="+ UtilPreferences.getString(mActivity,"mobile"));
        buffer.append("&lng="+lng);
        buffer.append("&lat="+lat);
        buffer.append("&person="+Uri.encode(UtilPreferences.getString(mActivity,"user_nickname")));
        buffer.append("&categoryid="+id);

        url = buffer.toString();
        Log.d("hello", url);
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        builder.params(AccountManager.GetUserLogin(mActivity))
                .build()
                .execute(new UpdateCallback<Update>(mActivity) {
                    @Override
                    public void onUpdating() {

                    }

                    @Override
                    public void onUpdateFailed() {
                        bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Update response) {
                        // Shows a toast, hides the bar, opens CommonActivity and finishes the
                        // current activity.
                        ToastUtils.show(mActivity,"上传成功");
                        bar.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(mActivity,CommonActivity.class);
                        startActivity(intent);
                        mActivity.finish();
                    }
                });
    }

    /**
     * Opens the multi-choice album picker with camera, three columns and at most nine picks,
     * seeded with the current selection.
     */
    private void img(){

        Album.image(getContext())
                .multipleChoice()
                .requestCode(1)
                .camera(true)
                .columnCount(3)
                .selectCount(9)
                .checkedList(mresult)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> resulta) {
                        mresult = resulta;
                        // the result holds the whole selection, including earlier picks
                        list.clear();
                        for (int i = 0; i<mresult.size();i++){
                            list.add(new VideoBean(mresult.get(i).getPath(),null));
                        }
                        //实例化数据请求适配器,参数为传递过来的数据

                        adapter = new MyAdapter(list,mContext);
                        //调用setAadapter方法完成适配器设置

                        recyEnfo.setAdapter(adapter);
                        adapter.OnItemClickListView(new OnItemClickListView() {
                            @Override
                            public void onItemClick(int position) {
                                list.remove(position);
                                mresult.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int positon) {
                                // preview shows a picked image. A position equal to list.size() is
                                // past the last picked image and reopens the picker.
                                if (positon == list.size()){
                                    img();
                                }else {
                                    preview(positon);
                                }
                            }
                        });
                        // Removing an image drops it from list and mresult at the same index, then
                        // recompresses the rest so that files stays aligned.
                        adapter.OnItemClickListView(new OnItemClickListView() {
                            @Override
                            public void onItemClick(int positon) {
                                list.remove(positon);
                                mresult.remove(positon);
                                files.clear();
                                for (int i = 0; i < mresult.size(); i++) {
                                    File file = new File(mresult.get(i).getPath());
                                    files.add(CompressHelper.getDefault(mActivity).compressToFile(file));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // Compresses every selected image in selection order, so files[i] matches
                        // list[i] and mresult[i].
                        files.clear();
                        for (int i = 0; i < mresult.size(); i++) {
                            File file = new File(mresult.get(i).getPath());
                            files.add(CompressHelper.getDefault(mActivity).compressToFile(file));
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                    }
                })
                .start();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the location request is handled; a null intent leaves the previous place as it was.
        if (requestCode == REQUEST_GET_LOCATION && data != null) {
            // Missing extras fall back to 0, so both strings then read "0.0".
            String lng = data.getDoubleExtra("lng", 0f) + "";
            String lat = data.getDoubleExtra("lat", 0f) + "";
            String address = data.getStringExtra("snippet");
            txtDidi.setVisibility(View.VISIBLE);
            txtDidi.setText(address);
            locationt = address;
            this.lng = lng;
            this.lat = lat;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the inflated layout; the returned Unbinder is kept in
        // unbinder1.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    public void pickLocation(){
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        // If any of the three permissions is missing, this call only requests them with code 1 and
        // does not open LocationActivity. A later tap opens it once all three are granted.
        if (!permissionList.isEmpty()) {
            String [] permissions = permissionList.toArray(new String[permissionList.size()]);
            ActivityCompat.requestPermissions(getActivity(), permissions, 1);
        } else {
            Intent intent = new Intent(mActivity, LocationActivity.class);
            startActivityForResult(intent, REQUEST_GET_LOCATION);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the character count against 500; for example, 12 characters gives "12/500".
            StringBuffer buffer = new StringBuffer();
            buffer.append(editable.length());
            buffer.append("/500");
            bian.setText(buffer);
        }
    };

}
