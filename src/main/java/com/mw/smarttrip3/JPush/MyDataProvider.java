package com.mw.smarttrip3.JPush;

import cn.jpush.android.service.DataProvider;

/**
 * 对通过 SDK 与推送平台通讯所需要的资源标识进行获取。
 */
public class MyDataProvider extends DataProvider {

}
