/*
 * Drives the news tab and its channel screens against the API server kept by AppTest. It covers
 * the first page and paging through the refresh layout, and the six panels that each start
 * HomeActivity with title and channel extras. It also covers the toasts when a news request fails
 * and the search bars on the news and video tabs. pagesThrough is shared by the news tab and a
 * channel screen.
 */
package com.valnerix.hp.socialinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apistub.ApiServer;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valnerix.hp.socialinformation.activity.HomeActivity;
import com.valnerix.hp.socialinformation.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class NewsTest extends AppTest {

    /**
     * Collects the titles of the rows currently attached to the RecyclerView, not of every adapter
     * item, so it only sees what has been laid out.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_news_title)).getText().toString());
        }
        return titles;
    }

    /** Loads the next page and refreshes back to page 1, as the user's pulls do. */
    static void pagesThrough(RecyclerView list, SmartRefreshLayout refresh, String firstTitle) {
        // There are 4 rows after page 1 and 6 after page 2, so the second page adds 2 rows here.
        // Waiting for RefreshState.None as well makes sure the refresh or load finished before the
        // next pull starts.
        waitFor("page 1", () -> list.getChildCount() == 4 && refresh.getState() == RefreshState.None);
        assertEquals(firstTitle, titles(list).get(0));
        refresh.autoLoadMore();
        waitFor("page 2 appended", () -> list.getChildCount() == 6 && refresh.getState() == RefreshState.None);
        // The first title is still the same after loading more, which shows page 2 was appended
        // rather than swapped in. After the refresh, the count falling back to 4 shows the list
        // was replaced.
        assertEquals(firstTitle, titles(list).get(0));
        refresh.autoRefresh();
        waitFor("back to page 1", () -> list.getChildCount() == 4 && refresh.getState() == RefreshState.None);
        assertEquals(firstTitle, titles(list).get(0));
    }

    @Test
    public void newsTabListsYaowenAndPages() throws Exception {
        Activity activity = launch();
        RecyclerView list = activity.findViewById(R.id.home_RecyclerView);
        pagesThrough(list, activity.findViewById(R.id.home_SmartRefreshLayout), "地铁新线今日开通运营");
        // The progress bar may be gone or invisible; only VISIBLE fails the test.
        assertTrue(activity.findViewById(R.id.home_ProgressBar).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void panelsOpenTheirChannelScreen() throws Exception {
        Activity activity = launch();
        int[] panels = {R.id.home_currentPolitics, R.id.home_articleCantonese, R.id.home_comment,
                R.id.home_deepReading, R.id.home_deepReadingtreasure, R.id.home_completeRecreation};
        // Each pair holds the title and channel extras expected for the panel at the same index;
        // for example, home_comment must send title 评论 and channel 167.
        String[][] expected = {{"时政", "164"}, {"粤头条", "191"}, {"评论", "167"}, {"深阅读", "168"}, {"财富", "314"}, {"全娱乐", "179"}};
        Intent intent = null;
        for (int i = 0; i < panels.length; i++) {
            click(activity, panels[i]);
            // getNextStartedActivity consumes the recorded intent, so each pass checks only the
            // activity that its own click started.
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][0], intent.getStringExtra("title"));
            assertEquals(expected[i][1], intent.getStringExtra("channel"));
        }

        // After the loop, intent holds the last panel's intent (全娱乐, 179), so the channel screen
        // is built from it and run through the full lifecycle by setup().
        HomeActivity channel = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals("全娱乐", ((TextView) channel.findViewById(R.id.all_title)).getText().toString());
        pagesThrough(channel.findViewById(R.id.all_recycler), channel.findViewById(R.id.all_SmartRefreshLayout), "国产动画电影票房破纪录");
        click(channel, R.id.all_return);
        // The return button must finish the channel screen.
        assertTrue(channel.isFinishing());
    }

    @Test
    public void failedNewsRequestsToast() throws Exception {
        // The server restarts with the yaowen channel removed. ApiServer then answers the news
        // service with a 404 envelope instead of failing the connection, and the expected toast
        // ends with Code != 200.
        server.stop();
        JsonObject data = ApiServer.loadData();
        data.getAsJsonObject("news").remove("yaowen");
        server = new ApiServer(data);
        // proxyTheApp must run again because the new ApiServer binds new ports.
        server.proxyTheApp();
        launch();
        waitForToast("首页面 资讯 请求数据失败,Code != 200");

        // With the server stopped, the request itself fails, which gives the toast without the
        // Code suffix.
        server.stop();
        launch();
        waitForToast("首页面 资讯 请求数据失败");
    }

    @Test
    public void searchBarsOpenSearch() throws Exception {
        Activity activity = launch();
        click(activity, R.id.home_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The video tab has its own search bar, so the tab is switched before video_search is
        // clicked.
        click(activity, R.id.main_tab_video);
        click(activity, R.id.video_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
