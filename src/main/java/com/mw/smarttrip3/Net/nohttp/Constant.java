/*
 * Holds the server base address and the relative API paths used by the app's network requests.
 * BaseUrl ends with a slash and no path starts with one, so plain concatenation BaseUrl + path
 * gives a single separator. The paths cover login and auth, live and historical GNSS tracks,
 * report details and boat reports with file upload and preview. BaseUrl is final, but every path
 * is a non-final static field, so any code can reassign one at runtime.
 */
package com.mw.smarttrip3.Net.nohttp;

public class Constant {

    /**
     * Keep the trailing slash: the paths below have no leading slash, so dropping it would join
     * the port directly to the first path segment.
     */
    public final static String BaseUrl = "http://203.0.113.24:6601/";
    // 用户登录
    public static String userlogin = "api/User/Login";
    //车辆登录
    public static String carlogin = "api/User/Verify";
    //身份验证
    public  static  String auth="api/User/Auth";

    //  车辆参数发送
    public static String TrackParamSend = "api/Gnss/TrackParamSend";
    //  查询用户权限内地理区域以及里面的速度
    public static String queryAreainfo = "api/Area/GetUserAreaInfo";
    public static String GetCarByQRCode = "api/Car/GetCarByQRCode";
    //  实时位置
    public static String rtimelocation = "api/Gnss/GnssData";

    //  获取车辆轨迹信息
    public static String cartrack = "api/Gnss/TrackData";

    //  获取车辆详细信息
    public static String querycarinfo = "api/Car/GetCarInfo";

    //  疲劳驾驶
    public static String TiredDrive = "api/Report/GetTiredDriveDetail";

    //  超速驾驶
    public static String OverSpeed = "api/Report/GetOverSpeedDetail";

    //  偏离路线
    public static String RoadOff = "api/Report/GetRoadOffSetDetail";

    //  按车牌号查询车辆
    public static String  SearchByCarNo="api/Car/SearchByCarNo";

    //  车辆里程
    public static String Mileage= "api/Report/MileageDetail";

    //  停车时长
    public static String ParkHour= "api/Report/ParkHourDetail";
    //  区域报警
    public static String AlarmArea= "api/Report/GetAlarmAreaDetail";
    //  电量报警
    public static String ElecDetail= "api/Report/GetAlarmElecDetail";

    //  单车全部报警
    public static String allalarm= "api/Report/DevAlarmTotal";

    //  作业时长 WorkHourDetail
    public static String WorkHour= "api/Report/WorkHourDetail";

    //  非法运营 GetIllRunDetail
    public static String IllRun= "api/Report/GetIllRunDetail";

    //  离线报表 GetOffLineDetail
    public static String OffLine= "api/Report/GetOffLineDetail";

//    获取热力图
    public static String Heatmap= "api/Gnss/Heatmap";
//    获取视频回放
    public static String MediaData= "api/Gnss/MediaData";
    //    车辆驶入驶出
    public static String GetAreaInOutCalc= "api/Report/GetAreaInOutCalc";
    //    单车驶入驶出
    public static String AreaInOutDetail= "api/Report/GetAreaInOutDetail";

//船物
//    分页查询报告
    public static String SeaGetPortList="api/boat/report/queryByPage";
//    获取船列表
    public static String SeaGetBoatList="api/boat/query";
//    获取船的司机
    public static String SeaGetBoatUserList="api/boat/driver";
//    上报新的报告
    public static String SeaReportAdd="api/boat/report/add";
    /**
     * These boat report delete and update paths and the file upload and preview paths share the
     * api/boat prefix with the boat query and driver paths above.
     */
    public static String SeaReportDelete="api/boat/report/delete";
    public static String SeaReportUpdate="api/boat/report/update";
    public static String fileUpload="api/boat/file/upload";
    public static String filePreview="api/boat/file/preview";


}
