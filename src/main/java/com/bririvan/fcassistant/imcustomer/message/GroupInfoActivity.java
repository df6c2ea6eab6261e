/*
 * Shows one chat group, picked by a long id in the launching Intent, and lets the user act on it
 * according to their role. Each onResume loads the group info and then the member list through
 * nested JMessageClient callbacks. The first callback sets isGroupOwner, and the second callback
 * and setGroupMembers read it, so that order matters. Owner edits to avatar, name and description
 * go to an image picker or GetInputActivity and come back through onActivityResult, which sends
 * them to the server. Joining, leaving and dissolving start from layout rows that the role checks
 * show or hide.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

/**
 * Must be started with GROUP_ID_EXTRA holding a long group id; the members in the grid, the title
 * count and the visible rows all come from the server each time the screen resumes.
 */
public class GroupInfoActivity extends BaseTitleActivity {

    /**
     * Group avatar; filled asynchronously when the group info loads and replaced after a
     * successful avatar upload.
     */
    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Arrow hinting that the avatar row is editable; shown only to the group owner, and ll_head
     * also checks isGroupOwner before opening the picker.
     */
    @BindView(R.id.iv_head_right_arrow)
    ImageView iv_head_right_arrow;


    @BindView(R.id.tv_group_name)
    TextView tv_group_name;

    @BindView(R.id.iv_group_name_arrow_right)
    ImageView iv_group_name_arrow_right;

    @BindView(R.id.tv_group_desc)
    TextView tv_group_desc;

    @BindView(R.id.iv_group_desc_arrow_right)
    ImageView iv_group_desc_arrow_right;

    /**
     * Holds one tile per shown member plus, for the owner, the add and remove tiles; rebuilt by
     * setGroupMembers on every load.
     */
    @BindView(R.id.gridlayout)
    GridLayout gridlayout;

    /**
     * Join row; visible only when the current user was not found in the member list.
     */
    @BindView(R.id.ll_in)
    LinearLayout ll_in;
    /**
     * Leave row; visible only to members who are not the owner, since the owner has the dissolve
     * row instead.
     */
    @BindView(R.id.ll_out)
    LinearLayout ll_out;

    /**
     * Visible only when the group has more than ten members, the most the grid shows.
     */
    @BindView(R.id.tv_show_all)
    TextView tv_show_all;

    /**
     * Dissolve row, shown only to the owner.
     */
    @BindView(R.id.ll_jiesan)
    LinearLayout ll_jiesan;

    /**
     * Intent key for the long group id; the same key is forwarded to SelectMemberActivity and
     * AllGroupMemberActivity.
     */
    public static final String GROUP_ID_EXTRA = "group_id_extra";

    /**
     * Falls back to 0 when the Intent carries no id.
     */
    private long group_id;

    /**
     * Null until a getGroupInfo call returns a group; the name and description handlers check it
     * before updating.
     */
    private GroupInfo mGroupInfo;

    private UserInfo myInfo;

    /**
     * Latest member list, handed to SelectMemberActivity through its static field rather than
     * through Intent extras.
     */
    private List<GroupMemberInfo> mGroupMemberInfos;

    /**
     * Owner of the group as reported by the server; its user name is sent along when opening
     * member removal.
     */
    private GroupMemberInfo ownerMemberInfo;

    /**
     * Decides every owner-only control: arrows, dissolve row, add/remove tiles and the edit click
     * handlers.
     */
    private boolean isGroupOwner = false;

