/*
 * Replays a recorded track on an AMap map by stepping a moving marker from point to point on a
 * timer. getData parses the static gjhf_json into track points, draws areas and a start marker,
 * creates the moving marker and posts message 1. Each tick of that message draws one red segment
 * from point gcount to gcount + 1, moves and rotates the marker, and updates the speed and time
 * labels. It then either schedules the next tick after gjhf_speed ms or, at the last segment,
 * shows the end marker and fits both ends on screen. The pause button, the skip button and the
 * sk_1 slider all change gcount, isqx or the pending message, which the next tick reads.
 */
package com.mw.smarttrip3.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Model.TrackDataResponse;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.GaoDeBitmapCarUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.MapUtil;
import com.vise.log.ViseLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 高德地图 轨迹回放
 *
 */
public class Map_TrackedActivity2 extends BaseMapActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AMap.InfoWindowAdapter {
	/**
	 * btn1_control's label doubles as the play state: "暂停" means ticks are running and "继续" means
	 * paused.
	 */
	private Button     btn1_control;
	private Button     btn2_control;
	private TextView   tv1_control;
	private TextView   tv2_control;
	/**
	 * sk_1 is the playback position (0 to size - 2, one step per segment); sk_2 sets speed, where
	 * a higher progress gives a shorter delay.
	 */
	private SeekBar    sk_1;
	private SeekBar    sk_2;
	private LinearLayout ll_seekcontrol;


    private UiSettings mUiSettings;                                                    //定义一个UiSettings对象
    private CameraUpdate mCameraUpdate;                                                //定义UpdateSetting对象

	/**
	 * All three hold converted GaoDe coordinates; midlatlng is the centre used when the whole
	 * track is shown.
	 */
	private LatLng startlatlng,endlatlng,midlatlng;
	private AMap aMap;
	private String carno,time_gjhf;
	/**
	 * Replaced in getData by the list parsed from gjhf_json.
	 */
	private List<TrackDataResponse> trackDataResponses = new LinkedList<>();


	private boolean isqx = false;                     //区域重绘

	private View view_carno;
	private Marker marker;
	/**
	 * Index of the first point of the next segment to draw; each tick reads gcount and gcount + 1,
	 * so it stays within 0 to size - 2.
	 */
	private int gcount = 0;
	private static final double DISTANCE = 0.2;
	private static final int TIME_INTERVAL = 80;

