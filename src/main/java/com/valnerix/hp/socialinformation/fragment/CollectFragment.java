/*
 * Shows the signed-in user's collected items in a paged RecyclerView. onCreateView stores the
 * hosting activity and binds views, then onViewCreated caches more views in static fields, wires
 * touch and refresh listeners, starts the first load and creates the adapter. loadCollectData
 * posts the current page to the server and, on success, appends the items to the adapter and
 * switches between the list, the empty layout and the edit button. On failure it steps the page
 * back. Page, adapter and views are static, so the static resetAndLoad can be called from other
 * classes to rebuild the list from page 1.
 */
package com.valnerix.hp.socialinformation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valnerix.hp.socialinformation.R;
import com.valnerix.hp.socialinformation.activity.MainActivity;
import com.valnerix.hp.socialinformation.adapter.GrScContentAdapter;
import com.valnerix.hp.socialinformation.bean.ScBean;
import com.valnerix.hp.socialinformation.bean.UserBean;
import com.valnerix.hp.socialinformation.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.collect_view)
    View collectView;
    @BindView(R.id.gr_sc_recycler)
    RecyclerView grScRecycler;
    private static SmartRefreshLayout refreshLayout;
    private static ProgressBar progressBar;
    private static Activity activity;
    private static LinearLayout emptyLayout;
    private static TextView editButton;
    /**
     * Public and static, so other classes can read the edit state; the edit button's handler is
     * the only code here that changes it.
     */
    public static boolean editMode = false;

    private static GrScContentAdapter adapter;

    /**
     * One-based page number sent with each request; load-more raises it and showLoadFailed lowers
     * it again after a failure.
     */
    private static int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        // Must be set before initViews runs, because every static view lookup goes through this
        // activity.
        activity = getActivity();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        setTouchListeners();
        // The request is asynchronous, so its callback reads the static adapter field only when it
        // fires, after the adapter below has been assigned.
        loadCollectData();

        grScRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        setRefreshListeners();
        adapter = new GrScContentAdapter(activity);
        grScRecycler.setAdapter(adapter);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the exact label text; if the button shows any other text, neither
                // branch runs and the mode stays as it is.
                if (editButton.getText().equals("编辑")) {
                    editButton.setText("网络保存");
                    editMode = true;
                    // Reloads from page 1 right after the flag flips, so the list is fetched again
                    // under the new mode.
                    resetAndLoad();
                    MainActivity.collapseMenu();
                } else if (editButton.getText().equals("网络保存")) {
                    editButton.setText("编辑");
                    editMode = false;
                    resetAndLoad();
                    ToastUtils.showToast(activity, "上传网路成功");
                    MainActivity.expandMenu();
                }
            }
        });
    }

    /**
     * Looks the views up through the hosting activity rather than the fragment's own view, so
     * activity must already be non-null.
     */
    private static void initViews() {
        refreshLayout = activity.findViewById(R.id.gr_sc_SmartRefreshLayout);
        progressBar = activity.findViewById(R.id.favorite_progressBar);
        emptyLayout = activity.findViewById(R.id.collect_null);
        editButton = activity.findViewById(R.id.collect_compile);
    }

    /**
     * 重置并加载收藏数据。
     */
    public static void resetAndLoad() {
        // The page resets even when adapter is null, so the next load starts from page 1.
        page = 1;
        if (adapter != null) {
            List<ScBean.DataBean> currentData = adapter.getData();
            if (currentData != null) {
                // Empties the adapter's list in place, so the load that follows fills it with page
                // 1 rather than appending to the old rows.
                currentData.clear();
            }
            loadCollectData();
        }
    }

    /**
     * 设置触摸监听器，当触摸事件发生时，收起菜单。
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListeners() {
        // Needs initViews to have run first, since refreshLayout is only assigned there.
        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.collapseMenu();
                // Returning false leaves the event unconsumed, so scrolling and pull-to-refresh
                // still get the touch after the menu collapses.
                return false;
            }
        });

        grScRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.collapseMenu();
                return false;
            }
        });
    }

    /**
     * 加载收藏数据，根据登录状态和网络请求结果更新界面。
     */
    private static void loadCollectData() {
        ToastUtils.logDebug("进入加载数据");
        if (MyFragment.isLoggedIn) {
            refreshLayout.setEnableRefresh(true);
            // Only pull-to-refresh stays enabled for a signed-in user; load-more is turned off on
            // every call.
            refreshLayout.setEnableLoadMore(false);

            Object userObject = MainActivity.prefs.get("user");
            // If the stored user is missing or of another type, no request is sent and every view
            // is left as it was.
            if (userObject instanceof UserBean.DataBean) {
                UserBean.DataBean userBean = (UserBean.DataBean) userObject;
                String userToken = userBean.getToken();
                String userId = userBean.getUser_id();

                Map<String, String> params = new HashMap<>();
                params.put("service", "App.Comment_CollectCURD.Get_list");
                params.put("token", userToken);
                params.put("userid", userId);
                params.put("type", "hp0015");
                // The static page is read when the request is built, so a later change to it does
                // not alter a request already sent.
                params.put("page", "" + page);
                params.put("perpage", "5");

                PostRequest<String> request = OkGo.<String>post("http://api.example/api/public/")
                        .params(params);
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToastUtils.JsonResponse jsonResponse = new ToastUtils.JsonResponse(response.body());
                        ToastUtils.logDebug("Code：" + jsonResponse.getCode());

                        if (jsonResponse.getCode() == 200) {
                            ScBean resp = jsonResponse.parse(ScBean.class);
                            List<ScBean.DataBean> data = resp.getData();
                            ToastUtils.logInfo("收藏的数量:" + (data == null ? 0 : data.size())); // 日志打印查看长度
                            progressBar.setVisibility(View.INVISIBLE);

                            // Non-empty data is appended; an empty page leaves existing rows alone
                            // and shows the empty layout only when the adapter holds nothing. For
                            // example, an empty page 1 shows the empty layout, while an empty page
                            // 3 after ten loaded rows leaves the list as it is.
                            if (!((data == null) || (data.isEmpty()) || (data.size() == 0))) { // 判断是否有数据
                                adapter.addData(data);
                                progressBar.setVisibility(View.INVISIBLE);
                                editButton.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.INVISIBLE);
                            } else if (adapter.getItemCount() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.logInfo("请求收藏数据失败 code != 200");
                            showLoadFailed();
                        }
                        // Called on both the success and error paths, so the refresh and load-more
                        // animations stop whatever the result.
                        finishRefresh();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.logInfo("请求收藏数据失败");
                        showLoadFailed();
                        finishRefresh();
                    }
                });
            }
        } else {
            // Signed-out users get neither gesture, and the edit button is hidden so edit mode
            // cannot be entered.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);

            progressBar.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 设置刷新监听器，当下拉刷新或上拉加载时触发相应的操作。
     */
    private void setRefreshListeners() {
        // The lambda parameter shadows the static refreshLayout field inside this body; the body
        // does not use it and repeats resetAndLoad's steps.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // 重置页码为1
            page = 1;
            if (adapter != null) {
                // 获取当前适配器中的数据
                List<ScBean.DataBean> currentData = adapter.getData();
                if (currentData != null) {
                    // 清空当前数据
                    currentData.clear();
                }
                // 加载新的收藏数据
                loadCollectData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 页码加1
                page++;
                // 加载新的收藏数据
                loadCollectData();
            }
        });
    }

    /**
     * 请求失败: 页码退回未加载的那一页, 停止进度条并提示。
     */
    private static void showLoadFailed() {
        // Never goes below 1. For example, a failed page 3 falls back to 2, and the next load-more
        // asks for 3 again; a failed page 1 stays 1.
        if (page > 1) {
            page--;
        }
        progressBar.setVisibility(View.INVISIBLE);
        ToastUtils.showToast(activity, "请求收藏数据失败");
    }

    /**
     * 完成刷新操作，关闭刷新和加载更多的动画。
     */
    private static void finishRefresh() {
        // Both finish calls run whichever gesture started the load, so either animation is
        // stopped.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the fields bound through ButterKnife; the static view, adapter and activity
        // fields keep their values.
        unbinder.unbind();
    }

    @OnClick(R.id.collect_toHome)
    public void onViewClicked() {
        // Selects the target by its label string, so the name must match exactly what the switcher
        // was given.
        MainActivity.getFragmentSwitcher().switchTo("资讯");
        MainActivity.showHomeTab();
        HomeFragment.scrollToTop();
    }
}
