/*
 * Checks the main screen's bottom tabs under Robolectric: which tab opens first, that the X button
 * unfolds and folds the tab menu, and that clicking a tab shows only its own fragment and menu
 * name, with a selected icon for it and unselected icons for the other three. Each test starts
 * from launch(), inherited from AppTest, and polls with waitFor until the UI reaches the asserted
 * state.
 */
package com.valnerix.hp.socialinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    /**
     * Reads back which drawable resource the ImageView was given, through Robolectric's shadow of
     * the drawable, so icons compare as resource ids rather than as pixels.
     */
    static int iconOf(AppCompatActivity activity, int imageId) {
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The video tab's visibility stands for the whole expanded menu; the other tabs are not
     * checked.
     */
    static boolean tabsShown(AppCompatActivity activity) {
        return activity.findViewById(R.id.main_tab_video).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensOnNewsTabAndMainXTogglesMenu() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) launch();
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.main_menu_name)).getText().toString());
        assertEquals(R.drawable.ic_tab_information_s, iconOf(activity, R.id.main_tab_information_img));
        // Fragments are looked up by tag, and the tag is the same Chinese name that the menu title
        // shows.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("资讯").isVisible());
        // The news tab expands the menu, and collapses it a while after the first page came in.
        settle(activity);
        assertFalse(tabsShown(activity));

        // The second click on main_x reverses the first, so the menu ends collapsed as it began.
        click(activity, R.id.main_x);
        waitFor("menu expanded by main_x", () -> tabsShown(activity));
        click(activity, R.id.main_x);
        waitFor("menu collapsed by main_x", () -> !tabsShown(activity));
    }

    @Test
    public void eachTabShowsItsFragmentNameAndIcon() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) launch();
        int[] tabs = {R.id.main_tab_video, R.id.main_tab_collect, R.id.main_tab_my, R.id.main_tab_information};
        String[] names = {"视频", "收藏", "我的", "资讯"};
        int[] images = {R.id.main_tab_video_img, R.id.main_tab_collect_img, R.id.main_tab_my_img, R.id.main_tab_information_img};
        int[] selected = {R.drawable.ic_tab_video_s, R.drawable.ic_tab_collect_s, R.drawable.ic_tab_my_s, R.drawable.ic_tab_information_s};
        int[] unselected = {R.drawable.ic_tab_video_u, R.drawable.ic_tab_collect_u, R.drawable.ic_tab_my_u, R.drawable.ic_tab_information_u};
        // The player gets an address and title, then goes into Jzvd.CURRENT_JZVD before each
        // click, so the check after the click can tell whether switching tabs replaced it.
        JzvdStd playing = new JzvdStd(activity);
        playing.setUp("http://api.example/video/1.mp4", "playing");
        // The tab order ends on the news tab and starts at the video tab, so only at i = 0 must
        // CURRENT_JZVD still hold the player; at i = 2 (我的), for example, it must have changed.
        for (int i = 0; i < tabs.length; i++) {
            Jzvd.CURRENT_JZVD = playing;
            click(activity, tabs[i]);
            // Leaving for another tab than the video tab releases the playing video.
            assertEquals(i == 0, Jzvd.CURRENT_JZVD == playing);
            assertEquals(names[i], ((TextView) activity.findViewById(R.id.main_menu_name)).getText().toString());
            for (int j = 0; j < tabs.length; j++) {
                // names[j] is the assertion message, so a failure says which tab's fragment or
                // icon was wrong.
                assertEquals(names[j], i == j, activity.getSupportFragmentManager().findFragmentByTag(names[j]).isVisible());
                assertEquals(names[j], i == j ? selected[j] : unselected[j], iconOf(activity, images[j]));
            }
        }
    }
}
