/*
 * Defines the splash screen's view and presenter roles. The presenter fetches version info,
 * refreshes a saved token or resolves a host address. It answers only through the view's
 * navigation and update callbacks, so neither side depends on the other's concrete class.
 */
package com.talbera.weipeilogistics.splash;

import com.talbera.logisticscore.response.VersionResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

public interface ISplashContract {

    /**
     * Implemented by SplashActivity; every presenter outcome arrives through one of these methods.
     */
    interface ISplashView extends IBaseView, IMessageView {
        /**
         * 启动登录页
         */
        void gotoLogin();

        /**
         * 启动首页
         */
        void gotoMain();

        /**
         * 自动登录
         */
        void autoLogin();

        /**
         * 更新当前版本信息
         */
        void updateVersion ( VersionResponse.VersionMeta meta);
    }

    interface ISplashPresenter extends IBasePresenter {
        /**
         * 获取对应域名中的ip地址
         */
        void requestIpByDns ();

        /**
         * 自动刷新token
         */
        void autoLogin ();


        /**
         * 请求版本信息
         * @param version
         */
        void requestVersionInfo ( String version );
    }
}
