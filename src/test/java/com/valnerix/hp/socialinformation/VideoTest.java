/*
 * Checks the video tab against the API server kept by AppTest. Its list fills with JzvdStd players
 * carrying each video's title and address, and it pages through the refresh layout. Toasts appear
 * when requests fail. Both tests start from launch(), and the failure test restarts and then stops
 * the inherited server.
 */
package com.valnerix.hp.socialinformation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import apistub.ApiServer;

import cn.jzvd.JzvdStd;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTest {

    /**
     * Gets the player of a row currently laid out, so row is an index among the visible children,
     * not an adapter position.
     */
    static JzvdStd player(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.item_video_player);
    }

    @Test
    public void videoTabListsPlayersAndPages() throws Exception {
        Activity activity = launch();
        click(activity, R.id.main_tab_video);
        RecyclerView list = activity.findViewById(R.id.video_RecyclerView);
        SmartRefreshLayout refresh = activity.findViewById(R.id.video_SmartRefreshLayout);
        // Unlike NewsTest, this counts adapter items rather than laid-out rows: 4 after page 1 and
        // 6 after page 2.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 4 && refresh.getState() == RefreshState.None);
        // The rows on screen hold players set up with their video's address and title.
        String[] titles = {"航拍珠江夜景", "早茶点心制作"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], player(list, i).jzDataSource.title);
            assertEquals("http://api.example/video/" + (i + 1) + ".mp4", player(list, i).jzDataSource.getCurrentUrl());
        }
        refresh.autoLoadMore();
        waitFor("page 2 added", () -> list.getAdapter().getItemCount() == 6 && refresh.getState() == RefreshState.None);
        // Scrolling to the sixth item, at position 5, binds its row, so its title can be read from
        // the last child.
        list.scrollToPosition(5);
        waitFor("last row shown", () -> "非遗醒狮表演".equals(player(list, list.getChildCount() - 1).jzDataSource.title));
        refresh.autoRefresh();
        waitFor("back to page 1", () -> list.getAdapter().getItemCount() == 4 && refresh.getState() == RefreshState.None);
        assertEquals(titles[0], player(list, 0).jzDataSource.title);
    }

    @Test
    public void failedVideoRequestsToast() throws Exception {
        server.stop();
        JsonObject data = ApiServer.loadData();
        // Removing videos makes ApiServer answer the video service with code 404 instead of a
        // list.
        data.remove("videos");
        server = new ApiServer(data);
        server.proxyTheApp();
        launch();
        waitForToast("首页面 资讯 请求数据失败,Code != 200");

        // Without the server both tabs' requests fail, and each shows its toast.
        server.stop();
        // Clearing the recorded toasts first means the count of 2 covers only this launch.
        ShadowToast.reset();
        launch();
        waitFor("two toasts", () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() == 2);
        // The news tab's toast must be the later of the two.
        assertEquals("首页面 资讯 请求数据失败", ShadowToast.getTextOfLatestToast());
    }
}
