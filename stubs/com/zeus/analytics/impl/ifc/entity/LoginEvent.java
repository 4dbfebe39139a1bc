// Stand-in for the host framework (not rebuilt here): a login analytics event.
package com.zeus.analytics.impl.ifc.entity;

public class LoginEvent {
    private String mUserId;
    private String mEvent;
    private String mDetail;

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setEvent(String event) {
        mEvent = event;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }

    @Override
    public String toString() {
        return "event=" + mEvent + " userId=" + mUserId + " detail=" + mDetail;
    }
}
