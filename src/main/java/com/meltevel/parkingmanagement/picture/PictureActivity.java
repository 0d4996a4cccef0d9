/*
 * Lets the user pick images into a grid, then uploads them one after another, each stamped with
 * the current time, and shows which ones succeeded or failed. Picks arrive through
 * onActivityResult, which appends them to selectList for the grid and keeps the latest batch in
 * imageList, the list that gets uploaded. The upload button resets the counters and result lists
 * and calls uploadWatermark, which prepares the image at postion and hands it to uploadRpInLogPic.
 * Each upload callback advances postion and calls uploadWatermark again, so images go strictly in
 * order until the index passes the end and the summary is shown.
 */
package com.meltevel.parkingmanagement.picture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.handler.AliyOssHandler;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.FileUtils;
import com.meltevel.parkingmanagement.utils.ImageUtil;
import com.meltevel.parkingmanagement.utils.Logger;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class PictureActivity extends BaseActivity {

    @BindView(R.id.bar_title)
    TextView title;
    /**
     * Container for the two result lines; it is made visible only when a run reaches the end of
     * imageList.
     */
    @BindView(R.id.upload_info_l)
    LinearLayout upload_info_l;

    @BindView(R.id.success_tv)
    TextView success_tv;
    @BindView(R.id.failur_tv)
    TextView failur_tv;
    private PopupWindow pop;
    private RecyclerView mRecyclerView;
    private GridImageAdapter adapter;
    /**
     * Passed both to the picker as the per-session limit and to the grid adapter through
     * setSelectMax.
     */
    private int maxSelectNum = 5;
    /**
     * Everything picked so far, across picker sessions; the adapter shows this list and item
     * clicks index into it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Only the batch from the latest picker result, null until something has been picked; this is
     * the list uploadWatermark walks.
     */
    private List<LocalMedia> imageList;
    //当前上传图片的序号
    private int postion;

    /**
     * Both values are read from the starting Intent's extras and passed unchanged into the server
     * request for each image.
     */
    private String iden;
    private String name;


    /**
     * 1-based numbers of the images that succeeded or failed in the current run, filled by the
     * upload callbacks and recreated by onClick before each run.
     */
    private List<Integer> successList;
    private List<Integer> failurList;
    /**
     * Summary texts; each starts with the same prefix, and uploadWatermark appends the image
     * numbers and a verdict when the run ends.
     */
    private StringBuilder successStr;
    private StringBuilder failurStr;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_picture);
    }

    /**
     * Reads the extras, then sets up a three-column grid whose adapter works on selectList, so
     * later additions to that list show after notifyDataSetChanged.
     */
    @Override
    protected void initView() {
        isOpen(true, true);
        title.setText("图片上传");

        iden = getIntent().getStringExtra("iden");
        name = getIntent().getStringExtra("name");
        Logger.e("iden:"+iden);

        mRecyclerView = findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PictureActivity.this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(PictureActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position comes from the adapter and is used directly as an index into
                // selectList, so the empty check comes first.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo maps the media's type string to a preview kind; a value
                    // matching none of the three cases shows nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PictureActivity.this).externalPicturePreview(position, selectList);

                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(PictureActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(PictureActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }


    /**
     * Opens the gallery with a camera entry, square crop and compression, returning its result
     * under CHOOSE_REQUEST just like the popup's choices.
     */
    private void showAlbum() {
        PictureSelector.create(PictureActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    //添加图片返回监听
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Each tap asks for storage write permission first; the popup appears only when it is
            // granted, otherwise a short toast is shown.
            RxPermissions rxPermissions = new RxPermissions(PictureActivity.this);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<com.luck.picture.lib.permissions.Permission>() {
                        @Override
                        public void accept(com.luck.picture.lib.permissions.Permission permission) {
                            if (permission.granted) {
                                showPop();

                            } else {
                                Toast.makeText(PictureActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };

    /**
     * Builds a bottom popup with album, camera and cancel choices and dims the activity to half
     * opacity while it is open; the dismiss listener restores full opacity however the popup
     * closes.
     */
    private void showPop() {
        View bottomView = View.inflate(PictureActivity.this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = (TextView) bottomView.findViewById(R.id.tv_album);
        TextView mCamera = (TextView) bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = (TextView) bottomView.findViewById(R.id.tv_cancel);

        pop = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));//点击外边可消失
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        //设置屏幕透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //PopupWindow 消失时恢复透明度
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // One listener serves all three choices: album and camera start the picker with
        // CHOOSE_REQUEST so onActivityResult receives the pick, and every choice, cancel included,
        // then closes the popup.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // 相册
                        PictureSelector.create(PictureActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_camera:
                        // 拍照
                        PictureSelector.create(PictureActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;

                    default:
                        break;
                }
                closePopupWindow();
            }
        };
        mAlbum.setOnClickListener(onClickListener);
        mCamera.setOnClickListener(onClickListener);
        mCancel.setOnClickListener(onClickListener);
    }

    /**
     * Dismissing fires the dismiss listener, which restores window opacity; pop is then cleared,
     * so a later call does nothing until showPop builds a new one.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }


    /**
     * Starts a new upload run: postion returns to 0 and the result lists and texts are recreated,
     * so a second run carries over none of the first run's numbers; the loading dialog is
     * dismissed by uploadWatermark.
     */
    @OnClick({R.id.upload_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_bt:
                BaseApp.toast("开始上传图片");
                postion = 0;
                successList=new ArrayList<>();
                failurList=new ArrayList<>();
                successStr=new StringBuilder();
                failurStr=new StringBuilder();
                successStr.append("图片上传");
                failurStr.append("图片上传");

                loadingDialog.show();
                uploadWatermark();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    //选择完图片，回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST is handled, so a cancelled pick leaves both lists as
        // they were. imageList is replaced while selectList grows: after picks of 2 and then 3
        // images the grid shows 5, but an upload covers the last 3.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        imageList = PictureSelector.obtainMultipleResult(data);
                        selectList.addAll(imageList);
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();

                        break;
                }
                break;
        }


    }

    //依次循环上传 并添加水印
    public void uploadWatermark() {
        // Prepares the image at postion and returns; the run continues only when a callback or the
        // decode-failure branch increments postion and calls this method again, so one image is in
        // flight at a time.
        if (imageList == null) {
            dismiss();
            Logger.e("选择图片为空");
            return;
        }

        // End of run: with failures [2] and successes [1, 3], the texts become the prefix plus 第2张
        // 失败 and the prefix plus 第1张 第3张 成功; an empty list gives 0张 instead.
        if (postion >= imageList.size()) {
            dismiss();
            BaseApp.toast("图片上传结束");
            upload_info_l.setVisibility(View.VISIBLE);

            if (failurList.size()>0){
                for (int i = 0; i <failurList.size() ; i++) {
                    failurStr.append("第"+failurList.get(i)+"张 ");
                }
                failurStr.append("失败");
            }else {
                failurStr.append("0张 失败");
            }

            if (successList.size()>0){
                for (int i = 0; i <successList.size() ; i++) {
                    successStr.append("第"+successList.get(i)+"张 ");
                }
                successStr.append("成功");
            }else {
                successStr.append("0张 成功");
            }

            success_tv.setText(successStr.toString());
            failur_tv.setText(failurStr.toString());

            return;
        }

        if (imageList != null && imageList.get(postion) != null) {

            LocalMedia localMedia = imageList.get(postion);
            String path;
            // Picks the file to send: the compressed copy whenever the media is marked compressed,
            // otherwise the cropped copy if it was cut, otherwise the original path.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                // 原图
                path = localMedia.getPath();
            }
            Logger.e("PictureActivity", "路径原图==" + path);
            File file = new File(path);
            if (file.exists()) {
                Bitmap srcImage = BitmapFactory.decodeFile(path);
                // A file that cannot be decoded counts as failed; postion is incremented before it
                // is recorded, so the image at index 0 is reported as number 1.
                if (srcImage == null) {
                    postion++;
                    failurList.add(postion);
                    uploadWatermark();
                    return;
                }
                // The same timestamp string is drawn onto the bitmap in green through ImageUtil
                // and passed to FileUtils.compressImage with the stamped bitmap; the returned file
                // is what gets uploaded.
                String time = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
                Bitmap newBitmap = ImageUtil.drawTextToRightBottom(PictureActivity.this, srcImage, time, 28, Color.GREEN, 5, 5);
                File compressFile = FileUtils.compressImage(newBitmap,time);

                uploadRpInLogPic(compressFile,iden, name);
            }
        }
    }



    //上传图片
    private void uploadRpInLogPic(File file, String iden, String name) {
        // Needs a stored user: the first one supplies the auid for the request body and the
        // commKey for the URL; with no users the method returns at once.
        List<User> users = UserManager.getInstance().queryUserList();
        if (users == null || users.size() == 0) {
            return;
        }
        String imgStr = file.getAbsolutePath();
        // The file goes to object storage first, under a name from AliyOssHandler; the server
        // record is sent only after that succeeds, carrying the msg it returns.
        String pic = AliyOssHandler.me().getObjectName();
        AliyOssHandler.Excutor excutor = new AliyOssHandler.Excutor();
        excutor.objectUploadRequest(imgStr, pic, new AliyOssHandler.OnResultListener() {
            @Override
            public void onSuccess(String msg) {
                Logger.e("图片上传成功:"+msg);
                String content = UrlsPost.uploadRpInLogPicForDetail(users.get(0).getAuid() + "", iden, name, msg);
                Logger.e("data=" + content);
                // The record is sent through HttpManager.upload with a blank file from FileUtils,
                // the body in content, and a URL that UrlsPost builds from the method name,
                // content and commKey.
                HttpManager.getInstance().upload(FileUtils.createBlankFile(), UrlsPost.getURLRg("uploadRpInLogPicForDetail", content, users.get(0).getCommKey()), content, null, new StringHttpResultCallback() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        Logger.e("图片上传失败---"+e.toString());
                        // Both outcomes increment postion before recording it, which keeps the
                        // lists 1-based, and then start the next image.
                        postion++;
                        failurList.add(postion);
                        uploadWatermark();
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.e("图片上传成功---"+response);
                        postion++;
                        successList.add(postion);
                        uploadWatermark();
                    }
                });
            }

            @Override
            public void onFail() {
                Logger.e("图片上传失败");
                // Recorded and followed by the next image as a failed server reply is, on the UI
                // thread that uploadWatermark's views need.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postion++;
                        failurList.add(postion);
                        uploadWatermark();
                    }
                });
            }
        });
    }

}
