/*
 * Shows one news channel as a paged, pull-to-refresh list. The title and channel come from the
 * starting Intent, and loadNews posts the channel and pageNumber to the news API, then appends the
 * returned titles through ImportantNewsAdapter. Pull-to-refresh and load-more share that one
 * request; they differ only in how they set pageNumber and whether the list is emptied first.
 * Every response, success or failure, ends in finishRefresh, so whichever gesture started it stops
 * spinning.
 */
package com.valnerix.hp.socialinformation.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valnerix.hp.socialinformation.R;
import com.valnerix.hp.socialinformation.adapter.ImportantNewsAdapter;
import com.valnerix.hp.socialinformation.bean.ImportantNewsBean;
import com.valnerix.hp.socialinformation.util.ToastUtils;

import java.util.List;

/**
 * 频道新闻列表, 标题和频道由Intent的"title"和"channel"给出
 */
public class HomeActivity extends AppCompatActivity {
    @BindView(R.id.all_title)
    TextView allTitle;
    @BindView(R.id.all_recycler)
    RecyclerView allRecycler;
    @BindView(R.id.all_SmartRefreshLayout)
    SmartRefreshLayout allSmartRefreshLayout;
    @BindView(R.id.all_ProgressBar)
    ProgressBar allProgressBar;

    private ImportantNewsAdapter adapter;
    private String channel;
    /**
     * Page the next loadNews call asks for, starting at 1. Refresh resets it and load-more
     * advances it. A failed load-more steps it back, so the same page is asked for again.
     */
    int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        allTitle.setText(getIntent().getStringExtra("title"));
        channel = getIntent().getStringExtra("channel");
        allRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ImportantNewsAdapter(this);
        allRecycler.setAdapter(adapter);
        allSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                // Empties the adapter's live list before the first page comes back, so a refresh
                // replaces the rows rather than appending page 1 a second time.
                adapter.getData().clear();
                loadNews();
            }
        });
        allSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request: from page 2 this asks for page 3, and if that fails
                // the callbacks drop back to 2.
                ++pageNumber;
                loadNews();
            }
        });
        // First page on open; the progress bar stays visible until a page with a data list
        // arrives.
        loadNews();
    }

    /**
     * 请求当前页的新闻并加到列表后面
     */
    private void loadNews() {
        OkGo.<String>post("http://news-api.example/api/public/")
                .params("service", "App.Mixed_Oeeee.Zx")
                .params("channel", channel)
                .params("page", pageNumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToastUtils.JsonResponse r = new ToastUtils.JsonResponse(response.body());
                        // Only code 200 counts as success; a body without a code reads as 0 and
                        // takes the failure branch.
                        if (r.getCode() == 200) {
                            List<ImportantNewsBean.DataBean> list = r.parse(ImportantNewsBean.class).getData();
                            // A 200 reply without a data list adds nothing and leaves the progress
                            // bar showing, yet still ends the refresh below.
                            if (list != null) {
                                allProgressBar.setVisibility(View.INVISIBLE);
                                adapter.addData(list);
                            }
                        } else {
                            // Undoes the load-more increment so the page is retried. Page 1 is
                            // never decremented, so a failed refresh stays at 1.
                            if (pageNumber > 1) {
                                pageNumber--;
                            }
                            ToastUtils.showToast(HomeActivity.this, "请求数据失败,Code != 200");
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        ToastUtils.showToast(HomeActivity.this, "请求数据失败");
                        finishRefresh();
                    }
                });
    }

    /**
     * Ends both indicators because one callback serves both gestures and does not track which one
     * started the request.
     */
    private void finishRefresh() {
        allSmartRefreshLayout.finishRefresh();
        allSmartRefreshLayout.finishLoadMore();
    }

    @OnClick(R.id.all_return)
    public void onViewClicked() {
        finish();
    }
}
