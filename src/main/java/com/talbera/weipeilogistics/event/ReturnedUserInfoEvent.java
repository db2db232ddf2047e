/*
 * Event carrying one CanReturnUserInfo entry from CanReturnedUserListResponse, fixed at
 * construction and read through a getter. A subscriber receives one user rather than the whole
 * response.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.response.CanReturnedUserListResponse;

public class ReturnedUserInfoEvent{
    private CanReturnedUserListResponse.CanReturnUserInfo userInfo;

    public ReturnedUserInfoEvent(CanReturnedUserListResponse.CanReturnUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public CanReturnedUserListResponse.CanReturnUserInfo getUserInfo() {
        return userInfo;
    }
}
