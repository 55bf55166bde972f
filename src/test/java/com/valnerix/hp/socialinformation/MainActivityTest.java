package com.valnerix.hp.socialinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    static int iconOf(AppCompatActivity activity, int imageId) {
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    static boolean tabsShown(AppCompatActivity activity) {
        return activity.findViewById(R.id.main_tab_video).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensOnNewsTabAndMainXTogglesMenu() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) launch();
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.main_menu_name)).getText().toString());
        assertEquals(R.drawable.ic_tab_information_s, iconOf(activity, R.id.main_tab_information_img));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("资讯").isVisible());
        // The news tab expands the menu, and collapses it a while after the first page came in.
        RecyclerView news = activity.findViewById(R.id.home_RecyclerView);
        waitFor("menu collapsed after loading", () -> news.getAdapter().getItemCount() > 0 && !tabsShown(activity));

        click(activity, R.id.main_x);
        waitFor("menu expanded by main_x", () -> tabsShown(activity));
        click(activity, R.id.main_x);
        waitFor("menu collapsed by main_x", () -> !tabsShown(activity));
    }

    @Test
    public void eachTabShowsItsFragmentNameAndIcon() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) launch();
        int[][] tabs = {
                {R.id.main_tab_video, R.id.main_tab_video_img, R.drawable.ic_tab_video_s},
                {R.id.main_tab_collect, R.id.main_tab_collect_img, R.drawable.ic_tab_collect_s},
                {R.id.main_tab_my, R.id.main_tab_my_img, R.drawable.ic_tab_my_s},
                {R.id.main_tab_information, R.id.main_tab_information_img, R.drawable.ic_tab_information_s}};
        String[] names = {"视频", "收藏", "我的", "资讯"};
        int[] images = {R.id.main_tab_information_img, R.id.main_tab_video_img, R.id.main_tab_collect_img, R.id.main_tab_my_img};
        for (int i = 0; i < tabs.length; i++) {
            click(activity, tabs[i][0]);
            assertEquals(names[i], ((TextView) activity.findViewById(R.id.main_menu_name)).getText().toString());
            for (String name : names) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(name);
                assertEquals(name, name.equals(names[i]), fragment.isVisible());
            }
            for (int image : images) {
                boolean selected = image == tabs[i][1];
                assertEquals(selected, iconOf(activity, image) == tabs[i][2]);
                assertFalse(!selected && iconOf(activity, image) == tabs[i][2]);
            }
        }
    }
}
