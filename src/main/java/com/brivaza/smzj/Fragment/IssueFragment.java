/*
 * Lets a signed-in user compose a post and publish it: a location, a title, a body text, and
 * either up to nine images or one video with its thumbnail. The pickers keep mresult (the
 * selection), list (the grid's display items) and files (compressed copies) in step, and sub
 * checks the form before calling Upload. Images are sent one request at a time, chained through
 * success callbacks, with the returned paths collected in imgurl. A video is compressed first when
 * it is large, then its thumbnail from img is sent, and each branch ends in Uploadput, which posts
 * the whole record to ssp_add. The window stays dimmed with a progress bar from the first upload
 * until Uploadput succeeds or any step fails.
 */
package com.brivaza.smzj.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.iceteck.silicompressorr.SiliCompressor;
import com.brivaza.smzj.Activity.FriendsActivity;
import com.brivaza.smzj.Activity.LocationActivity;
import com.brivaza.smzj.Activity.PopvideoActivity;
import com.brivaza.smzj.Base.BaseFragment;
import com.brivaza.smzj.Base.VideoBean;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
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
import com.yanzhenjie.album.Filter;
import com.yanzhenjie.album.api.widget.Widget;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class IssueFragment extends BaseFragment {

    @BindView(R.id.linear_is)
    FrameLayout linearIs;
    @BindView(R.id.lin_didi_is)
    LinearLayout linDidi;
    @BindView(R.id.txt_didi_is)
    TextView txtDidi;
    @BindView(R.id.bar_is)
    ProgressBar bar;
    @BindView(R.id.title_is)
    EditText title;
    @BindView(R.id.txt_is)
    EditText txt;
    @BindView(R.id.recy_up_is)
    RecyclerView recyUp;
    @BindView(R.id.bian)
    TextView bian;
    @BindView(R.id.text_right)
    Button textRight;
    @BindView(R.id.right_but)
    TextView rightBut;
    @BindView(R.id.imageView_left)
    LinearLayout imageViewLeft;
    /**
     * Request code passed to startActivityForResult for the location picker and checked again in
     * onActivityResult.
     */
    public static int REQUEST_GET_LOCATION = 0;
    /**
     * Address text from the location picker; while it is null, sub refuses to post.
     */
    String locationt = null;
    String lat = null;
    String lng = null;
    /**
     * Comma-terminated list of server image paths, built up across the chained image uploads; for
     * example "a.jpg,b.jpg," after two images.
     */
    String imgurl = "";
    /**
     * Holds the server path of each image at its index; Upload allocates it anew on every call.
     */
    String[] imgfile;
    /**
     * Local thumbnail path of the chosen video, set by pickVideo and read by imgchuang.
     */
    String img = "";
    /**
     * Current picker selection; element 0 decides the media kind in Upload and gives the video
     * path.
     */
    ArrayList<AlbumFile> mresult = new ArrayList<>();
    MyAdapter adapter;
    /**
     * Items shown in the upload grid; the pickers rebuild it on every pick and remove entries at
     * the same index as mresult.
     */
    List<VideoBean> list = new ArrayList<>();
    /**
     * Host activity, assigned only when initView finds a host other than MainActivity.
     */
    FriendsActivity activity;
    Unbinder unbinder2;
    /**
     * Compressed copies of the selected images in mresult order; on the video path it holds only
     * the compressed video.
     */
    ArrayList<File> files = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_issue;
    }

    /**
     * Both buttons start the same submit; initView hides whichever one does not fit the host
     * activity.
     */
    @Override
    protected void initData() {
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sub();
            }
        });
        rightBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sub();
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first failing one is shown: login token, location,
     * non-blank title, non-blank content, at least one selected item.
     */
    private void sub() {
        if (UtilPreferences.getString(mActivity, "token") == null) {
            ToastUtils.show(mActivity, "请先登录");
        } else if (locationt == null) {
            ToastUtils.show(mActivity, "你还未填写位置");
        } else if (title.getText().toString().trim().equals("")) {
            ToastUtils.show(mActivity, "你还未填写标题");
        } else if (txt.getText().toString().trim().equals("")) {
            ToastUtils.show(mActivity, "你还未填写内容");
        } else if (mresult.size() <= 0) {
            ToastUtils.show(mActivity, "你还没有视频照片");
        } else {
            // Cleared before each attempt so a failed earlier chain leaves no paths behind, then
            // the chain starts at image index 0.
            imgurl = "";
            Upload(locationt, lat, lng, 0);

        }
    }

    /**
     * Entry point for both media kinds, told apart by the first file's extension. Anything other
     * than "png", "jpg" or "jpeg", in any case, takes the video path. For images, num is the index
     * into files. Each successful upload calls this method again with num + 1, so images go up one
     * at a time in the order of mresult. The last one hands the joined paths to Uploadput.
     */
    private void Upload(String locationt, String lat, String lng, final int num) {
        // Shows the progress bar and dims the window to 0.4; the success path of Uploadput and
        // uploadFailed put the alpha back to 1.
        bar.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        mActivity.getWindow().setAttributes(lp);

        // The extension is whatever follows the last dot. With no dot, lastIndexOf gives -1, the
        // substring starts at 0, and the whole lowercased name is compared, so such a file takes
        // the video path.
        String fileType = mresult.get(0).getName().substring(mresult.get(0).getName().lastIndexOf(".") + 1).toLowerCase();
        if (!fileType.equals("png") && !fileType.equals("jpg") && !fileType.equals("jpeg")) {//视频
            // Only the first selected item is used here; pickVideo limits the selection to one.
            final File file = new File(mresult.get(0).getPath());
            //判断是否大于1M
            if (file.length() > 999999) {
                // Compression runs on a new thread so the UI thread is not blocked; the upload
                // request is also started from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Emptied first so that files.get(0) below is the freshly compressed video
                        // and not an image left over from an earlier pick.
                        files.clear();
                        String filePath = null;
                        try {
                            filePath = SiliCompressor.with(mActivity).compressVideo(file.getPath(), file.getParent());
                            files.add(new File(filePath));
                        } catch (URISyntaxException e) {
                            // On failure nothing is added to files, so the isEmpty check below
                            // skips the upload; the toast and UI reset go through runOnUiThread
                            // because they touch views.
                            e.printStackTrace();
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(mActivity, "视频压缩失败");
                                    uploadFailed();
                                }
                            });
                        }

                        if (files != null && !files.isEmpty()) {
                            // The postname in the URL and the multipart part name are both
                            // file_path1, and the user login parameters are sent with the video.
                            String url = URLUtil.urlWithNoToken("post_file_upload1&postname=file_path1");
                            OkHttpUtils.post()
                                    .url(url)
                                    .params(AccountManager.GetUserLogin(mActivity))
                                    .addFile("file_path1", files.get(0).getName(), files.get(0))
                                    .build()
                                    .execute(new UpdateCallback<PicUpload>(mActivity) {
                                        @Override
                                        public void onUpdating() {

                                        }

                                        @Override
                                        public void onUpdateFailed() {
                                            uploadFailed();
                                        }

                                        @Override
                                        public void onSuccess(PicUpload response) {
                                            // The server's video path is only handed on here; the
                                            // post itself is created after the thumbnail upload in
                                            // imgchuang succeeds.
                                            imgchuang(response.file_path);
                                        }

                                    });
                        }
                    }
                }).start();

            } else {
                if (file != null) {
                    // Small videos are sent from their original path without compression.
                    String url = URLUtil.urlWithNoToken("post_file_upload1&postname=file_path1");
                    OkHttpUtils.post()
                            .url(url)
                            .params(AccountManager.GetUserLogin(mActivity))
                            .addFile("file_path1", file.getName(), file)
                            .build()
                            .execute(new UpdateCallback<PicUpload>(mActivity) {
                                @Override
                                public void onUpdating() {

                                }

                                @Override
                                public void onUpdateFailed() {
                                    uploadFailed();
                                }

                                @Override
                                public void onSuccess(PicUpload response) {
                                    imgchuang(response.file_path);
                                }

                            });
                }
            }
        } else {
            // Recreated on each step of the chain, so only the slot for the current num is filled;
            // the joined result lives in imgurl instead.
            imgfile = new String[files.size()];
            // Part and postname carry the index, e.g. file_path0, then file_path1. Unlike the
            // video requests, no login parameters are added.
            final String url = URLUtil.urlWithNoToken("post_file_upload2&postname=file_path" + num);
            OkHttpUtils.post()
                    .url(url)
                    .addFile("file_path" + num, files.get(num).getName(), files.get(num))
                    .build()
                    .execute(new UpdateCallback<PicUpload>(mActivity) {
                        @Override
                        public void onUpdating() {

                        }

                        @Override
                        public void onUpdateFailed() {
                            uploadFailed();
                        }

                        @Override
                        public void onSuccess(PicUpload response) {
                            imgfile[num] = response.file_path;
                            imgurl = imgurl + imgfile[num] + ",";
                            // With two files, num 0 recurses with num 1, and num 1 equals size -
                            // 1, so Uploadput runs with "a.jpg,b.jpg,".
                            if (num < files.size() - 1) {
                                Upload(locationt, lat, lng, num + 1);
                            } else {
                                Uploadput(imgurl, locationt, lat, lng, "");
                            }
                        }

                    });
        }
    }

    /**
     * Ends a failed upload or post: hides the progress bar and puts the window alpha back to 1.
     */
    private void uploadFailed() {
        bar.setVisibility(View.GONE);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Uploads the video thumbnail, whose path pickVideo stored in img. The video's server path is
     * carried through to Uploadput as videoPath.
     */
    private void imgchuang(final String videoPath) {
        // The thumbnail goes up as part file_path with no index; its returned path becomes imgsuo
        // for Uploadput.
        String url = URLUtil.urlWithNoToken("post_file_upload2&postname=file_path");
        File file = new File(img);
        OkHttpUtils.post()
                .url(url)
                .params(AccountManager.GetUserLogin(mActivity))
                .addFile("file_path", file.getName(), file)
                .build()
                .execute(new UpdateCallback<PicUpload>(mActivity) {
                    @Override
                    public void onUpdating() {

                    }

                    @Override
                    public void onUpdateFailed() {
                        uploadFailed();
                    }

                    @Override
                    public void onSuccess(PicUpload response) {
                        Uploadput(videoPath, locationt, lat, lng, response.file_path);
                    }

                });
    }


    /**
     * Sends the post itself to ssp_add with every field in the query string and no form body.
     * imgurl1 is either the comma-terminated image list or the server video path, and imgsuo is
     * the thumbnail path or empty.
     */
    private void Uploadput(String imgurl1, String locationt, String lat, String lng, String imgsuo) {
        String url = URLUtil.urlWithNoToken("ssp_add");
        StringBuffer string = new StringBuffer();
        string.append(url);
        String images = "";
        // The check is exact and case-sensitive, so only a path ending in lowercase mp4 takes the
        // video branch and sends video and img; any other value is handled as the image list.
        if (!imgurl1.substring(imgurl1.lastIndexOf(".") + 1).equals("mp4")) {
            images = imgurl1;
            // Drops the trailing comma Upload leaves behind, e.g. "a.jpg,b.jpg," becomes
            // "a.jpg,b.jpg". On the video branch images stays empty, so file= is sent with no
            // value.
            images = images.substring(0, images.length() - 1);
        } else {
            string.append("&video=" + imgurl1);
            string.append("&img=" + imgsuo);
        }
        String userid = UtilPreferences.getString(mActivity, "id");
        // Address, title, content and nickname are URL-encoded because they can hold spaces or
        // non-ASCII text. lat, lng, user id and paths are appended raw.
        string.append("&address=" + Uri.encode(locationt));
        string.append("&title=" + Uri.encode(title.getText().toString().trim()));
        string.append("&content=" + Uri.encode(txt.getText().toString().trim()));
        // lat and lng are the decimal strings stored by onActivityResult, e.g. "39.9", or "0.0"
        // when the picker sent no value.
        string.append("&lat=" + lat);
        string.append("&lng=" + lng);
        string.append("&uploader=" + userid);
        string.append("&file=" + images);
        string.append("&upperson=" + Uri.encode(UtilPreferences.getString(mActivity, "user_nickname")));
        url = string.toString();
        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(new UpdateCallback<Update>(mActivity) {
                    @Override
                    public void onUpdating() {

                    }

                    @Override
                    public void onUpdateFailed() {
                        uploadFailed();
                    }

                    @Override
                    public void onSuccess(Update response) {
                        // Resets the form for the next post. locationt, lat, lng and img keep
                        // their values, so a later sub passes the location check without choosing
                        // a location again.
                        ToastUtils.show(mActivity, "上传成功");
                        bar.setVisibility(View.INVISIBLE);
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1;
                        getActivity().getWindow().setAttributes(lp);
                        txtDidi.setVisibility(View.INVISIBLE);
                        title.setText("");
                        txt.setText("");
                        // mresult, files, imgfile and imgurl are cleared together so the next post
                        // starts with an empty selection and no collected paths.
                        mresult.clear();
                        files.clear();
                        imgfile = null;
                        imgurl = "";
                        adapter.replaceAll(list);
                        Intent intent = new Intent(mActivity, FriendsActivity.class);
                        startActivity(intent);
                        // Run again so the grid gets a new adapter built from list and the default
                        // click handler that opens the chooser.
                        initView();
                    }

                });

    }

    @Override
    protected void initView() {

        // The host is recognised by its local class name compared with "MainActivity"; any other
        // host is cast to FriendsActivity and would throw if it were a different class.
        Activity activity1 = getActivity();
        if (activity1.getLocalClassName().equals("MainActivity")) {
            imageViewLeft.setVisibility(View.INVISIBLE);
            textRight.setVisibility(View.GONE);
        } else {
            rightBut.setVisibility(View.INVISIBLE);
            // Outside MainActivity the back area switches the host to its photograph fragment, and
            // textRight is the submit button; in MainActivity rightBut is used instead.
            activity = (FriendsActivity) activity1;
            imageViewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showf(activity.photographFragment);
                }
            });
        }
        // Keeps the character counter under the content field current.
        txt.addTextChangedListener(watcher);
        // The upload grid has three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
        recyUp.setLayoutManager(gridLayoutManager);
        adapter = new MyAdapter(list, mContext);
        recyUp.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position equal to list.size() is one past the last item and is treated as the
                // add cell; taps on other cells do nothing until a picker installs its own
                // handler.
                if (position == list.size()) {
                    showChooser();
                }
            }
        });
    }

    private void showChooser() {
        // Popup with two choices: lin_pai opens the image picker and lin_cong the video picker.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_pop, null);
        LinearLayout lin = inflate.findViewById(R.id.lin_pai);
        LinearLayout lincong = inflate.findViewById(R.id.lin_cong);

        // Dims the window while the popup is open; the dismiss listener sets the alpha back to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        // Fixed 700 by 250 pixel popup that takes focus and closes on an outside touch.
        final PopupWindow window = new PopupWindow(inflate, 700, 250, true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Offsets subtract half the popup size to centre it on linearIs; for a 1080 by 1600
        // container it is placed at x 190, y 675.
        window.showAtLocation(linearIs, Gravity.LEFT | Gravity.TOP, linearIs.getWidth() / 2 - 350, linearIs.getHeight() / 2 - 125);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // Each choice opens its picker and then dismisses the popup, which also restores the
        // window alpha.
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
                window.dismiss();
            }
        });
        lincong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickVideo();
                window.dismiss();
            }
        });
    }

    private void pickVideo() {
        // Uses the same 10900 bound as limitDuration to sort videos by their duration value.
        Filter<Long> f = new Filter<Long>() {
            @Override
            public boolean filter(Long attributes) {
                return attributes > 10900;
            }
        };

        // Single selection in multiple-choice mode with the camera on; checkedList pre-ticks the
        // current selection.
        Album.video(getContext())
                .multipleChoice()
                .requestCode(1)
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .checkedList(mresult)
                .limitDuration(10900)
                .filterDuration(f)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        // Replaces the grid with one item for the first result: its thumbnail and
                        // its duration text from FormatCurrentData.
                        list.clear();
                        mresult = result;
                        Log.d("hello", mresult.get(0).getPath());
                        String s = FormatCurrentData.timeParse(result.get(0).getDuration());
                        list.add(new VideoBean(result.get(0).getThumbPath(), s));
                        // Saved for imgchuang, which uploads this thumbnail after the video.
                        img = result.get(0).getThumbPath();
                        adapter = new MyAdapter(list, mContext);
                        recyUp.setAdapter(adapter);
                        // Removing an item drops the same index from list and mresult and rebuilds
                        // files from what remains, compressing each file again.
                        adapter.OnItemClickListView(new OnItemClickListView() {
                            @Override
                            public void onItemClick(int position) {
                                list.remove(position);
                                mresult.remove(position);
                                files.clear();
                                for (int i = 0; i < mresult.size(); i++) {
                                    File file = new File(mresult.get(i).getPath());
                                    files.add(CompressHelper.getDefault(mActivity).compressToFile(file));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // Replaces the handler from initView: the add cell reopens this picker,
                        // any other cell plays the first selected video in PopvideoActivity.
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (position == list.size()) {
                                    pickVideo();
                                } else {
                                    popwin(mresult.get(0).getPath());
                                }
                            }
                        });
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * Passes the local video path to PopvideoActivity under the extra "key".
     */
    private void popwin(String path) {
        Intent intent = new Intent(mActivity, PopvideoActivity.class);
        intent.putExtra("key", path);
        startActivity(intent);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against 500, e.g. "42/500"; nothing here limits the input.
            StringBuffer buffer = new StringBuffer();
            buffer.append(s.length());
            buffer.append("/500");
            bian.setText(buffer);
        }
    };

    /**
     * Image picker, up to 9. On each result, list, mresult and files are rebuilt together, with
     * one compressed file per selection in the same order. This is why Upload can index files by
     * num.
     */
    private void pickImages() {
        Album.image(getContext())
                .multipleChoice()
                .requestCode(1)
                .camera(true)
                .columnCount(3)
                .selectCount(9)
                .checkedList(mresult)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        list.clear();
                        // The picker result becomes the new selection, and each path gets a grid
                        // item with a null duration.
                        mresult = result;
                        for (int i = 0; i < mresult.size(); i++) {
                            list.add(new VideoBean(mresult.get(i).getPath(), null));
                        }
                        adapter = new MyAdapter(list, mContext);
                        recyUp.setAdapter(adapter);
                        // Removing an item drops the same index from list and mresult and rebuilds
                        // files so that files.get(i) still matches mresult.get(i).
                        adapter.OnItemClickListView(new OnItemClickListView() {
                            @Override
                            public void onItemClick(int position) {
                                list.remove(position);
                                mresult.remove(position);
                                files.clear();
                                for (int i = 0; i < mresult.size(); i++) {
                                    File file = new File(mresult.get(i).getPath());
                                    files.add(CompressHelper.getDefault(mActivity).compressToFile(file));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // Each pick compresses every selected image again, synchronously inside
                        // this callback.
                        files.clear();
                        for (int i = 0; i < mresult.size(); i++) {
                            File file = new File(mresult.get(i).getPath());
                            files.add(CompressHelper.getDefault(mActivity).compressToFile(file));
                        }
                        // The add cell reopens the picker with the current selection pre-ticked;
                        // any other cell opens the preview at that position.
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (position == list.size()) {
                                    pickImages();
                                } else {
                                    preview(position);
                                }
                            }
                        });
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * Read-only gallery over the current selection starting at the tapped image; its result is
     * ignored.
     */
    private void preview(int position) {
        Album.galleryAlbum(mActivity)
                .checkedList(mresult)
                .checkable(false)
                .currentPosition(position)
                .widget(Widget.newDarkBuilder(mActivity)
                        .title("预览")
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                    }
                })
                .start();
    }

    /**
     * Collects any of the three permissions not yet granted. If one or more are missing they are
     * requested on the host activity with code 1 and this call ends without opening the picker;
     * the picker opens only on a call where all three are already granted.
     */
    public void pickLocation() {
        List<String> permissionlist = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionlist.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionlist.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionlist.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionlist.isEmpty()) {
            String[] permissions = permissionlist.toArray(new String[permissionlist.size()]);
            ActivityCompat.requestPermissions(getActivity(), permissions, 1);
        } else {
            requestLocation();
        }
    }

    /**
     * Opens LocationActivity for a result that onActivityResult reads back.
     */
    private void requestLocation() {
        Intent intent = new Intent(getContext(), LocationActivity.class);
        startActivityForResult(intent, REQUEST_GET_LOCATION);
    }

    @OnClick(R.id.lin_didi_is)
    public void onViewClicked() {
        pickLocation();
    }

    /**
     * Only the request code and a non-null Intent are checked, not resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GET_LOCATION && data != null) {
            // The snippet extra fills both the visible label and locationt; if it is missing,
            // locationt stays null and sub keeps blocking the post.
            String title = data.getStringExtra("snippet");
            txtDidi.setVisibility(View.VISIBLE);
            txtDidi.setText(title);
            // Coordinates are read as doubles with 0.0 as the default and stored as strings for
            // the query string built in Uploadput.
            String lng = data.getDoubleExtra("lng", 0.0) + "";
            String lat = data.getDoubleExtra("lat", 0.0) + "";
            String location = data.getStringExtra("snippet");
            locationt = location;
            this.lng = lng;
            this.lat = lat;
            Log.d("hello", lng + "====" + lat);
        }
    }
}
