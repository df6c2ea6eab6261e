/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService).
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.IMService;

public class GroupMemberInfo {
    private final UserInfo userInfo;

    public GroupMemberInfo(IMService.Account account) {
        this.userInfo = new UserInfo(account);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getDisplayName() {
        return userInfo.getDisplayName();
    }
}
