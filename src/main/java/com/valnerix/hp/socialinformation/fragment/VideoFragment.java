/*
 * Shows a paged, vertical list of videos that are fetched with an OkGo POST and handed to a
 * VideoAdapter. onViewCreated starts the first request and sets up the list and the
 * SmartRefreshLayout's refresh and load-more callbacks. It also adds touch listeners that collapse
 * the MainActivity menu. The page field is the state these callbacks share with the request:
 * refresh resets it and empties the adapter's list, and load-more advances it. Each response then
 * appends the new items or steps the page back. Both response callbacks end by stopping the
 * refresh and load-more animations.
 */
package com.valnerix.hp.socialinformation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valnerix.hp.socialinformation.R;
import com.valnerix.hp.socialinformation.activity.MainActivity;
import com.valnerix.hp.socialinformation.activity.SearchActivity;
import com.valnerix.hp.socialinformation.adapter.VideoAdapter;
import com.valnerix.hp.socialinformation.bean.VideoBean;
import com.valnerix.hp.socialinformation.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class VideoFragment extends Fragment {
    @BindView(R.id.video_RecyclerView)
    RecyclerView videoRecyclerView;
    @BindView(R.id.video_SmartRefreshLayout)
    SmartRefreshLayout videoSmartRefreshLayout;
    @BindView(R.id.video_ProgressBar)
    ProgressBar videoProgressBar;
    Unbinder unbinder;

    /**
     * Host activity captured in onCreateView; used as the Context for the layout manager, the
     * adapter and the search intent.
     */
    private Activity activity;
    /**
     * Holds the accumulated items: each successful load appends to it, and refresh empties its
     * list in place.
     */
    private VideoAdapter adapter;

    /**
     * Page sent with the next request. A refresh sets it to 1, and the other load callback
     * increments it before loading; a failed load steps it back.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadVideos();
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        setRefreshListeners();
        adapter = new VideoAdapter(activity);
        videoRecyclerView.setAdapter(adapter);
        setTouchListeners();
    }

    private void loadVideos() {
        // page is read when the request is built, so callers must set it before calling this
        // method.
        OkGo.<String>post("http://api.example/api/public/")
                .params("service", "App.Mixed_Oeeee.Sp")
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonResponse wraps the raw body, and its code decides which branch runs.
                        ToastUtils.JsonResponse jsonResponse = new ToastUtils.JsonResponse(response.body());
                        // Any code other than 200 steps the page back, shows a message and leaves
                        // the list as it is.
                        if (jsonResponse.getCode() == 200) {
                            VideoBean videoBean = jsonResponse.parse(VideoBean.class);
                            List<VideoBean.DataBean> videos = videoBean.getData();
                            // A null data list changes nothing visible: the progress bar stays and
                            // nothing is appended, though finishRefresh below still runs.
                            if (videos != null) {
                                // The null check covers a response arriving after onDestroyView,
                                // when unbind has set the bound views to null.
                                if (videoProgressBar != null) {
                                    videoProgressBar.setVisibility(View.INVISIBLE);
                                }
                                adapter.addData(videos);
                            }
                        } else {
                            // Stepping back only above 1 keeps page at least 1. Example: load-more
                            // moves page from 2 to 3, the request fails, page returns to 2, so the
                            // next load-more asks for 3 again. A failed first page stays at 1.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.show("首页面 资讯 请求数据失败,Code != 200");
                        }
                        // Called on both branches so whichever spinner started this request stops.
                        finishRefresh();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                        // A null activity skips only the message; the page rollback and
                        // finishRefresh above have already run.
                        if (activity == null) {
                            return;
                        }
                        ToastUtils.show("首页面 资讯 请求数据失败");
                    }
                });
    }


    private void setRefreshListeners() {
        videoSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and empties the adapter's current list before
                // reloading, so the fresh results replace the old ones instead of following them.
                page = 1;
                if (adapter != null) {
                    List<VideoBean.DataBean> list = adapter.getData();
                    if (list != null) {
                        list.clear();
                    }
                    loadVideos();
                }
            }
        });
        videoSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so loadVideos sends the next page number; a
                // failed response rolls it back.
                page++;
                loadVideos();
            }
        });
    }

    private void finishRefresh() {
        // The field is null after onDestroyView, so this check lets late responses finish without
        // a NullPointerException.
        if (videoSmartRefreshLayout != null) {
            // Both are finished because one method serves refresh and load-more, and nothing
            // records which one started the request.
            videoSmartRefreshLayout.finishRefresh();
            videoSmartRefreshLayout.finishLoadMore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListeners() {
        videoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.collapseMenu();
                return false;
            }
        });
        videoSmartRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.collapseMenu();
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the null checks in the response callbacks depend on the fields
        // being null from here on.
        unbinder.unbind();
    }

    /**
     * The search entry opens SearchActivity; unlike MyFragment's handler it takes no view
     * argument.
     */
    @OnClick(R.id.video_search)
    public void onViewClicked() {
        Intent intent = new Intent(activity, SearchActivity.class);
        startActivity(intent);
    }
}
