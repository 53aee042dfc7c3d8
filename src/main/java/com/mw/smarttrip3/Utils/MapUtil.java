/*
 * Draws fence areas on an AMap as outlines with name labels, and tests whether two points are on
 * screen. drawareaa walks the area records, passes every coordinate through
 * BaseMapActivity.GaoDeConverlatlng, and picks a circle, rectangle or free polygon by the record's
 * area type id. isPointShowScreen projects the screen corners back to coordinates and asks a
 * temporary polygon built from them whether both points lie inside.
 */
package com.mw.smarttrip3.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TextOptions;
import com.mw.smarttrip3.Activity.BaseMapActivity;
import com.mw.smarttrip3.Model.AreaInfoResponse;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {

    /**
     * 将电子围栏数据显示在地图上
     *
     * @param list
     * @param mGaodeMap
     * @param context
     */
    public static void drawareaa(List<AreaInfoResponse> list, AMap mGaodeMap, Context context) {
        ViseLog.d(list);
        // Shapes get a zero-alpha fill, so only outlines show. An area whose colour is null gets
        // this default stroke colour.
        int fill = Color.parseColor("#00000000");
        LatLng latLng;
        int storok = Color.parseColor("#FFFFCC");
        for (AreaInfoResponse areainfo : list) {
            // The converted centre is the circle centre and the label position for types 1 and 2.
            latLng = BaseMapActivity.GaoDeConverlatlng(new LatLng(areainfo.getCenter_lat()
                    , areainfo.getCenter_lon()), context);
            // The colour is reset on every pass, so a record with a null colour gets the default
            // instead of the previous record's colour. A string parseColor cannot read throws
            // IllegalArgumentException and ends the loop.
            if (areainfo.getArea_color() != null) {
                storok = Color.parseColor(areainfo.getArea_color());
            } else {
                storok = Color.parseColor("#FFFFCC");
            }
            // Type ids other than 1, 2 and 3 match no case, so that record draws nothing.
            switch (areainfo.getArea_type_id()) {
                case 1://圆形
                    mGaodeMap.addCircle(new CircleOptions()
                            .center(latLng).radius(areainfo.getR())
                            .fillColor(fill).strokeColor(storok).strokeWidth(3));
                    mGaodeMap.addText(new TextOptions().backgroundColor(0x00FFFF00)
                            .fontColor(Color.BLACK).fontSize(36).text(areainfo.getArea_name())
                            .position(latLng));
                    break;
                case 2://矩形
                    // The two stored corners are expanded into four vertices in order round the
                    // rectangle. For example, corners (30,120) and (31,121) give (30,120),
                    // (31,120), (31,121), (30,121).
                    List<LatLng> mValues = new ArrayList<>();
                    mValues.add(BaseMapActivity.GaoDeConverlatlng(new LatLng(areainfo.getCenter_lat()
                            , areainfo.getCenter_lon()), context));
                    mValues.add(BaseMapActivity.GaoDeConverlatlng(new LatLng(areainfo.getLat2()
                            , areainfo.getCenter_lon()), context));
                    mValues.add(BaseMapActivity.GaoDeConverlatlng(new LatLng(areainfo.getLat2()
                            , areainfo.getLon2()), context));
                    mValues.add(BaseMapActivity.GaoDeConverlatlng(new LatLng(areainfo.getCenter_lat()
                            , areainfo.getLon2()), context));
                    mGaodeMap.addPolygon(new PolygonOptions()
                            .addAll(mValues)
                            .fillColor(fill).strokeColor(storok)
                            .strokeWidth(3));
                    // latLng was built from the same centre fields, so this label sits on the
                    // first corner.
                    mGaodeMap.addText(new TextOptions().backgroundColor(0x00FFFF00)
                            .fontColor(Color.BLACK).fontSize(36).text(areainfo.getArea_name())
                            .position(latLng));
                    break;
                case 3://多边形3
                    PolygonOptions polygonOptions = new PolygonOptions();

                    for (AreaInfoResponse.PointsBean pointsBean : areainfo.getPoints()) {
                        polygonOptions.add(BaseMapActivity.GaoDeConverlatlng(new LatLng(pointsBean.getGps_lat()
                                , pointsBean.getGps_lon()), context));
                    }
                    mGaodeMap.addPolygon(polygonOptions.strokeWidth(3).strokeColor(storok).fillColor(fill));
                    // The label sits on the first vertex. An empty points list makes get(0) throw
                    // IndexOutOfBoundsException after the polygon has already been added.
                    mGaodeMap.addText(new TextOptions().backgroundColor(0x00FFFF00)
                            .fontColor(Color.BLACK).fontSize(36).text(areainfo.getArea_name())
                            .position(BaseMapActivity.GaoDeConverlatlng(new LatLng(areainfo.getPoints().get(0).getGps_lat()
                                    , areainfo.getPoints().get(0).getGps_lon()), context)));
                    break;
            }
        }
    }

    /**
     * 判断两个点是否在地图可视范围内
     *
     * @param devlatLng1 点1
     * @param devlatLng2 点2
     * @param mGaodeMap
     * @return
     */
    public static boolean isPointShowScreen(LatLng devlatLng1, LatLng devlatLng2
            , AMap mGaodeMap, Context context) {
        // This is the full screen size, so the corners are those of the screen rather than of the
        // map view.
        int width = ScreenUtil.getScreenWidth(context);
        int height = ScreenUtil.getScreenHeight(context);


        // Pixel (0,0) is the top-left of the screen and (width,height) the bottom-right. On an
        // unrotated map, maxLang is therefore the north-west corner and minLang the south-east
        // corner.
        LatLng maxLang = mGaodeMap.getProjection().fromScreenLocation(new Point(0,
                0));
        LatLng minLang = mGaodeMap.getProjection().fromScreenLocation(new Point(width,
                height));
        // The vertices run top-left, top-right, bottom-right, bottom-left, so the outline does not
        // cross itself. On a rotated or tilted map, the rectangle built from two corners only
        // approximates the visible area.
        PolygonOptions options = new PolygonOptions();
        options.add(maxLang);
        options.add(new LatLng(maxLang.latitude, minLang.longitude));
        options.add(minLang);
        options.add(new LatLng(minLang.latitude, maxLang.longitude));
        // The polygon is added to the map with zero-alpha stroke and fill only so contains() can
        // be used, and removed again. The method returns true only if both points lie inside.
        Polygon polygon = mGaodeMap.addPolygon(options.strokeWidth(0)
                .strokeColor(Color.argb(0, 1, 1, 1))
                .fillColor(Color.argb(0, 1, 1, 1)));
        boolean shown = (polygon.contains(devlatLng1)
                && polygon.contains(devlatLng2));
        polygon.remove();
        return shown;
    }

}
