/*
 * Read-only user profile: nick, userImage, balance as text, invite code and wxOpenId, the same
 * field name BindWeRequest and CashRequest carry.
 */
package cn.veltefen.sdk.entity.response;

public class UserInfo {

    private String nick;
    private String userImage;
    private String balance;
    private String inviteCode;
    private String wxOpenId;

    public String getNick() {
        return nick;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getBalance() {
        return balance;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }
}
