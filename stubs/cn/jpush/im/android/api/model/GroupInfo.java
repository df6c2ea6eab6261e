/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). A group; its owner changes name, description and avatar.
 */
package cn.jpush.im.android.api.model;

import java.io.File;
import java.io.IOException;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

public class GroupInfo {
    private final IMService.Group group;

    public GroupInfo(IMService.Group group) {
        this.group = group;
    }

    public long getGroupID() {
        return group.id;
    }

    public String getGroupName() {
        return group.name;
    }

    public String getGroupDescription() {
        return group.description;
    }

    public String getGroupOwner() {
        return group.owner;
    }

    public GroupMemberInfo getOwnerMemberInfo() {
        synchronized (IMService.lock()) {
            return new GroupMemberInfo(IMService.account(group.owner));
        }
    }

    public File getAvatarFile() {
        return group.avatar == null ? null : new File(group.avatar);
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        UserInfo.avatar(group.avatar, callback);
    }

    private int ownerCheck() {
        if (IMService.current() == null) {
            return IMService.NOT_LOGGED_IN;
        }
        return group.owner.equals(IMService.current()) ? IMService.OK : IMService.NOT_GROUP_OWNER;
    }

    public void updateName(String name, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            code = ownerCheck();
            if (code == IMService.OK) {
                group.name = name;
                IMService.save();
            }
        }
        IMService.answer(callback, code);
    }

    public void updateDescription(String description, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            code = ownerCheck();
            if (code == IMService.OK) {
                group.description = description;
                IMService.save();
            }
        }
        IMService.answer(callback, code);
    }

    /**
     * Unlike the SDK, which uploads the avatar to the server, this stub copies the file into the
     * service's store on this machine; a failed copy answers INVALID_INPUT.
     */
    public void updateAvatar(File avatar, String format, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            code = ownerCheck();
            if (code == IMService.OK) {
                try {
                    group.avatar = IMService.keep(avatar, "group_" + group.id + "_" + System.currentTimeMillis() + "." + format);
                    IMService.save();
                } catch (IOException e) {
                    code = IMService.INVALID_INPUT;
                }
            }
        }
        IMService.answer(callback, code);
    }
}
