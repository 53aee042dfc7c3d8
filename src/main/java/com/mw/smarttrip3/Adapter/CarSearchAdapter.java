/*
 * Shows vehicle search results in a ListView-style list, each row showing a
 * SearchByCarNoResponse's car_no and corp_name. The mode passed at construction picks which icon
 * every row shows. Rows reuse recycled views through a tag-held ViewHolder, so findViewById runs
 * only when a row is first inflated. The list is kept by reference, so a caller that changes it
 * must call notifyDataSetChanged before the view reflects it.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mw.smarttrip3.Model.SearchByCarNoResponse;
import com.mw.smarttrip3.R;

import java.util.List;

public class CarSearchAdapter extends BaseAdapter {

    private Context context;

    private List<SearchByCarNoResponse> carlist;
    /**
     * 0 shows the car icon, 1 the ship icon; any other value leaves both icons as the row already
     * had them.
     */
    private int type0;

    public CarSearchAdapter(Context context, List<SearchByCarNoResponse> carlist,int type0) {
        this.context = context;
        this.carlist = carlist;
        this.type0 =  type0;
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
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView){
            // Inflating with a null parent means the root layout params declared in item_carsearch
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carsearch,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
            viewHolder.tv_carteam = (TextView) convertView.findViewById(R.id.tv_carteam);
            viewHolder.car_icon = (ImageView) convertView.findViewById(R.id.car_icon);
            viewHolder.ship_icon = (ImageView) convertView.findViewById(R.id.ship_icon);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_carno.setText(carlist.get(position).getCar_no());
        viewHolder.tv_carteam.setText(carlist.get(position).getCorp_name());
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
        TextView tv_carno;
        TextView tv_carteam;
        ImageView car_icon;
        ImageView ship_icon;
    }
}
