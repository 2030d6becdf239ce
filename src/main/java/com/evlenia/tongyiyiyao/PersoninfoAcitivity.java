/*
 * Lets a signed-in user edit their profile: nickname and gender are sent to the server, and a new
 * head photo can then be uploaded. initView fills the form from preferencesUtil and loads the
 * saved photo URL into the avatar view. Tapping the avatar opens SelectPicActivity, and
 * onActivityResult keeps the chosen file path in picPath. Pressing either save button runs
 * getResult. When the server accepts the change, getResult stores the new values and calls
 * postPhoto, which uploads picPath only if a file is there. Both requests share one loading
 * dialog.
 */
package com.evlenia.tongyiyiyao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.okhttp.Request;
import com.evlenia.loginregister.ParseLoginEntity;
import com.evlenia.loginregister.ParseModifyPSWEntity;
import com.evlenia.okhttputil.OkHttpClientManager;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.DialogUtils;
import com.evlenia.util.Static;

import java.io.File;
import java.io.IOException;

/**
 * 修改个人资料界面
 *
 */
public class PersoninfoAcitivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_headphoto;// 头像
    private EditText tv_nickname;// 昵称
    private TextView spinner_gender;// 性别
    private TextView tv_phone;// 手机号

    private ImageButton bt_top_left;
    private Button bt_modifypersoninfo;
    private String[] itemSex = {"男", "女"};
    private int selection;// 选择性别 1男，0女
    /**
     * Local path of the photo returned by SelectPicActivity. It stays null until a photo is
     * picked, and in that case postPhoto sends nothing and only reports success.
     */
    private String picPath;
    private Button bt_finish;
    /**
     * Loading dialog created in initView. getResult shows it before doing anything, so each exit
     * path, including validation failure, network error and server rejection, has to dismiss it.
     */
    private Dialog dialog;
    private CustomizeToast customizeToast;
    /**
     * Key of the string extra that SelectPicActivity's result intent carries the chosen file path
     * in.
     */
    public static final String KEY_PHOTO_PATH = "photo_path";
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int TO_SELECT_PHOTO = 3;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        initView();
    }

    @Override
    public void initView() {
        iv_headphoto = (ImageView) findViewById(R.id.iv_headphoto);
        iv_headphoto.setOnClickListener(this);
        tv_nickname = (EditText) findViewById(R.id.tv_nickname);
        spinner_gender = (TextView) findViewById(R.id.spinner_gender);
        spinner_gender.setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        bt_top_left = (ImageButton) findViewById(R.id.bt_top_left);
        bt_modifypersoninfo = (Button) findViewById(R.id.bt_modifypersoninfo);
        bt_modifypersoninfo.setOnClickListener(this);

        bt_top_left.setVisibility(View.VISIBLE);
        bt_top_left.setOnClickListener(this);

        // The form starts out with the values saved locally, so an unchanged field is sent back as
        // it was.
        tv_nickname.setText(preferencesUtil.getNike());
        // All three states (loading, empty URI, failure) show the mrtx default image. The image is
        // cached in memory and decoded as RGB_565, which uses two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.mrtx)
                .showImageForEmptyUri(R.drawable.mrtx)
                .showImageOnFail(R.drawable.mrtx).build();
        mImagerLoader.displayImage(preferencesUtil.getPHOTOURL(), iv_headphoto,
                options);

        // A stored gender of "1" means male; any other value, including none, falls to female.
        // selection must match the label because its number is what getResult sends.
        if ("1".equals(preferencesUtil.getGENDER())) {
            selection = 1;
            spinner_gender.setText("男");
        } else {
            spinner_gender.setText("女");
            selection = 0;
        }
        tv_phone.setText(preferencesUtil.getPhone());
        customizeToast = new CustomizeToast(this);
        // getResult and both upload callbacks use this dialog, so initView has to run before any
        // click can reach them.
        dialog = DialogUtils.createLoadingDialog(this);
        bt_finish = (Button) findViewById(R.id.bt_finish);
        bt_finish.setVisibility(View.VISIBLE);
        bt_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_headphoto:// 改头像
                // Passes type 1 to the picker. The result comes back through onActivityResult
                // under TO_SELECT_PHOTO.
                Intent intent_pto = new Intent(this, SelectPicActivity.class);
                intent_pto.putExtra("type", 1);
                startActivityForResult(intent_pto, TO_SELECT_PHOTO);
                break;
            case R.id.spinner_gender://改性别
                new AlertDialog.Builder(this).setTitle("请选择性别")
                        .setItems(itemSex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The list index is not the stored code: item 0 ("男") sets
                                // selection to 1, and item 1 ("女") sets it to 0.
                                switch (which) {
                                    case 0:
                                        spinner_gender.setText("男");
                                        selection = 1;
                                        break;
                                    case 1:
                                        spinner_gender.setText("女");
                                        selection = 0;
                                        break;
                                }
                            }
                        }).show();

                break;
            case R.id.bt_modifypersoninfo://修改资料
                getResult();
                break;
            case R.id.bt_top_left://返回
                finish();
                break;
            // The finish button in the top bar and bt_modifypersoninfo both lead to the same save
            // flow.
            case R.id.bt_finish://完成
                getResult();
                break;

        }
    }

    private void getResult() {
        dialog.show();
        final String nikeName = tv_nickname.getText().toString().trim();
        // Because the text is trimmed first, a nickname of only spaces such as "   " is rejected
        // as empty.
        if ("".equals(nikeName)) {
            dialog.dismiss();
            CustomizeToast.SetToastShow("昵称不能为空");
        } else {
            // The parameters travel as path segments. For example, nickname "a/b" with selection 1
            // gives ".../<shopId>/<userId>/a%2Fb/1", because Uri.encode escapes the slash so it
            // cannot split the path.
            String url = Static.URL_UPDATECUSTOMERINFO + Static.SHOPID + "/"
                    + preferencesUtil.getUserId() + "/" + Uri.encode(nikeName) + "/" + selection;//1男,0女
            Log.i("ljl", "---修改url---" + url);
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ParseModifyPSWEntity>() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.i("RegisterActivity", "---修改失败---" + e.getMessage());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    CustomizeToast.SetToastShow("修改失败，请检查网络连接");
                }

                @Override
                public void onResponse(ParseModifyPSWEntity t) {
                    Log.i("PersoninfoAcitivity", "---修改成功---" + t.getRetmsg());
                    // Only a retcode of "0" counts as success. Only then are the new gender (for
                    // example "1") and the nickname written to preferences, so the next screen
                    // reads the updated values.
                    if ("0".equals(t.getRetcode())) {
                        preferencesUtil.setGENDER(selection + "");
                        preferencesUtil.setNike(nikeName);
                        dialog.dismiss();
                        finish();
                        // The photo upload starts only after the text fields have been saved
                        // successfully. A rejected profile update never uploads the picked photo.
                        postPhoto();
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // On rejection the server's own error text from getData() is appended to
                        // the toast.
                        CustomizeToast.SetToastShow("资料修改失败!" + t.getData().getError());
                    }
                }
            });
        }
    }

    /**
     * 修改头像
     */
    @SuppressLint("NewApi")
    private void postPhoto() {
        String url = Static.URL_UPLOADUSERPHOTO + preferencesUtil.getUserId();

        // With no photo picked, the profile update alone counts as the whole save, so the success
        // toast is shown here.
        if (picPath == null || "".equals(picPath)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            CustomizeToast.SetToastShow("资料修改成功!");
            return;
        } else {
            File file = new File(picPath);
            // A path that no longer points to an existing file is treated the same as no photo:
            // the text update is reported as a success.
            if (file == null || !file.exists()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                CustomizeToast.SetToastShow("资料修改成功!");
                return;
            }
            Log.i("PersoninfoActivity",
                    picPath + "--" + file.getTotalSpace());
            try {
                // This postAsyn overload sends the file with an empty string as the last argument
                // and can throw IOException. That case is reported as a file error rather than a
                // network error.
                OkHttpClientManager.postAsyn(url,
                        new OkHttpClientManager.ResultCallback<ParseLoginEntity>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.i("PersoninfoAcitivity", "---头像失败---" + e.getMessage());
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                CustomizeToast.SetToastShow("头像修改失败，请检查网络连接");
                            }

                            @Override
                            public void onResponse(ParseLoginEntity t) {
                                Log.i("PersoninfoAcitivity", "---头像成功---" + t.getRetmsg());
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // On success, the photo URL returned inside the customer info is
                                // saved, so the next load of the profile shows the uploaded
                                // picture.
                                if ("0".equals(t.getRetcode())) {
                                    CustomizeToast.SetToastShow("资料修改成功!");
                                    preferencesUtil.setPHOTOURL(t.getData()
                                            .getCustomerInfo().getPhotourl());
                                } else {
                                    CustomizeToast.SetToastShow("头像修改失败，请重试!");
                                }
                            }

                        }, file, "");

            } catch (IOException e) {
                CustomizeToast.SetToastShow("头像文件错误!");
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves picPath and the avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TO_SELECT_PHOTO:
                    picPath = data.getStringExtra(KEY_PHOTO_PATH);
                    // Decodes the full file only as a local preview. The upload later sends the
                    // file at picPath, not this bitmap.
                    Bitmap bm = BitmapFactory.decodeFile(picPath);
                    Drawable drawable = new BitmapDrawable(bm);
                    iv_headphoto.setImageDrawable(drawable);// 显示图片
                    break;
            }
        }

        // The base class still receives every result, including ones this screen handles.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
