/*
 * Shows the IM profile of the user whose name arrives in USER_INFO_USER_NAME_EXTRA, and changes
 * what can be done on it depending on whether that user is the logged-in user, a friend or
 * neither. Each onResume runs refreshView, which sets row visibility (asking IMUtils about
 * friendship for other users), and refreshData, which fetches the UserInfo from JMessageClient,
 * fills the avatar, names and title, and caches it in mUserInfo. Click handlers open other
 * screens, or start GetInputActivity or PictureSelector for a result. onActivityResult then sends
 * the edit through JMessageClient or mUserInfo and updates a label or re-runs onResume. Deleting a
 * friend and setting the beizhu name both rely on mUserInfo having already been loaded by
 * refreshData.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.LoginUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class UserInfoActivity extends BaseTitleActivity {

    /**
     * Request codes that onActivityResult switches on. They must stay distinct, or one result
     * would be handled as another.
     */
    private static final int CHOOSE_REQUEST_IMAGE = 1;
    private static final int EDIT_NICK_NAME_REQUEST_CODE = 2;
    private static final int EDIT_BEIZHU_NAME_REQUEST_CODE = 3;
    /**
     * Intent extra key for the user name. init closes the screen when this value is null or empty.
     */
    public static final String USER_INFO_USER_NAME_EXTRA = "USER_INFO_USER_NAME_EXTRA";


    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_head_right_arrow)
    ImageView iv_head_right_arrow;
    @BindView(R.id.iv_nick_arrow_right)
    ImageView iv_nick_arrow_right;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.ll_haoyou_beizhu)
    LinearLayout ll_haoyou_beizhu;
    @BindView(R.id.tv_beizhu_name)
    TextView tv_beizhu_name;
    @BindView(R.id.ll_send_msg)
    LinearLayout ll_send_msg;
    @BindView(R.id.ll_del_friend)
    LinearLayout ll_del_friend;
    @BindView(R.id.ll_add_friend)
    LinearLayout ll_add_friend;

    /**
     * Profile owner's user name, set once in init. isMySelf compares it with the logged-in user,
     * and the friend, chat and invitation flows all pass it on.
     */
    private String userName;

    /**
     * Result of the latest refreshData call. It is null until the fetch returns, and it is
     * overwritten with null when the fetch yields no user.
     */
    private UserInfo mUserInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        userName = getIntent().getStringExtra(USER_INFO_USER_NAME_EXTRA);
        // The screen is closed here because every later step, including isMySelf, reads userName.
        if(TextUtils.isEmpty(userName)){
            toastShort("请传入userName");
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_info;
    }
    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
        refreshData();
    }

    private void refreshView() {
        // For your own profile, the arrows mark the head and nickname rows as editable, and all
        // friend-related rows are hidden.
        if(isMySelf()){
            iv_head_right_arrow.setVisibility(View.VISIBLE);
            iv_nick_arrow_right.setVisibility(View.VISIBLE);
            ll_send_msg.setVisibility(View.GONE);
            ll_del_friend.setVisibility(View.GONE);
            ll_add_friend.setVisibility(View.GONE);
            ll_haoyou_beizhu.setVisibility(View.GONE);
        }else{
            iv_head_right_arrow.setVisibility(View.INVISIBLE);
            iv_nick_arrow_right.setVisibility(View.INVISIBLE);
            // The waiting dialog covers the asynchronous friend lookup and is dismissed in its
            // callback, whatever the answer.
            showWaitingDialog();
            IMUtils.isMyFriend(userName, false, new IMUtils.ISMyFriendCallBack() {
                @Override
                public void isMyFriend(boolean isMyFriend) {
                    dismissWaitingDialog();
                    // Friends get the send-message, delete and beizhu rows. Anyone else gets only
                    // the add-friend row.
                    if(isMyFriend){
                        ll_send_msg.setVisibility(View.VISIBLE);
                        ll_del_friend.setVisibility(View.VISIBLE);
                        ll_add_friend.setVisibility(View.GONE);
                        ll_haoyou_beizhu.setVisibility(View.VISIBLE);
                    }else{
                        ll_send_msg.setVisibility(View.GONE);
                        ll_del_friend.setVisibility(View.GONE);
                        ll_add_friend.setVisibility(View.VISIBLE);
                        ll_haoyou_beizhu.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void refreshData() {
        JMessageClient.getUserInfo(userName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String errMsg, UserInfo userInfo) {
                // This assignment runs before the null check, so a failed fetch also clears any
                // UserInfo cached earlier.
                mUserInfo = userInfo;
                if (userInfo != null) {
                    //设置头像
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int responseCode, String errorMsg, Bitmap avatar) {
                            if(avatar != null){
                                iv_head.setImageBitmap(avatar);
                            }
                        }
                    });
                    // An empty nickname falls back to the user name. For example, nickname "" with
                    // user name "alice" shows "alice" in both rows.
                    if (TextUtils.isEmpty(userInfo.getNickname())) {
                        tv_nickname.setText(userInfo.getUserName());
                    } else {
                        tv_nickname.setText(userInfo.getNickname());
                    }
                    tv_username.setText(userInfo.getUserName());
                    if(isMySelf()){
                        setTitle("我的个人信息");
                    }else{
                        setTitle(userInfo.getDisplayName());
                    }
                    tv_beizhu_name.setText(userInfo.getNotename());
                }
            }
        });
    }

    /**
     * This is a case-sensitive equals against the user name from JMessageClient.getMyInfo().
     */
    private boolean isMySelf(){
        return userName.equals(JMessageClient.getMyInfo().getUserName());
    }

    @OnClick(R.id.ll_haoyou_beizhu)
    void ll_haoyou_beizhu(){
        // Prefills the input with the current beizhu label and limits it to 30 characters. The
        // reply is handled under EDIT_BEIZHU_NAME_REQUEST_CODE.
        Intent intent = new Intent(UserInfoActivity.this, GetInputActivity.class);
        intent.putExtra(GetInputActivity.TITLE_EXTRA, "修改备注名");
        intent.putExtra(GetInputActivity.MAX_INPUT_EXTRA, 30);
        intent.putExtra(GetInputActivity.INPUT_HINT_EXTRA, "请输入备注名");
        intent.putExtra(GetInputActivity.INPUT_INITDATA_EXTRA, tv_beizhu_name.getText().toString());
        startActivityForResult(intent, EDIT_BEIZHU_NAME_REQUEST_CODE);
    }

    @OnClick(R.id.ll_add_friend)
    void ll_add_friend(){
        Intent intent = new Intent(UserInfoActivity.this, SendInvitationRequestActivity.class);
        // The user name is passed under the literal key "username_extra", not under a shared
        // constant.
        intent.putExtra("username_extra", userName);
        startActivity(intent);
    }

    @OnClick(R.id.ll_del_friend)
    void ll_del_friend(){
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定要删除好友？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // If refreshData has not produced a UserInfo yet, confirming does nothing.
                        if(mUserInfo != null){
                            showWaitingDialog();
                            mUserInfo.removeFromFriendList(new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    dismissWaitingDialog();
                                    if (i != 0) {
                                        toastShort("删除好友失败");
                                    }
                                    // Re-running onResume reloads the page. On success the rows
                                    // switch to the add-friend layout, and after a failure they
                                    // stay as they were.
                                    onResume();
                                }
                            });
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    @OnClick(R.id.ll_send_msg)
    void ll_send_msg(){
        Intent intent = new Intent(UserInfoActivity.this, SingleChatActivity.class);
        intent.putExtra(IMBaseChatActivity.SINGLE_CHAT_TARGET_USERNAME, userName);
        startActivity(intent);
    }

    @OnClick(R.id.ll_head)
    void changeHead(){
        // For another user, this opens UserHeadActivity with a shared-element transition on
        // iv_head under two transition names. For yourself, it opens the image picker instead.
        if(!isMySelf()){
            ActivityOptionsCompat option = ActivityOptionsCompat.makeSceneTransitionAnimation(UserInfoActivity.this, Pair.create(iv_head, "user_head_share"), Pair.create(iv_head, "user_head_share2"));
            Intent intent = new Intent(UserInfoActivity.this,UserHeadActivity.class);
            intent.putExtra("USER_NAME_EXTRA", userName);
            startActivity(intent,option.toBundle());
        }else{
            //更上传头像
            PictureSelector.create(UserInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(".png")
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载缩略图大小 0~1
                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                    .enableCrop(true)//是否允许裁剪
                    .withAspectRatio(1,1)
                    .freeStyleCropEnabled(false)
                    .cropWH(800,800)
                    .compress(true)
                    .cropCompressQuality(80)// 裁剪压缩质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .forResult(CHOOSE_REQUEST_IMAGE);//结果回调onActivityResult code
        }
    }

    @OnClick(R.id.ll_nickName)
    void changeNickName(){
        // Nickname editing applies only to your own profile, so on other profiles a click on this
        // row does nothing.
        if(!isMySelf()){
            return;
        }
        Intent intent = new Intent(UserInfoActivity.this, GetInputActivity.class);
        intent.putExtra(GetInputActivity.TITLE_EXTRA, "修改昵称");
        intent.putExtra(GetInputActivity.MAX_INPUT_EXTRA, 30);
        intent.putExtra(GetInputActivity.INPUT_HINT_EXTRA, "请输入昵称");
        intent.putExtra(GetInputActivity.INPUT_INITDATA_EXTRA, tv_nickname.getText().toString());
        startActivityForResult(intent, EDIT_NICK_NAME_REQUEST_CODE);
    }

    @OnClick(R.id.ll_userName)
    void changeUserName(){
        //不能修改
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case CHOOSE_REQUEST_IMAGE:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used, which matches maxSelectNum(1) in changeHead.
                    if (selectList != null && selectList.size() != 0) {
                        LocalMedia localMedia = selectList.get(0);
                        // The compressed path is used because changeHead enabled compression. The
                        // picked file is uploaded as the new avatar.
                        File image = new File(localMedia.getCompressPath());
                        showWaitingDialog();
                        JMessageClient.updateUserAvatar(image, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                dismissWaitingDialog();
                                if(responseCode == 0){
                                    toastShort("头像修改成功");
                                    onResume();
                                }else{
                                    toastShort("头像修改失败");
                                }
                            }
                        });
                    }
                    break;
                case EDIT_NICK_NAME_REQUEST_CODE:
                // This result comes from GetInputActivity. When no data comes back, nothing is
                // changed.
                if(data != null){
                    if(!isMySelf()){
                        return;
                    }
                    final String nickName = data.getStringExtra(GetInputActivity.RESULT_INPUT_EXTRA);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    // The nickname is set on the local my-info object, and then only the nickname
                    // field is sent to the server.
                    myInfo.setNickname(nickName);
                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {
                            if (responseCode == 0) {
                                toastShort("用户名修改成功");
                                // The display name is read again after the update, so the stored
                                // login nickname follows the new value.
                                LoginUtils.setLoginUserNikename(JMessageClient.getMyInfo().getDisplayName()); // the Me page's name
                                tv_nickname.setText(nickName);
                            } else {
                                toastShort("用户名修改失败");
                            }
                        }
                    });
                }
                break;
                case EDIT_BEIZHU_NAME_REQUEST_CODE:
                if(data != null){
                    final String beizhuName = data.getStringExtra(GetInputActivity.RESULT_INPUT_EXTRA);
                    // An empty input is rejected. A missing mUserInfo also returns early with the
                    // same toast.
                    if(TextUtils.isEmpty(beizhuName) || mUserInfo == null){
                        toastShort("备注名不能为空");
                        return;
                    }
                    // On success the label is set straight from the input, without fetching the
                    // user again.
                    mUserInfo.updateNoteName(beizhuName, new BasicCallback() {
                        @Override
                        public void gotResult(int code, String msg) {
                            if(code == 0){
                                toastShort("备注名设置成功");
                                tv_beizhu_name.setText(beizhuName);
                            }else{
                                toastShort("备注名设置失败");
                            }
                        }
                    });
                }
                break;
                default:
                    break;
            }
        }
    }
}
