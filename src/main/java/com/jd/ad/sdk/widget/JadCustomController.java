/*
 * Lets the host app override how the SDK gets device data. By default, phone state and location
 * are allowed, no IMEI or location is supplied, and the OAID is an empty string. DefaultController
 * adds nothing and is shared through a holder class.
 */
package com.jd.ad.sdk.widget;

import com.jd.ad.sdk.JadLocation;

/**
 *  场景：自定义开出 接口
 */
public abstract class JadCustomController {


    /**
     * true允许开出
     * false禁止开出
     * @return 默认 允许开出
     */
    public boolean isCanUsePhoneState() {
        return true;
    }

    /**
     * 获取客户自定义的imei
     * @return 默认null
     */
    public String getDevImei() {
        return null;
    }

    /**
     * 允许广告系统获取location true
     * 禁止广告系统获取location false
     * @return
     */
    public boolean isCanUseLocation(){
        return true;
    }

    /**
     * 自定义Location
     * @return
     */
    public JadLocation getJadLocation(){
        return null;
    }

    /**
     * 外部传oaid
     * @return
     */
    public String getOaid() {
        // This default is an empty string, while getDevImei and getJadLocation default to null.
        return "";
    }

    public static class DefaultController extends JadCustomController{

        public DefaultController(){

        }

        public static DefaultController getInstance() {
            return InstanceHolder.instance;
        }

        public static class InstanceHolder {
            /**
             * The holder class loads on the first getInstance call, so the instance is created
             * then.
             */
            public static DefaultController instance = new DefaultController();
        }
}
}
