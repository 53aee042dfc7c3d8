/*
 * Shows one-column option pickers through static methods. Each public overload fills the static
 * list1 and mTitle, either from a fixed set chosen by type or from a copy of the caller's list.
 * The private overload then builds and shows the dialog and passes the chosen OptionPickModel to a
 * SelectListen. Because the lists are static, every call shares them: opening a new picker
 * replaces list1, and dismissing a picker clears and nulls all three. list2 and list3 are never
 * filled in this class, so only one column shows and the listener gets null for the other two.
 */
package com.mw.smarttrip3.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.NewToast;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerHelper {
    public static final int OPTIONS_TYPE_SHIP = 1;
    public static final int OPTIONS_TYPE_ADDRESS = 2;
    public static final int OPTIONS_TYPE_REASON = 3;
    /**
     * Column data for the current picker; the selection callbacks index into these with the chosen
     * option numbers.
     */
    private static List<OptionPickModel> list1;
    private static List<OptionPickModel> list2;
    private static List<OptionPickModel> list3;
    private static String mTitle;

    public static void optionsPickerShow(Context context, int type, SelectListen listen) {
        list1 = new ArrayList<>();
        // A type other than the three constants leaves list1 empty, so no picker is shown and
        // mTitle keeps its previous value.
        switch (type) {
            case OPTIONS_TYPE_SHIP://选择船舶
                mTitle = "请选择船舶";
                list1.add(new OptionPickModel("1", "测试渔船001"));
                list1.add(new OptionPickModel("2", "测试渔船002"));
                list1.add(new OptionPickModel("3", "测试渔船003"));
                list1.add(new OptionPickModel("4", "测试渔船004"));
                list1.add(new OptionPickModel("5", "测试渔船005"));
                list1.add(new OptionPickModel("6", "测试渔船006"));
                list1.add(new OptionPickModel("7", "测试渔船007"));
                list1.add(new OptionPickModel("8", "测试渔船008"));

                break;
            case OPTIONS_TYPE_ADDRESS://选择地址
                mTitle = "请选择报备位置";
                list1.add(new OptionPickModel("1", "珩厝码头"));
                list1.add(new OptionPickModel("2", "珩厝避风坞"));
                list1.add(new OptionPickModel("3", "霞浯军用码头"));
                list1.add(new OptionPickModel("4", "霞浯造船厂"));
                list1.add(new OptionPickModel("5", "莲河码头"));
                list1.add(new OptionPickModel("6", "莲河沙场"));
                list1.add(new OptionPickModel("7", "东园临靠点"));
                break;
            case OPTIONS_TYPE_REASON://选择理由
                mTitle = "请选择事由";
                list1.add(new OptionPickModel("1", "捕鱼"));
                list1.add(new OptionPickModel("2", "海上养殖"));
                list1.add(new OptionPickModel("3", "采砂"));
                list1.add(new OptionPickModel("4", "运输"));
                list1.add(new OptionPickModel("5", "海上作业"));
                list1.add(new OptionPickModel("6", "钓鱼"));
                list1.add(new OptionPickModel("7", "其他"));
                break;
        }
        optionsPickerShow(context, mTitle, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, int option2, int options3, View v) {
                // The null checks cover a list already cleared by the dismiss listener; a non-null
                // list is indexed by the chosen option.
                OptionPickModel optionPickModel1 = list1 == null ? null : list1.get(options1);
                OptionPickModel optionPickModel2 = list2 == null ? null : list2.get(option2);
                OptionPickModel optionPickModel3 = list3 == null ? null : list3.get(options3);
                listen.onOptionsSelect(optionPickModel1, optionPickModel2, optionPickModel3);
            }
        });
    }

    private static void optionsPickerShow(Context context, String mTitle, OnOptionsSelectListener optionsSelectListener) {
        // An empty list1 shows a toast and returns before any dialog is built.
        if (list1.size() == 0){
            NewToast.showToast("暂无数据");
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, optionsSelectListener)
                .setTitleText(mTitle)
                .setTitleColor(ContextCompat.getColor(context, R.color.black_333))
                .setSubmitColor(ContextCompat.getColor(context, R.color.blue_3BA8F9))
                .setCancelColor(ContextCompat.getColor(context, R.color.black_666))
                .build();

        // Sets the columns as independent lists that are not linked to each other.
        pvOptions.setNPicker(list1, list2, list3);
        pvOptions.show();
        // Drops the static lists when the dialog closes, so the next call starts from fresh lists.
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (list1 != null) {
                    list1.clear();
                    list1 = null;
                }
                if (list2 != null) {
                    list2.clear();
                    list2 = null;
                }
                if (list3 != null) {
                    list3.clear();
                    list3 = null;
                }
            }
        });
    }

    /**
     * 单项列表
     */
    public static void optionsPickerShow(Context context, String sTitle, List<OptionPickModel> list, SelectListen listen) {
        // Copies the caller's list into a new list1, so the clear on dismiss leaves the caller's
        // list intact.
        mTitle = sTitle;
        list1 = new ArrayList<>();
        list1.addAll(list);

        optionsPickerShow(context, mTitle, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                OptionPickModel pickModel1 = list1 == null ? null : list1.get(options1);
                listen.onOptionsSelect(pickModel1, null, null);
            }
        });
    }


    /**
     * Receives the entry picked in each column, with null for a column that has no data.
     */
    public interface SelectListen {
        void onOptionsSelect(OptionPickModel item1, OptionPickModel item2, OptionPickModel item3);
    }
}
