// Stand-in for the host framework (not rebuilt here): the channel's user after a login.
package com.zeus.user.impl.ifc.entity;

public class ChannelUserInfo {
    private String mChannelName;
    private String mChannelUserId;
    private String mChannelUserName;
    private String mChannelExtraInfo;

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public void setChannelUserId(String channelUserId) {
        mChannelUserId = channelUserId;
    }

    public void setChannelUserName(String channelUserName) {
        mChannelUserName = channelUserName;
    }

    public String getChannelExtraInfo() {
        return mChannelExtraInfo;
    }

    public void setChannelExtraInfo(String channelExtraInfo) {
        mChannelExtraInfo = channelExtraInfo;
    }
}
