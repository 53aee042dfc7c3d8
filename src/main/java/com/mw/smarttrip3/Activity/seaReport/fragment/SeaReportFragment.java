/*
 * Shows a paged list of sea reports in a pull-to-refresh list, filtered by the integer type given
 * to newInstance. Each resume and each pull-down reloads page 1, and each pull-up asks for the
 * page after currentPage. loadData posts a JSON body, and onSucceed merges the parsed rows into
 * the shared list field before calling notifyDataSetChanged. A failed request goes to httpError,
 * and a reply with a non-zero status goes to httpStatusError. Tapping a row opens
 * SeaReportAddActivity with that row's bean.
 */
package com.mw.smarttrip3.Activity.seaReport.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mw.smarttrip3.Activity.seaReport.add.SeaReportAddActivity;
import com.mw.smarttrip3.Activity.seaReport.model.ApiListRespone;
import com.mw.smarttrip3.Activity.seaReport.model.RequestBean;
import com.mw.smarttrip3.Activity.seaReport.model.SeaReportBean;
import com.mw.smarttrip3.Adapter.BaseRecyclerAdapter;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.DialogUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public class SeaReportFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    private BaseRecyclerAdapter<SeaReportBean> adapter;
    /**
     * Rows given to the adapter's constructor. Only a page-1 reply clears them and later pages
     * append to them, so a failed refresh leaves the old rows in place.
     */
    private ArrayList<SeaReportBean> list = new ArrayList<>();
    //当前刷新位置
    private int currentPage = 1;
    //请求服务
    private Request<JSONObject> request = null;
    /**
     * Report status filter, sent as the request's status field. onViewCreated reads it from the
     * arguments and uses 0 if the key is absent.
     */
    private int type;

    /**
     * Stores type in the arguments bundle so it survives the fragment being recreated. A fragment
     * built with the plain constructor has no arguments, so getArguments() in onViewCreated would
     * return null.
     */
    public static SeaReportFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        SeaReportFragment fragment = new SeaReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sea_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        type = getArguments().getInt("type", 0);

        initAdatper();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the fragment returns to the foreground, including after
        // SeaReportAddActivity is closed.
        loadData(1);
    }

    private void initAdatper() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseRecyclerAdapter<SeaReportBean>(R.layout.item_sea_report_list, list) {
            @Override
            public void convert(BaseViewHolder holder, SeaReportBean o) {
                holder.setText(R.id.tv_name, noNull(o.carNo));
                holder.setText(R.id.tv_user, noNull(o.captainName));
                holder.setText(R.id.tv_status, noNull(Tools.getStatusByKey(o.status)));
                holder.setText(R.id.tv_start_time, noNull(o.applyLeaveTime));
                holder.setText(R.id.tv_end_time, noNull(o.applyReturnTime));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list, which is the same ArrayList passed to the adapter's
                // constructor and filled in onSucceed.
                SeaReportAddActivity.start(getActivity(), list.get(position));
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is finished and marked as having no more data at once, before the
                // reply arrives. onSucceed then sets the no-more-data flag again from the server's
                // total.
                loadData(currentPage + 1);
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
                // finishRefresh is called here at once and again in onSucceed when the reply
                // comes.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, so callbacks that arrive later find
        // refreshLayout null.
        unbinder.unbind();
    }

    /**
     * 加载数据
     *
     * @param page
     */
    public void loadData(int page) {
        // Until the page-1 reply arrives, currentPage stays 0, so a load-more fired in between
        // asks for page 0 + 1 = 1. onSucceed then sets currentPage to the page that actually came
        // back.
        if (page == 1) currentPage = 0;
        request = NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/" + Constant.SeaGetPortList, RequestMethod.POST);
        // The server session travels in the JSESSIONID cookie taken from MyApp.cookie.
        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
        RequestBean bean = new RequestBean();
        // All paging and filter values are sent as strings. For page 2 with type 1 the body
        // carries page "2", rows "10" and status "1".
        bean.page = String.valueOf(page);
        bean.rows = "10";
        bean.status = String.valueOf(type);
        request.setDefineRequestBodyForJson(GsonUtils.BeanToGson(bean));
        CallServer.getRequestInstance().add(getActivity(), 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ApiListRespone bean = GsonUtils.GsonToBean(response.get().toString().trim(), ApiListRespone.class);
                    if (bean.content != null && bean.content.data != null) {
                        ApiListRespone.DataBean dataBean = bean.content.data;
                        // Only a page-1 reply clears the list, so pages 2, 3 and so on are
                        // appended in the order they arrive.
                        if (page == 1)
                            list.clear();
                        currentPage = page;

                        if (dataBean.rows != null)
                            list.addAll(dataBean.rows);

                        // After the change, the footer stops loading once the list holds total
                        // rows. With total 25 and 10 rows per page, pages 1 and 2 leave 10 and 20
                        // rows, and page 3 brings the list to 25, which ends loading.
                        adapter.notifyDataSetChanged();
                        //没有更多数据
                        refreshLayout.setNoMoreData(list.size() >= dataBean.total);
                    }
                    // Runs even when content or data was missing, so a reply with a non-zero
                    // status still shows its message.
                    httpStatusError(bean);
                } catch (Exception e) {
                    // With the view unbound there is no list to show, and it loads again when shown.
                    if (refreshLayout != null) httpError(response);
                }

            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                httpError(response);
            }
        }, true, true);
    }

    public void httpError(Response<JSONObject> response) {
        Log.d("error", "error");
        DialogUtil.dismissLoadDialog();
        // HTTP 401 is treated as an expired login and shown as a dialog the user must acknowledge.
        // Any other failure makes a long toast that is passed to DialogUtil.showMyToast with 3000.
        if (response.getHeaders().getResponseCode() == 401) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("错误");
            builder.setMessage("登录超时！请重新登录！");
            builder.setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            Toast toast = Toast.makeText(getActivity(), "连接超时，请返回重新进入！", Toast.LENGTH_LONG);
            DialogUtil.showMyToast(toast, 3000);
        }
    }


    public void httpStatusError(ApiListRespone traveList) {
        // Only a non-zero status with a non-empty message produces a toast. Status 0 or a blank
        // message shows nothing.
        if (traveList != null && traveList.status != 0) {
            if (!TextUtils.isEmpty(traveList.message))
                Toast.makeText(getActivity(), traveList.message, Toast.LENGTH_SHORT).show();
        }
    }

}
