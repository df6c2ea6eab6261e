/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService). A member changed its nickname in a group.
 */
package cn.jpush.im.android.api.event;

public class GroupMemNicknameChangedEvent {
}