	@Override
	public int getLayout() {

		return R.layout.activity_map_tracked;
	}


	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		// Kept so the static finishActivity can close this page; cleared again in onDestroy.
		instance = this;
		// type0 values 0 and 1 pick the title here and the marker icon and speed unit later; other
		// values leave the title unset.
		if(type0==0){
			setTitle("智程");
		}else if(type0==1){
			setTitle("小型渔船动态监管系统");
		}
		gcount = 0;
		ll_mynormalbar.setVisibility(View.VISIBLE);
		tb_ib_left.setVisibility(View.VISIBLE);
		tb_tv_left.setVisibility(View.GONE);
		tb_ib_right.setVisibility(View.VISIBLE);
		tb_ib_right.setImageResource(R.mipmap.icon_menu_track);
		tb_ib_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CartrackedActivity.startActivityIntent(Map_TrackedActivity2.this);
				// Leaving for the track list also cancels the pending tick so playback stops in
				// the background.
				handler.removeMessages(1);
			}
		});

		//声明 AMap 对象
		MapView mapView = (MapView) findViewById(R.id.main_mapview);
		mapView.onCreate(savedInstanceState);// 此方法必须重写

		aMap = mapView.getMap();
        mUiSettings = aMap.getUiSettings();

		if (MyApp.getInstance().mCurrentLatLng != null) {
			CameraUpdate center = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(MyApp.getInstance().mCurrentLatLng.latitude, MyApp.getInstance().mCurrentLatLng.longitude), 16, 0, 0));
			aMap.moveCamera(center);
		}

		// getInfoWindow returns view_carno, so every marker's info window shows the number label.
		aMap.setInfoWindowAdapter(this);// 添加信息适配器， 必须实现InfoWindowAdapter接口

        mUiSettings.setScaleControlsEnabled(true);                              //设置地图默认的比例尺是否显示;设置比例尺是否可用
        mUiSettings.setMyLocationButtonEnabled(false);                          //设置默认定位按钮是否显示


        mUiSettings.setZoomControlsEnabled(false);                              //设置地图默认的缩放按钮是否显示
        mUiSettings.setCompassEnabled(false);                                   //设置地图默认的指南针是否显示
		mCameraUpdate = CameraUpdateFactory.zoomTo(15);
		aMap.animateCamera(mCameraUpdate);

		btn1_control = (Button) findViewById(R.id.btn1_control);
		btn1_control.setOnClickListener(this);

		btn2_control = (Button) findViewById(R.id.btn2_control);
		btn2_control.setOnClickListener(this);

		tv1_control = (TextView) findViewById(R.id.tv1_control);
		tv2_control = (TextView) findViewById(R.id.tv2_control);


		sk_1 = (SeekBar) findViewById(R.id.sk_1);
		sk_2 = (SeekBar) findViewById(R.id.sk_2);
		sk_1.setOnSeekBarChangeListener(this);
		sk_2.setOnSeekBarChangeListener(this);
		ll_seekcontrol = (LinearLayout) findViewById(R.id.ll_seekcontrol);

		imgv_zoom_out.setOnClickListener(this);
		imgv_zoomin.setOnClickListener(this);

		gcount = 0;
		btn1_control.setText("暂停");

	}

	/**
	 * Only the number and time range travel in the Intent; the point list must already be in the
	 * static gjhf_json before this is called.
	 */
	public static void startActivityIntent(Context context, String CarNo, String time_gjhf) {

		Intent intent = new Intent(context, Map_TrackedActivity2.class);
		intent.putExtra("carno", CarNo);
		intent.putExtra("time_gjhf", time_gjhf);
		context.startActivity(intent);
	}

	@Override
	public void getData(Bundle savedInstanceState) {
		super.getData(savedInstanceState);

		carno = getIntent().getStringExtra("carno");
		time_gjhf = getIntent().getStringExtra("time_gjhf");

		trackDataResponses = GsonUtils.GsonToListBean(gjhf_json, new TypeToken<List<TrackDataResponse>>() {}.getType());

		// One step per segment: with 10 points the max is 8, and the last segment drawn is 8 to 9.
		sk_1.setMax(trackDataResponses.size() - 2);
		sk_2.setMax(1000);
		gjhf_speed = 500;
		// Moving the slider from 0 to 500 runs onProgressChanged, giving a delay of 1000 - 500 =
		// 500 ms.
		sk_2.setProgress(gjhf_speed);

        // The same areas are redrawn in the tick's rebuild, since aMap.clear removes them.
        MapUtil.drawareaa(MainActivity.areainfolist,aMap,this);

		//开始经纬度
		startlatlng = new LatLng(trackDataResponses.get(0).getLat(), trackDataResponses.get(0).getLon());
		//结束经纬度
		endlatlng = new LatLng(trackDataResponses.get(trackDataResponses.size()-1).getLat(), trackDataResponses.get(trackDataResponses.size()-1).getLon());
        // Raw track coordinates must pass through GaoDeConverlatlng before drawing; the start and
        // end are converted once here.
        startlatlng = GaoDeConverlatlng(startlatlng,this);
        endlatlng = GaoDeConverlatlng(endlatlng,this);
		//中间点
		midlatlng = new LatLng((startlatlng.latitude + endlatlng.latitude) / 2.0, (startlatlng.longitude + endlatlng.longitude) / 2.0);

	//	指定位置坐标点 图标样式

        drawmarker(startlatlng,R.mipmap.icon_st);

		CameraUpdate center = CameraUpdateFactory.newCameraPosition(new CameraPosition(startlatlng, 15, 0, 0));
		aMap.animateCamera(center);
		//自定义标注
		if(type0==0){
			// Centre anchor makes setRotateAngle turn the icon about its middle; the marker exists
			// only when type0 is 0 or 1.
			MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f).icon(GaoDeBitmapCarUtil.cartypebitmap(1)).position(startlatlng).title("").snippet("");
			marker = aMap.addMarker(options);
		}else if(type0==1){
			MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f).icon(GaoDeBitmapCarUtil.cartypebitmap(11)).position(startlatlng).title("").snippet("");
			marker = aMap.addMarker(options);
		}

		// The inflated label is shared by every info window and shows the number passed in the
		// Intent.
		view_carno = getLayoutInflater().inflate(R.layout.car_marker, null);
		((TextView) view_carno.findViewById(R.id.carNo)).setText(carno);
		marker.showInfoWindow();
		//画线
		handler.sendEmptyMessage(1);

		// stime takes the time of the first point with speed above 0, and etime the time of the
		// last point with speed 0; both are reformatted from df3 to df0, and points that fail to
		// parse are skipped.
		boolean first = true;
		//开始时间 结束时间
		for (int i = 0; i < trackDataResponses.size(); i++) {
			if (trackDataResponses.get(i).getSpeed() > 0) {
				if (first) {
					try {
						stime = df0.format(df3.parse(trackDataResponses.get(i).getGnss_time()));
						first = false;
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			if (trackDataResponses.get(i).getSpeed() == 0) {
				try {
					etime = df0.format(df3.parse(trackDataResponses.get(i).getGnss_time()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}
	}

	//自定义标注
	@Override
	public View getInfoWindow(Marker marker) {

		return view_carno;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press (repeat count 0) opens the dialog; the method returns false in both
        // cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认退出吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming cancels the pending tick, clears MyApp.cookie and finishes the
                    // page.
                    handler.removeMessages(1);
                    MyApp.cookie = "";
                    dialog.dismiss();
                    Map_TrackedActivity2.this.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        return false;
    }

    /**
     * 画点 进度条、seekbar进行定时加载
     */
	private int gjhf_speed;

	private static Map_TrackedActivity2 instance;
	/**
	 * Lets other pages close the playback page; does nothing when it is absent or already
	 * finishing.
	 */
	public static void finishActivity() {                        //关闭轨迹页
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

	/**
	 * JSON list of track points, set by the caller before launch and parsed in getData.
	 */
	public static String gjhf_json;
	/**
	 * Scratch list reused for each polyline; cleared before every use.
	 */
	private List<LatLng> points = new ArrayList<LatLng>();      //轨迹回放画点
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				// Message 1 is one playback tick; ticks chain by posting the next one with a
				// delay.
				case 1:
                    if (isqx){
                        // clear removes everything, including the moving marker, so areas, the
                        // start marker, the track so far and a new moving marker are all added
                        // back.
                        aMap.clear();
                        points.clear();
                        MapUtil.drawareaa(MainActivity.areainfolist,aMap,Map_TrackedActivity2.this);
                        drawmarker(startlatlng,R.mipmap.icon_st);
                        // The full polyline covers points 0 to gcount inclusive, so gcount=5 draws
                        // 6 points; it is skipped for gcount 0.
                        if (gcount > 0) {
                            for (int i=0;i<gcount+1;i++){
                                LatLng latLng = new LatLng(trackDataResponses.get(i).getLat(), trackDataResponses.get(i).getLon());
                                latLng = GaoDeConverlatlng(latLng,Map_TrackedActivity2.this);
                                points.add(latLng);
                            }
                            PolylineOptions rectOptions = new PolylineOptions().addAll(points).width(10).color(Color.RED);
                            aMap.addPolyline(rectOptions);
                            ViseLog.d("isqx"+points.size()+" "+trackDataResponses.size());
                        }
                        // After a skip to the end the camera goes to the midpoint; otherwise it
                        // goes to point gcount.
                        if (gcount == trackDataResponses.size() - 2) {
                            CameraUpdate update1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(midlatlng, 15, 0, 0));
                            aMap.animateCamera(update1);
                        } else {
                            CameraUpdate update1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(trackDataResponses.get(gcount).getLat(), trackDataResponses.get(gcount).getLon()), 15, 0, 0));
                            aMap.animateCamera(update1);
                        }

                        //自定义标注
                        if(type0==0){
                            MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f).icon(GaoDeBitmapCarUtil.cartypebitmap(1)).position(GaoDeConverlatlng(new LatLng(trackDataResponses.get(gcount).getLat(), trackDataResponses.get(gcount).getLon()),Map_TrackedActivity2.this));
                            marker =aMap.addMarker(options);
                        }else if(type0==1){
                            MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f).icon(GaoDeBitmapCarUtil.cartypebitmap(11)).position(GaoDeConverlatlng(new LatLng(trackDataResponses.get(gcount).getLat(), trackDataResponses.get(gcount).getLon()),Map_TrackedActivity2.this));
                            marker =aMap.addMarker(options);
                        }
                        // Reset so the rebuild runs only once per skip or seek.
                        isqx = false;
                    }
					LatLng carlatlng = new LatLng(trackDataResponses.get(gcount).getLat(), trackDataResponses.get(gcount).getLon());
					LatLng lastcarlatlng = new LatLng(trackDataResponses.get(gcount + 1).getLat(), trackDataResponses.get(gcount + 1).getLon());
					carlatlng = GaoDeConverlatlng(carlatlng,Map_TrackedActivity2.this);
					lastcarlatlng = GaoDeConverlatlng(lastcarlatlng,Map_TrackedActivity2.this);

					// Each tick draws its own two-point polyline, so the track builds up as many
					// short segments.
					points.clear();
					points.add(carlatlng);

					points.add(lastcarlatlng);

					PolylineOptions rectOptions = new PolylineOptions().addAll(points).width(10).color(Color.RED);
					aMap.addPolyline(rectOptions);
					marker.setPosition(lastcarlatlng);
                    // Heading is turned into the marker angle as 360 - direction, e.g. a direction
                    // of 90 gives 270.
                    marker.setRotateAngle(360-trackDataResponses.get(gcount + 1).getDirection());
                    marker.showInfoWindow();
					CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(marker.getPosition(), 15, 0, 0));
					aMap.animateCamera(update);

					try {
                        if(type0==0){
                            tv1_control.setText("  轨迹速度：" +RoundingDouble(String.valueOf(trackDataResponses.get(gcount).getSpeed())) + "km/h");
                        }else if(type0==1){
                            // For type0 1 the speed is multiplied by 0.54 and shown as nm/h, e.g.
                            // 20 becomes 10.8.
                            tv1_control.setText("  轨迹速度：" + RoundingDouble(String.valueOf(trackDataResponses.get(gcount).getSpeed()*0.54)) + "nm/h");
                        }
                        // A time that fails to parse leaves the previous label text.
                        tv2_control.setText("  轨迹时间：" + df0.format(df3.parse(trackDataResponses.get(gcount).getGnss_time())));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					ViseLog.e("轨迹回放 线==>"+gcount+" "+trackDataResponses.size()+" "+carlatlng.latitude+" "+carlatlng.longitude);
                    // True once the segment just drawn ends on the last point, e.g. gcount 8 with
                    // 10 points.
                    if (gcount >= trackDataResponses.size() - 2) {

						if (marker != null) {
							marker.remove();
						}
						if (!isqx)marker.hideInfoWindow();
                        drawmarker(endlatlng,R.mipmap.icon_en);
						//缩小直到起止点全部显示
						float mapzoommeter = 15;
						// Steps the zoom down by 0.5 from 15 until both the start and end points fit
						// on screen or the map's minimum zoom is reached.
						while (mapzoommeter > aMap.getMinZoomLevel() && !MapUtil.isPointShowScreen(startlatlng,endlatlng,aMap,Map_TrackedActivity2.this)) {
							mapzoommeter -= 0.5;
							aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(midlatlng, mapzoommeter, 0, 0)));
						}

						// The finished view hides the playback controls and shows the requested
						// time range.
						btn1_control.setVisibility(View.GONE);
						btn2_control.setVisibility(View.GONE);
						tv1_control.setText("  时间范围:" + time_gjhf);
						ll_seekcontrol.setVisibility(View.GONE);
						tv2_control.setVisibility(View.GONE);
						handler.removeMessages(1);
					} else {

						// setProgress runs onProgressChanged, which at multiples of 500 cancels
						// ticks and sets gcount to this same value; the increment and the new post
						// come after it, so playback goes on.
						sk_1.setProgress(gcount);
						gcount = gcount + 1;
						handler.sendEmptyMessageDelayed(1, gjhf_speed);
					}
					break;
			}
		}
	};


	//画起止点标注
	private void drawmarker(LatLng latLng, int resid) {
		aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(resid)));
	}
	private String stime, etime;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//控制按钮
			case R.id.btn1_control:
				// Pausing just drops the pending tick; resuming posts one at once, which carries
				// on from the current gcount.
				if ("暂停".equals(btn1_control.getText().toString())) {
					handler.removeMessages(1);
					btn1_control.setText("继续");
				} else {
					handler.sendEmptyMessage(1);
					btn1_control.setText("暂停");
				}

				break;
			case R.id.btn2_control:
				// Jumps to the last segment; the next tick, pending if playing or posted by 继续 if
				// paused, clears the map, so the end marker drawn here is drawn again when that
				// tick finishes.
				marker.remove();
				gcount = trackDataResponses.size()-2;
				isqx = true;
                drawmarker(endlatlng,R.mipmap.icon_en);
				break; case R.id.imgv_zoom_in:
				if (aMap.getCameraPosition().zoom >= aMap.getMaxZoomLevel()){
					Toast.makeText(this,"地图最大比例尺级别",Toast.LENGTH_LONG).show();
				}
				aMap.animateCamera(CameraUpdateFactory.zoomIn());
				break;
			case R.id.imgv_zoom_out:
				if (aMap.getCameraPosition().zoom <= aMap.getMinZoomLevel() ) {
					Toast.makeText(this,"地图最小比例尺级别",Toast.LENGTH_LONG).show();
				}
				aMap.animateCamera(CameraUpdateFactory.zoomOut());
				break;

		}
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar.getId() == R.id.sk_2) {
			sk_2.setProgress(progress);
			// Inverts the slider into a delay, e.g. progress 800 gives 200 ms.
			gjhf_speed = sk_2.getMax() - progress;
		}


		if (seekBar.getId() == R.id.sk_1) {
			// Only positions at multiples of 500 stop playback and move gcount, e.g. progress 1000
			// sets gcount to 1000.
			if (seekBar.getProgress() % 500 == 0) {
				handler.removeMessages(1);
				gcount = seekBar.getProgress();
			}
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar.getId() == R.id.sk_1) {
			// Stops ticks while the slider is being dragged so the track does not advance under
			// the user's finger.
			handler.removeMessages(1);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar.getId() == R.id.sk_1) {
			gcount = seekBar.getProgress();
			// isqx makes the next tick rebuild the map and redraw the track from point 0 up to the
			// new gcount before resuming; while paused, that tick waits for 继续.
			isqx = true;
			// Resumes at once only when the label shows playback was running; otherwise the
			// rebuild waits for 继续.
			if ("暂停".equals(btn1_control.getText().toString())) handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending playback ticks and lets go of this page once it is gone.
		handler.removeMessages(1);
		if (instance == this) instance = null;
	}

}
