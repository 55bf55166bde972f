/*
 * Hosts the main screen, which has a container of four fragments keyed by their tab titles and a
 * floating menu. The menu starts as a small square, widens across the screen to show the four
 * tabs, and shrinks back again. Its views and state are static, so showHomeTab, collapseMenu and
 * expandMenu can be called from other classes, but they rely on onCreate having bound the views
 * first. menuHandler drives opening and closing by changing the menu width step by step in
 * repeated messages, while animateCloseIcon rotates the close button and scales its background.
 * The class also creates prefs, the shared store that LoginActivity writes the logged-in user
 * into.
 */
package com.valnerix.hp.socialinformation.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.valnerix.hp.socialinformation.R;
import com.valnerix.hp.socialinformation.fragment.CollectFragment;
import com.valnerix.hp.socialinformation.fragment.HomeFragment;
import com.valnerix.hp.socialinformation.fragment.MyFragment;
import com.valnerix.hp.socialinformation.fragment.VideoFragment;
import com.valnerix.hp.socialinformation.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Main 首页HomeFragment
 */
public class MainActivity extends AppCompatActivity {
    //Rotate init
    private static LinearLayout menuLayout;
    /**
     * Like menuLayout, these views are static, filled by bindViews in onCreate and used by static
     * methods, so each onCreate replaces them with the newest activity's views.
     */
    private static LinearLayout informationTab;
    private static LinearLayout videoTab;
    private static LinearLayout collectTab;
    private static LinearLayout myTab;
    private static View menuBg;
    private static ImageView closeButton;
    private static ImageView informationIcon;
    private static TextView informationLabel;
    private static ImageView videoIcon;
    private static TextView videoLabel;
    private static ImageView collectIcon;
    private static TextView collectLabel;
    private static ImageView myIcon;
    private static TextView myLabel;
    private static TextView menuName;
    /* 屏幕宽度 */
    private static int screenWidth;
    /* 屏幕高度 */
    private static int screenHeight;
    /* 当前尺寸 */
    private static int menuCurrentWidth;
    /* 菜单收缩时宽度 */
    private static float menuCollapsedWidth;
    /* 菜单出现/消失 */
    private static boolean menuToggleReady = true;
    /* 动画时间 */
    private static int animDuration = 200;
    /* 旋转菜单显示消失 */
    private static boolean menuExpanded;
    /* Logo资源 */
    public static int logoRes = R.mipmap.logo1;
    /* 用户数据存储 */
    public static ToastUtils.PrefsStore prefs;

