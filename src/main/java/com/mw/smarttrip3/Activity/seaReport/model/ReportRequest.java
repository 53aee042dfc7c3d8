package com.mw.smarttrip3.Activity.seaReport.model;

public class ReportRequest {
    //报告记录id
    public String record_id;
    //船牌
    public String car_id;
    //报告状态
    public String status;
    //渔船主id
    public String captain_id;
    //所属海区
    public String report_position;
    //申请出港时间
    public String apply_leave_time;
    //申请入港时间
    public String apply_return_time;
    //属第区
    public String work_area;
    //渔船出海理由（汛情）
    public String reason;
    //渔工id 多个用逗号分开
    public String sallors_id;
    //报关点
    public String declaration_point;
    //取消时间
    public String cancel_time;
    //取消原因
    public String cancel_reason;
    //出港图片
    public String image_leave;
    //进港图片
    public String image_return;
    //备注
    public String remark;
    //确认出港时间
    public String confirm_leave_time;
    //确认入港时间
    public String confirm_return_time;
}
