/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). An account as the logged-in user sees it, with the note name that user gave it.
 */
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

public class UserInfo {

    public enum Field {
        nickname,
        birthday,
        signature,
        gender,
        region,
        address,
        extras,
        all
    }

    private final IMService.Account account;
    private String nickname;

    public UserInfo(IMService.Account account) {
        this.account = account;
        this.nickname = account.nickname;
    }

    public String getUserName() {
        return account.username;
    }

    public long getUserID() {
        return account.userId;
    }

    /**
     * Every user here gets the one app key from IMService, whereas in JMessage each UserInfo
     * reports the key of its own account's app, which can differ for cross-app users.
     */
    public String getAppKey() {
        return IMService.appKey();
    }

    public String getNickname() {
        return nickname;
    }

    /** Changes this copy only; JMessageClient.updateMyInfo stores it. */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNotename() {
        synchronized (IMService.lock()) {
            IMService.Account me = IMService.account(IMService.current());
            String note = me == null ? null : me.notes.get(account.username);
            return note == null ? "" : note;
        }
    }

    /** The note name, else the nickname, else the user name. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(getNotename())) {
            return getNotename();
        }
        return TextUtils.isEmpty(nickname) ? account.username : nickname;
    }

    public File getAvatarFile() {
        return account.avatar == null ? null : new File(account.avatar);
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        avatar(account.avatar, callback);
    }

    static void avatar(final String path, final GetAvatarBitmapCallback callback) {
        IMService.post(new Runnable() {
            @Override
            public void run() {
                // Only a local file path is decoded, so a missing file answers code 1; JMessage
                // instead downloads the avatar from its server.
                Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
                callback.gotResult(bitmap != null ? 0 : 1, bitmap != null ? "Success" : "no avatar", bitmap);
            }
        });
    }

    /** The friendship ends for both. */
    public void removeFromFriendList(BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            IMService.Account me = IMService.account(IMService.current());
            if (me == null) {
                code = IMService.NOT_LOGGED_IN;
            } else {
                me.friends.remove(account.username);
                account.friends.remove(me.username);
                IMService.save();
                code = IMService.OK;
            }
        }
        IMService.answer(callback, code);
    }

    public void updateNoteName(String note, BasicCallback callback) {
        int code;
        synchronized (IMService.lock()) {
            IMService.Account me = IMService.account(IMService.current());
            if (me == null) {
                code = IMService.NOT_LOGGED_IN;
            } else {
                me.notes.put(account.username, note);
                IMService.save();
                code = IMService.OK;
            }
        }
        IMService.answer(callback, code);
    }
}
