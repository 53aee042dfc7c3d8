/*
 * Shows an expandable list of vehicle groups, one per CarInfoResponse2, with its RowsBean rows as
 * children, each with a checkbox. Check state lives on the model objects, as a group flag and a
 * flag on each row, and the tracking map mirrors the ticked rows keyed by car_no. Clicking a group
 * checkbox ticks or unticks all its rows and refreshes the list, and binding each child adds or
 * removes that row from tracking. Every group click and every child bind posts the same tracking
 * map instance on the default EventBus, so subscribers see the current selection.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mw.smarttrip3.Model.CarInfoResponse2;
import com.mw.smarttrip3.Model.RowsBean;
import com.mw.smarttrip3.R;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarexpandablelistAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CarInfoResponse2> car2;
    /**
     * Rows sharing a car_no overwrite one another, so the map can hold fewer entries than there
     * are ticked rows; a row enters or leaves it only when its group checkbox is clicked or its
     * child view is bound.
     */
    private HashMap<String, RowsBean> tracking = new HashMap<>();

    public CarexpandablelistAdapter(Context context, List<CarInfoResponse2> car2) {
        this.context = context;
        this.car2 = car2;
    }

    /**
     * The ticked rows of the groups, keyed by car_no as tracking is.
     */
    public static HashMap<String, RowsBean> checkedCars(List<CarInfoResponse2> groups) {
        // Walks every row of every group, so it also finds ticked rows whose views were never
        // bound; a later row with the same car_no replaces an earlier one. Example: groups A{x
        // ticked, y} and B{x ticked} give one entry, x mapped to B's row.
        HashMap<String, RowsBean> checked = new HashMap<>();
        for (CarInfoResponse2 group : groups) {
            for (RowsBean rowsBean : group.getRows()) {
                if (rowsBean.ischeck()) {
                    checked.put(rowsBean.getCar_no(), rowsBean);
                }
            }
        }
        return checked;
    }

    @Override
    public int getGroupCount() {
        return car2.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return car2.get(groupPosition).getRows().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return car2.get(groupPosition).getBuslinName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return car2.get(groupPosition).getRows().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_carlist, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_groupname = (TextView) convertView.findViewById(R.id.tv_groupname);
            groupViewHolder.cb_groupcar = (CheckBox) convertView.findViewById(R.id.cb_groupcar);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.tv_groupname.setText(car2.get(groupPosition).getBuslinName());
        // The checkbox is set from the model on each bind, since a recycled view may carry another
        // group's state.
        if (car2.get(groupPosition).isgroupcheck()) {
            groupViewHolder.cb_groupcar.setChecked(true);
        } else {
            groupViewHolder.cb_groupcar.setChecked(false);
        }
        // A new listener is set on each bind so it captures this groupPosition; the click reads
        // the model flag, not the checkbox, to decide which way to toggle.
        groupViewHolder.cb_groupcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (car2.get(groupPosition).isgroupcheck()) {
                    // Untick path: clear the group flag, untick each row, reset the group's test
                    // counter to 0 and drop each row's car_no from tracking.
                    car2.get(groupPosition).setIsgroupcheck(false);
                    for (RowsBean rowsBean : car2.get(groupPosition).getRows()) {
                        rowsBean.setIscheck(false);
                        car2.get(groupPosition).setTest(0);
                        tracking.remove(rowsBean.getCar_no());
                    }
                } else {
                    // Tick path: set the group flag, set the test counter to the row count (3 rows
                    // give 3), then tick each row and add it to tracking.
                    car2.get(groupPosition).setIsgroupcheck(true);
                    car2.get(groupPosition).setTest(car2.get(groupPosition).getRows().size());
                    for (RowsBean rowsBean : car2.get(groupPosition).getRows()) {
                        rowsBean.setIscheck(true);
                        tracking.put(rowsBean.getCar_no(), rowsBean);
                    }
                }
                // The refresh redraws the children so their checkboxes show the new flags; those
                // child binds also post tracking again.
                notifyDataSetChanged();
                EventBus.getDefault().post(tracking);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_carlist, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
            childViewHolder.cb_car = (CheckBox) convertView.findViewById(R.id.cb_car);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.tv_carno.setText(car2.get(groupPosition).getRows().get(childPosition).getCar_no());
        // The row's flag decides both the checkbox and tracking membership, so tracking follows
        // the model each time a child row is drawn.
        if (car2.get(groupPosition).getRows().get(childPosition).ischeck()) {
            childViewHolder.cb_car.setChecked(true);
            tracking.put(car2.get(groupPosition).getRows().get(childPosition).getCar_no(),car2.get(groupPosition).getRows().get(childPosition));
        } else {
            childViewHolder.cb_car.setChecked(false);
            tracking.remove(car2.get(groupPosition).getRows().get(childPosition).getCar_no());
        }
        // Posted on every child bind, so scrolling or refreshing sends the map repeatedly.
        EventBus.getDefault().post(tracking);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        CheckBox cb_groupcar;
        TextView tv_groupname;
    }

    private class ChildViewHolder {
        CheckBox cb_car;
        TextView tv_carno;
    }
}
