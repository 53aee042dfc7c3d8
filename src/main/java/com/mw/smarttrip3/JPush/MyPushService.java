package com.mw.smarttrip3.JPush;

import cn.jpush.android.service.JCommonService;

/**
 * 继承 JCommonService 自行处理 JPush 服务事件
 */
public class MyPushService extends JCommonService {

}