    static {
        // Runs once when the class loads, before this activity inflates any layout, so
        // SmartRefreshLayouts created afterwards get a classic header with white primary colour by
        // default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout kernel) {
                kernel.setPrimaryColors(Color.WHITE);
                //指定为经典Header
                return new ClassicsHeader(context);
            }
        });
    }

    /**
     * Created in onCreate; getFragmentSwitcher returns null until then.
     */
    private static ToastUtils.FragmentSwitcher fragmentSwitcher;

    public static ToastUtils.FragmentSwitcher getFragmentSwitcher() {
        return fragmentSwitcher;
    }

    /* 跳转到Home主页Fragment */
    public static void showHomeTab() {
        // menuName is null until bindViews has run, so a call before onCreate does nothing.
        // Otherwise the method collapses the menu, scrolls the home list up and marks only the
        // information tab icon as selected; it does not switch fragments itself.
        if (menuName != null) {
            menuName.setText("资讯");
            collapseMenu();
            HomeFragment.scrollToTop();
            resetTabIcons();
            informationIcon.setImageResource(R.drawable.ic_tab_information_s);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity comes back to the foreground, so the home list is scrolled
        // to the top every time.
        HomeFragment.scrollToTop();
    }


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Created first so prefs is ready for LoginActivity and other readers once this screen
        // exists.
        prefs = new ToastUtils.PrefsStore(this, "sp_user", Context.MODE_PRIVATE, true);

        // bindViews must run before setupCloseTouch and the sizing below, because both use
        // closeButton and menuLayout.
        bindViews();
        // 新的布局里菜单是收起的
        menuExpanded = false;
        setupCloseTouch();
        // The switcher receives savedInstanceState, and initFragments needs it to exist before the
        // four fragments are registered.
        fragmentSwitcher = new ToastUtils.FragmentSwitcher(savedInstanceState, getApplicationContext(), getSupportFragmentManager());
        initFragments();
        ToastUtils.ScreenSize screenSize = new ToastUtils.ScreenSize(this);
        screenWidth = screenSize.getScreenWidth();
        screenHeight = screenSize.getScreenHeight();
        //收缩状态下的菜单宽度
        menuCollapsedWidth = screenHeight / 13.03F;
        menuLayout.getLayoutParams().width = (int) menuCollapsedWidth;
        menuLayout.getLayoutParams().height = (int) menuCollapsedWidth;
        closeButton.getLayoutParams().width = (int) menuCollapsedWidth;
        closeButton.getLayoutParams().height = (int) menuCollapsedWidth;
        menuBg.getLayoutParams().width = (int) menuCollapsedWidth;
        menuBg.getLayoutParams().height = (int) menuCollapsedWidth;
    }

    private void initFragments() {
        // The keys are the tab titles, the same strings passed to switchTo and shown in menuName;
        // "资讯" is shown first.
        Map<Object, Fragment> fragmentMap = new HashMap<>();
        fragmentMap.put("资讯", new HomeFragment());
        fragmentMap.put("视频", new VideoFragment());
        fragmentMap.put("收藏", new CollectFragment());
        fragmentMap.put("我的", new MyFragment());
        fragmentSwitcher.setup(fragmentMap, R.id.main_fragment, "资讯");
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        menuBg = findViewById(R.id.main_menu_bg);
        menuLayout = findViewById(R.id.main_menu_linearLayout);
        closeButton = findViewById(R.id.main_x);
        menuName = findViewById(R.id.main_menu_name);
        //四个TabView
        informationTab = findViewById(R.id.main_tab_information);
        videoTab = findViewById(R.id.main_tab_video);
        collectTab = findViewById(R.id.main_tab_collect);
        myTab = findViewById(R.id.main_tab_my);

        informationIcon = findViewById(R.id.main_tab_information_img);
        informationLabel = findViewById(R.id.main_tab_information_tv);

        videoIcon = findViewById(R.id.main_tab_video_img);
        videoLabel = findViewById(R.id.main_tab_video_tv);

        collectIcon = findViewById(R.id.main_tab_collect_img);
        collectLabel = findViewById(R.id.main_tab_collect_tv);

        myIcon = findViewById(R.id.main_tab_my_img);
        myLabel = findViewById(R.id.main_tab_my_tv);
    }

    @OnClick({R.id.main_tab_my, R.id.main_tab_video, R.id.main_tab_information, R.id.main_tab_collect, R.id.main_x})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_x:
                // The close button stays disabled until menuHandler finishes the width change and
                // makes it clickable again, so a second toggle cannot start mid-animation.
                closeButton.setClickable(false);
                if (menuExpanded) {
                    menuExpanded = false;
                    Message end = new Message();
                    end.what = 1;
                    // Pending steps of the opposite direction are removed first so that only one
                    // resize loop runs; what 1 shrinks the menu and 0 widens it.
                    menuHandler.removeMessages(0);
                    menuHandler.sendMessage(end);
                    animateCloseIcon(menuExpanded);
                } else {
                    menuExpanded = true;
                    Message end = new Message();
                    end.what = 0;
                    menuHandler.removeMessages(1);
                    menuHandler.sendMessage(end);
                    animateCloseIcon(menuExpanded);
                }
                break;
            case R.id.main_tab_information:
                //点击了资讯tab。
                fragmentSwitcher.switchTo("资讯");
                menuName.setText("资讯");
                resetTabIcons();
                HomeFragment.scrollToTop();
                informationIcon.setImageResource(R.drawable.ic_tab_information_s);
                HomeFragment.scrollToTop();
                JzvdStd.releaseAllVideos();
                break;
            case R.id.main_tab_video:
                fragmentSwitcher.switchTo("视频");
                menuName.setText("视频");
                resetTabIcons();
                videoIcon.setImageResource(R.drawable.ic_tab_video_s);
                break;
            case R.id.main_tab_collect:
                menuName.setText("收藏");
                // resetAndLoad runs before the switch, so it is called every time this tab is
                // chosen, even when it is already selected.
                CollectFragment.resetAndLoad();
                fragmentSwitcher.switchTo("收藏");
                resetTabIcons();
                collectIcon.setImageResource(R.drawable.ic_tab_collect_s);
                JzvdStd.releaseAllVideos();
                break;
            case R.id.main_tab_my:
                fragmentSwitcher.switchTo("我的");
                menuName.setText("我的");
                resetTabIcons();
                myIcon.setImageResource(R.drawable.ic_tab_my_s);
                JzvdStd.releaseAllVideos();
                break;
        }
    }

    /**
     * 重置底部四个TAB的页面图标
     */
    private static void resetTabIcons() {
        informationIcon.setImageResource(R.drawable.ic_tab_information_u);
        videoIcon.setImageResource(R.drawable.ic_tab_video_u);
        collectIcon.setImageResource(R.drawable.ic_tab_collect_u);
        myIcon.setImageResource(R.drawable.ic_tab_my_u);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupCloseTouch() {
        closeButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While menuToggleReady is true, the next touch event of any kind clears it, and a
                // down event also grows the background 2.5 times around its centre. The flag
                // becomes true again only when a collapse finishes in menuHandler or when
                // expandMenu runs.
                if (menuToggleReady) {
                    menuToggleReady = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //按压效果,背景动画
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2.5f, 1f, 2.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(animDuration);
                            scaleAnimation.setFillAfter(true);
                            scaleAnimation.setFillBefore(true);
                            menuBg.startAnimation(scaleAnimation);
                            break;
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener bound to
                // main_x still receives the click.
                return false;
            }
        });
    }

    /**
     * 旋转菜单动画
     *
     * @param menuExpanded 菜单是否展开
     */
    private static void animateCloseIcon(boolean menuExpanded) {
        float fromDegrees;
        float toDegrees;
        // Opening turns the close button from 0 to 45 degrees. Closing turns it back and also
        // shrinks the background from 2.5 to 1 times. The parameter hides the static field of the
        // same name, so the caller's value is used.
        if (menuExpanded) {
            fromDegrees = 0;
            toDegrees = 45;
        } else {
            fromDegrees = 45;
            toDegrees = 0;
            ScaleAnimation scaleAnimation = new ScaleAnimation(2.5f, 1f, 2.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(animDuration);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setFillBefore(true);
            menuBg.startAnimation(scaleAnimation);
        }
        RotateAnimation lastAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        lastAnimation.setDuration(animDuration);
        lastAnimation.setFillAfter(true);
        lastAnimation.setFillBefore(true);
        closeButton.startAnimation(lastAnimation);
    }

    /**
     * 菜单显示四个Tab
     */
    private static void setTabsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the tabs' space in the layout while the width changes.
        if (visible) {
            informationTab.setVisibility(View.VISIBLE);
            videoTab.setVisibility(View.VISIBLE);
            collectTab.setVisibility(View.VISIBLE);
            myTab.setVisibility(View.VISIBLE);
        } else {
            informationTab.setVisibility(View.INVISIBLE);
            videoTab.setVisibility(View.INVISIBLE);
            collectTab.setVisibility(View.INVISIBLE);
            myTab.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending resize messages of both kinds are dropped so the static handler stops stepping
        // the menu after the activity is gone.
        if (menuHandler != null) {
            menuHandler.removeMessages(0);
            menuHandler.removeMessages(1);
        }
    }

    /**
     * 旋转菜单更新动画
     */
    @SuppressLint("HandlerLeak")
    static Handler menuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message moves the width 50 pixels toward its goal and, if the goal is not yet
            // reached, posts the same message again after 1 ms. With a screen width of 1080 the
            // goal is 1000; starting from 147 it takes 18 steps to reach 1047, which passes the
            // goal. Then the tabs are shown and the close button becomes clickable again.
            int menuTargetWidth = screenWidth - 80;
            menuCurrentWidth = menuLayout.getLayoutParams().width;
            if (msg.what == 0) {
                //展开
                if (menuCurrentWidth < menuTargetWidth) {
                    menuCurrentWidth += 50;
                    menuLayout.getLayoutParams().width = menuCurrentWidth;
                    menuLayout.setLayoutParams(menuLayout.getLayoutParams());
                    menuHandler.sendEmptyMessageDelayed(0, 1);
                } else {
                    closeButton.setClickable(true);
                    setTabsVisible(true);
                }
            } else if (msg.what == 1) {
                //回缩
                setTabsVisible(false);
                if (menuCurrentWidth > menuCollapsedWidth) {
                    menuCurrentWidth -= 50;
                    menuLayout.getLayoutParams().width = menuCurrentWidth;
                    menuLayout.setLayoutParams(menuLayout.getLayoutParams());
                    menuHandler.sendEmptyMessageDelayed(1, 1);
                } else {
                    closeButton.setClickable(true);
                    menuToggleReady = true;
                }
            }
        }
    };

    /**
     * 关闭菜单
     */
    public static void collapseMenu() {
        // Does nothing when the menu is already closed. Otherwise it marks the menu closed,
        // removes pending widen steps, starts the shrink loop with what 1 and turns the close
        // button back. Each startAnimation on menuBg replaces the one before it.
        if (menuExpanded) {
            menuExpanded = false;
            menuToggleReady = false;
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2.5f, 1f, 2.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(animDuration);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setFillBefore(true);
            menuBg.startAnimation(scaleAnimation);

            ScaleAnimation scaleAnimation2 = new ScaleAnimation(2.5f, 1f, 2.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation2.setDuration(animDuration);
            scaleAnimation2.setFillAfter(true);
            scaleAnimation2.setFillBefore(true);
            menuBg.startAnimation(scaleAnimation2);
            Message end = new Message();
            end.what = 1;
            menuHandler.removeMessages(0);
            menuHandler.sendMessage(end);
            animateCloseIcon(menuExpanded);
        }
    }

    /**
     * 展开菜单
     */
    public static void expandMenu() {
        // Mirror of collapseMenu. It does nothing when the menu is already open; otherwise it
        // marks it open, sets menuToggleReady, removes pending shrink steps and starts the widen
        // loop with what 0. The tabs appear only when that loop reaches its goal.
        if (!menuExpanded) {
            menuExpanded = true;
            menuToggleReady = true;
            ScaleAnimation scaleAnimation2 = new ScaleAnimation(2.5f, 1f, 2.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation2.setDuration(animDuration);
            scaleAnimation2.setFillAfter(true);
            scaleAnimation2.setFillBefore(true);
            menuBg.startAnimation(scaleAnimation2);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2.5f, 1f, 2.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(animDuration);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setFillBefore(true);
            menuBg.startAnimation(scaleAnimation);
            Message end = new Message();
            end.what = 0;
            menuHandler.removeMessages(1);
            menuHandler.sendMessage(end);

            animateCloseIcon(menuExpanded);
        }
    }
}