    /**
     * Set to true when the current user's name is found among the members; read right after the
     * scan to choose the join or leave row.
     */
    private boolean isInThisGroup = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        group_id = getIntent().getLongExtra(GROUP_ID_EXTRA, 0);
        // Logged-in user; compared by user name against the owner and each member to find the
        // user's role.
        myInfo = JMessageClient.getMyInfo();

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("群信息");
    }

    /**
     * Reloads on every return to the screen, so changes made in the member selector or the avatar
     * upload appear without extra wiring; the waiting dialog is closed only in the member-list
     * callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showWaitingDialog();

        JMessageClient.getGroupInfo(group_id, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
                // 898006: the group no longer exists
                if (responseCode == 898006) {
                    toastShort("此群已解散");
                    finish();
                    return;
                }
                // When no group comes back, the name, description and role keep their earlier
                // values but the member list is still fetched below.
                if (groupInfo != null) {
                    mGroupInfo = groupInfo;

                    tv_group_name.setText(groupInfo.getGroupName());
                    tv_group_desc.setText(groupInfo.getGroupDescription());

                    try {
                        ownerMemberInfo = groupInfo.getOwnerMemberInfo();
                        // Cleared before comparing so a reload where the user is no longer owner
                        // hides the owner controls.
                        isGroupOwner = false;
                        if (ownerMemberInfo != null && ownerMemberInfo.getUserInfo().getUserName().equals(myInfo.getUserName())) {
                            isGroupOwner = true;
                        }
                    } catch (Exception e) {

                    }

                    // Owners see the edit arrows and the dissolve row; everyone else has them
                    // removed from layout.
                    if (isGroupOwner) {
                        iv_head_right_arrow.setVisibility(View.VISIBLE);
                        iv_group_name_arrow_right.setVisibility(View.VISIBLE);
                        iv_group_desc_arrow_right.setVisibility(View.VISIBLE);
                        ll_jiesan.setVisibility(View.VISIBLE);
                    } else {
                        iv_head_right_arrow.setVisibility(View.GONE);
                        iv_group_name_arrow_right.setVisibility(View.GONE);
                        iv_group_desc_arrow_right.setVisibility(View.GONE);
                        ll_jiesan.setVisibility(View.GONE);
                    }
                    // Avatar arrives in a separate callback; on a null bitmap the previous image
                    // stays.
                    groupInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap) {
                            if (avatarBitmap != null) {
                                iv_head.setImageBitmap(avatarBitmap);
                            }
                        }
                    });
                }

                // Nested inside the group callback so isGroupOwner is already decided when the
                // leave row and the add/remove tiles are set up.
                JMessageClient.getGroupMembers(group_id, new RequestCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, List<GroupMemberInfo> groupMemberInfos) {
                        // Closed whatever the result, so a failed member fetch does not leave the
                        // dialog up.
                        dismissWaitingDialog();
                        if (groupMemberInfos != null) {
                            try {
                                mGroupMemberInfos = groupMemberInfos;
                                // Title carries the member count, for example seven members give
                                // "群信息(7)".
                                setTitle(String.format("群信息(%d)", groupMemberInfos.size()));

                                // Linear scan matching by user name; stops at the first match.
                                for (int i = 0; i < groupMemberInfos.size(); i++) {
                                    GroupMemberInfo groupMemberInfo = groupMemberInfos.get(i);
                                    if (groupMemberInfo != null && groupMemberInfo.getUserInfo().getUserName().equals(myInfo.getUserName())) {
                                        isInThisGroup = true;
                                        break;
                                    }
                                }

                                // Non-member sees join only; member who is not owner sees leave
                                // only; owner sees neither row here.
                                if (isInThisGroup) {
                                    ll_in.setVisibility(View.GONE);
                                    if (isGroupOwner) {
                                        ll_out.setVisibility(View.GONE);
                                    } else {
                                        ll_out.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ll_in.setVisibility(View.VISIBLE);
                                    ll_out.setVisibility(View.GONE);
                                }

                                setGroupMembers(groupMemberInfos);
                            } catch (Exception e) {

                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Rebuilds the grid from scratch: clears old tiles, picks 5 or 4 columns, adds up to ten
     * member tiles, then the owner's add and remove tiles.
     */
    private void setGroupMembers(List<GroupMemberInfo> groupMemberInfos) {

        gridlayout.removeAllViews();

        // Starts at five columns and drops to four when a column would be narrower than 50dp. With
        // a 260dp screen, (260 − 20) / 5 = 48dp, so four columns are used; with 300dp, 280 / 5 =
        // 56dp keeps five.
        int columnCount = 5;
        int padding = dip2px(10);
        gridlayout.setPadding(padding, padding, padding, padding);
        if ((getScreenWidth() - 2 * padding) / columnCount < dip2px(50)) {
            columnCount = 4;
        }
        gridlayout.setColumnCount(columnCount);

        // Caps the shown members at ten; with 23 members the first ten appear and the show-all
        // link opens the full list.
        int scrrenMenberCount = groupMemberInfos.size();
        if (scrrenMenberCount > 10) {
            scrrenMenberCount = 10;
            tv_show_all.setVisibility(View.VISIBLE);
        } else {
            tv_show_all.setVisibility(View.GONE);
        }


        // One listener serves every member tile; each tile's GroupMemberInfo is stored as its view
        // tag so the listener can open that user's profile.
        final View.OnClickListener userItemlistener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final GroupMemberInfo info = (GroupMemberInfo) view.getTag();
                if (info != null) {

                    Intent intent = new Intent(GroupInfoActivity.this, UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.USER_INFO_USER_NAME_EXTRA, info.getUserInfo().getUserName());
                    startActivity(intent);
                }
            }
        };


        for (int i = 0; i < scrrenMenberCount; i++) {
            GroupMemberInfo info = groupMemberInfos.get(i);

            // Inflated without a parent, so the tile's size comes from the LayoutParams built
            // below.
            View memberView = LayoutInflater.from(this).inflate(R.layout.item_group_info_member, null);
            memberView.setOnClickListener(userItemlistener);
            memberView.setTag(info);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();

            // Tile width equals one column of the padded screen width, so a row of tiles fills the
            // grid.
            int width = (getScreenWidth() - 2 * padding) / columnCount;

            lp.width = width;

            gridlayout.addView(memberView, lp);

            // Local ImageView of the tile, captured by the avatar callback; it shadows the group
            // avatar field of the same name.
            final ImageView iv_head = (ImageView) memberView.findViewById(R.id.iv_head);
            TextView tv_name = (TextView) memberView.findViewById(R.id.tv_name);

            tv_name.setText(info.getDisplayName());

            // Member avatars load asynchronously and only replace the tile's default image when a
            // bitmap arrives.
            info.getUserInfo().getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap) {
                    if (avatarBitmap != null) {
                        iv_head.setImageBitmap(avatarBitmap);
                    }
                }
            });
        }

        // Owner gets two extra tiles after the members, one to add and one to remove members,
        // sized like member tiles.
        if (isGroupOwner) {
            View addView = LayoutInflater.from(this).inflate(R.layout.item_group_info_member, null);
            GridLayout.LayoutParams add_lp = new GridLayout.LayoutParams();
            int add_width = (getScreenWidth() - 2 * padding) / columnCount;
            add_lp.width = add_width;
            gridlayout.addView(addView, add_lp);

            RoundedImageView add_iv_head = (RoundedImageView) addView.findViewById(R.id.iv_head);
            add_iv_head.setImageResource(R.drawable.icon_group_add);
            add_iv_head.setCornerRadius(0);
            add_iv_head.setBorderWidth(0f);

            TextView add_tv_name = (TextView) addView.findViewById(R.id.tv_name);
            // Action tiles show only an icon, so the name text is cleared.
            add_tv_name.setText(null);

            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(GroupInfoActivity.this, SelectMemberActivity.class);
                    intent.putExtra("type_extra", SelectMemberActivity.TYPE_ADD_MEMBERS);
                    intent.putExtra(GROUP_ID_EXTRA, group_id);
                    // SelectMemberActivity reads the current members from this static field, so it
                    // must be set before the activity starts.
                    SelectMemberActivity.sGroupMemberInfos = mGroupMemberInfos;
                    startActivity(intent);
                }
            });


            View delView = LayoutInflater.from(this).inflate(R.layout.item_group_info_member, null);
            GridLayout.LayoutParams del_lp = new GridLayout.LayoutParams();
            int del_width = (getScreenWidth() - 2 * padding) / columnCount;
            del_lp.width = del_width;
            gridlayout.addView(delView, del_lp);

            RoundedImageView del_iv_head = (RoundedImageView) delView.findViewById(R.id.iv_head);
            del_iv_head.setImageResource(R.drawable.icon_group_del);
            del_iv_head.setCornerRadius(0);
            del_iv_head.setBorderWidth(0f);

            TextView del_tv_name = (TextView) delView.findViewById(R.id.tv_name);
            del_tv_name.setText(null);

            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GroupInfoActivity.this, SelectMemberActivity.class);
                    intent.putExtra("type_extra", SelectMemberActivity.TYPE_REMOVE_MEMBERS);
                    // Owner's user name goes along with the remove request, beside the group id.
                    intent.putExtra("owner_user_id_extra", ownerMemberInfo.getUserInfo().getUserName());
                    intent.putExtra(GROUP_ID_EXTRA, group_id);
                    SelectMemberActivity.sGroupMemberInfos = mGroupMemberInfos;
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Owner only; opens the picker for one image, cropped square at 800×800 and compressed, with
     * the result returning to onActivityResult under CHOOSE_REQUEST_IMAGE.
     */
    @OnClick(R.id.ll_head)
    void ll_head() {
        if (isGroupOwner) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(".png")
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/CustomPath")
                    .enableCrop(true)
                    .withAspectRatio(1, 1)
                    .freeStyleCropEnabled(false)
                    .cropWH(800, 800)
                    .compress(true)
                    .cropCompressQuality(80)
                    .minimumCompressSize(100)
                    .synOrAsy(true)
                    .forResult(CHOOSE_REQUEST_IMAGE);
        }
    }


    /**
     * Request codes that tell the four returning results apart in onActivityResult.
     */
    private static final int EDIT_GROUP_NAME_REQUEST_CODE = 1;
    private static final int EDIT_GROUP_DESC_REQUEST_CODE = 2;
    private static final int EDIT_GROUP_REQUEST_JOIN_REQUEST_CODE = 3;
    private static final int CHOOSE_REQUEST_IMAGE = 4;

    /**
     * Opens the full member list for this group, needed when more than ten members exist.
     */
    @OnClick(R.id.tv_show_all)
    void tv_show_all() {
        Intent intent = new Intent(this, AllGroupMemberActivity.class);
        intent.putExtra(GROUP_ID_EXTRA, group_id);
        startActivity(intent);
    }

    /**
     * Owner only; opens the input screen prefilled with the current name, limited to 30
     * characters.
     */
    @OnClick(R.id.ll_group_name)
    void ll_group_name() {
        if (isGroupOwner) {
            Intent intent = new Intent(this, GetInputActivity.class);
            intent.putExtra(GetInputActivity.TITLE_EXTRA, "修改群名称");
            intent.putExtra(GetInputActivity.MAX_INPUT_EXTRA, 30);
            intent.putExtra(GetInputActivity.INPUT_HINT_EXTRA, "请输入群名称");
            intent.putExtra(GetInputActivity.INPUT_INITDATA_EXTRA, tv_group_name.getText().toString());
            startActivityForResult(intent, EDIT_GROUP_NAME_REQUEST_CODE);
        }
    }

    /**
     * Owner only; same flow as the name edit with a 100-character limit.
     */
    @OnClick(R.id.ll_group_desc)
    void ll_group_desc() {
        if (isGroupOwner) {
            Intent intent = new Intent(this, GetInputActivity.class);
            intent.putExtra(GetInputActivity.TITLE_EXTRA, "修改群备注");
            intent.putExtra(GetInputActivity.MAX_INPUT_EXTRA, 100);
            intent.putExtra(GetInputActivity.INPUT_HINT_EXTRA, "请输入群备注");
            intent.putExtra(GetInputActivity.INPUT_INITDATA_EXTRA, tv_group_desc.getText().toString());
            startActivityForResult(intent, EDIT_GROUP_DESC_REQUEST_CODE);
        }
    }

    /**
     * No role check here because the join row is shown only to non-members.
     */
    @OnClick(R.id.ll_in)
    void ll_in() {
        Intent intent = new Intent(this, GetInputActivity.class);
        intent.putExtra(GetInputActivity.TITLE_EXTRA, "申请入群");
        intent.putExtra(GetInputActivity.MAX_INPUT_EXTRA, 50);
        intent.putExtra(GetInputActivity.INPUT_HINT_EXTRA, "申请入群理由");
        // The join reason is prefilled with the user's name and the group name shown, which stays
        // empty when the group info did not load. The user can edit it before it is sent.
        intent.putExtra(GetInputActivity.INPUT_INITDATA_EXTRA, String.format("%s申请加入群聊“%s”", myInfo.getUserName(), tv_group_name.getText()));
        startActivityForResult(intent, EDIT_GROUP_REQUEST_JOIN_REQUEST_CODE);
    }

    /**
     * Leaving is refused for the group id returned by IMUtils.getDefGroupId, checked before any
     * dialog is shown.
     */
    @OnClick(R.id.ll_out)
    void ll_out() {
        if (IMUtils.getDefGroupId() == group_id) {
            toastShort("不能退出总群");
            return;
        }

        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要退出此群？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("退群", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On success the user is sent to MessageActivity and this screen is
                        // finished, so back navigation does not return to the left group.
                        JMessageClient.exitGroup(group_id, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                if (responseCode == 0) {
                                    toastShort("退群成功");
                                    Intent intent = new Intent(GroupInfoActivity.this, MessageActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    toastShort("退群失败" + ' ' + responseMessage);
                                }
                            }
                        });
                    }
                }).show();

    }

    /**
     * Dissolve flow for the owner: confirm, call the server, then leave to MessageActivity on
     * success or show the server message on failure.
     */
    @OnClick(R.id.ll_jiesan)
    void ll_jiesan() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要解散此群？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("解散", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JMessageClient.adminDissolveGroup(group_id, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                if (responseCode == 0) {
                                    toastShort("群已解散");
                                    Intent intent = new Intent(GroupInfoActivity.this, MessageActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    toastShort("解散失败" + ' ' + responseMessage);
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * Only RESULT_OK results are handled; a cancelled input or picker changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_GROUP_NAME_REQUEST_CODE:
                    if (data != null) {
                        final String g_name = data.getStringExtra(GetInputActivity.RESULT_INPUT_EXTRA);
                        // Empty input shows the "cannot be empty" toast instead of calling the
                        // server, and the same branch is taken when no group info has loaded.
                        if (!TextUtils.isEmpty(g_name) && mGroupInfo != null) {
                            mGroupInfo.updateName(g_name, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        toastShort("群名称设置成功");
                                        // The label changes only after the server confirms the new
                                        // name.
                                        tv_group_name.setText(g_name);
                                    } else {
                                        toastShort("群名称设置失败");
                                    }
                                }
                            });
                        } else {
                            toastShort("群名称不能为空");
                        }
                    }
                    break;
                case EDIT_GROUP_DESC_REQUEST_CODE:
                    if (data != null) {
                        final String g_desc = data.getStringExtra(GetInputActivity.RESULT_INPUT_EXTRA);
                        if (!TextUtils.isEmpty(g_desc) && mGroupInfo != null) {
                            mGroupInfo.updateDescription(g_desc, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        toastShort("群备注设置成功");
                                        // As with the name, the description label is updated only
                                        // on a successful server call.
                                        tv_group_desc.setText(g_desc);
                                    } else {
                                        toastShort("群备注设置失败");
                                    }
                                }
                            });
                        } else {
                            toastShort("群备注不能为空");
                        }
                    }
                    break;
                case EDIT_GROUP_REQUEST_JOIN_REQUEST_CODE:
                    if (data != null) {
                        String g_resion = data.getStringExtra(GetInputActivity.RESULT_INPUT_EXTRA);
                        if (!TextUtils.isEmpty(g_resion)) {
                            // Sends the join request with the entered reason; success only shows a
                            // toast, and the join row stays until the next reload.
                            JMessageClient.applyJoinGroup(group_id, g_resion, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        toastShort("申请成功");
                                    } else {
                                        toastShort("申请失败" + s);
                                    }
                                }
                            });
                        } else {
                            toastShort("申请理由不能为空");
                        }
                    }
                    break;

                case CHOOSE_REQUEST_IMAGE:
                    // Only the first picked image is used, through its compressed path since
                    // compression is turned on in the picker.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    if (selectList != null && selectList.size() != 0) {
                        LocalMedia localMedia = selectList.get(0);
                        File imageFile = new File(localMedia.getCompressPath());
                        showWaitingDialog();

                        // Sends the file as "png", matching the format set on the picker.
                        mGroupInfo.updateAvatar(imageFile, "png", new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                dismissWaitingDialog();
                                if (i == 0) {

                                    toastShort("群头像修改成功");
                                    // Calls onResume directly to reload the whole screen so the
                                    // new avatar and any other changes show.
                                    onResume();
                                } else {
                                    toastShort("群头像修改失败");
                                }
                            }
                        });

                    }

                    break;
            }
        }
    }


}
