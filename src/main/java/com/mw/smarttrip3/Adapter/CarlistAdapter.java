/*
 * Lists RtimelocationResponse entries in a ListView-style list, each row showing car_no and
 * corp_name with a checkbox set from the entry's check flag. Views are recycled through a tag-held
 * ViewHolder. The mode value given to the constructor chooses the car or ship icon for all rows.
 * The checkbox is only set from the model here, never read back into it.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mw.smarttrip3.Model.RtimelocationResponse;
import com.mw.smarttrip3.R;

import java.util.List;

public class CarlistAdapter extends BaseAdapter {

    private Context context;

    private List<RtimelocationResponse> carlist;
    /**
     * 0 shows the car icon, 1 the ship icon; other values leave both icons as they were inflated
     * or last bound.
     */
    private int type0;

    public CarlistAdapter(Context context, List<RtimelocationResponse> carlist,int type0) {
        this.context = context;
        this.carlist = carlist;
        this.type0 = type0;
    }

    @Override
    public int getCount() {
        return carlist.size();
    }

    @Override
    public Object getItem(int position) {
        return carlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView){
            // A null parent means item_carlist's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carlist,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
            viewHolder.tv_carteam = (TextView) convertView.findViewById(R.id.tv_carteam);
            viewHolder.cb_car = (CheckBox) convertView.findViewById(R.id.cb_car);
            viewHolder.car_icon = (ImageView) convertView.findViewById(R.id.car_icon);
            viewHolder.ship_icon = (ImageView) convertView.findViewById(R.id.ship_icon);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Read once and reused for every field of this row.
        RtimelocationResponse rtimelocationResponse = carlist.get(position);
        viewHolder.tv_carno.setText(rtimelocationResponse.getCar_no());
        viewHolder.tv_carteam.setText(rtimelocationResponse.getCorp_name());
        // Both branches are needed, because a recycled row may still show the previous item's
        // tick.
        if (rtimelocationResponse.ischeck()){
            viewHolder.cb_car.setChecked(true);
        }else {
            viewHolder.cb_car.setChecked(false);
        }
        if (type0 == 0){
            viewHolder.car_icon.setVisibility(View.VISIBLE);
            viewHolder.ship_icon.setVisibility(View.GONE);
        }else if (type0 == 1){
            viewHolder.car_icon.setVisibility(View.GONE);
            viewHolder.ship_icon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder{
        CheckBox cb_car;
        TextView tv_carno;
        TextView tv_carteam;
        ImageView car_icon;
        ImageView ship_icon;
    }
}
