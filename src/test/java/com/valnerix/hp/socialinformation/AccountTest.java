/*
 * Robolectric tests that drive the login and profile flows and the favourites tab through real
 * clicks against the local API server that AppTest starts. Helpers open the login screen from the
 * profile tab and fill and submit it. After a login they restart the main activity so it shows the
 * new state, and waitFor runs the looper until answers from the network arrive. The tests check
 * validation toasts, what gets stored under "user", which screen each profile entry starts when
 * logged in or out, the favourites list and empty state, and deleting favourites in edit mode.
 */
package com.valnerix.hp.socialinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnerix.hp.socialinformation.activity.AboutUsActivity;
import com.valnerix.hp.socialinformation.activity.FeedbackActivity;
import com.valnerix.hp.socialinformation.activity.ForgetPassWordActivity;
import com.valnerix.hp.socialinformation.activity.HistoriesActivity;
import com.valnerix.hp.socialinformation.activity.LoginActivity;
import com.valnerix.hp.socialinformation.activity.MainActivity;
import com.valnerix.hp.socialinformation.activity.PersonalInformationActivity;
import com.valnerix.hp.socialinformation.activity.RegisterActivity;
import com.valnerix.hp.socialinformation.bean.UserBean;
import com.valnerix.hp.socialinformation.fragment.CollectFragment;
import com.valnerix.hp.socialinformation.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Consumes the next started Intent and returns its class name; each call moves past one
     * Intent, so consecutive asserts check consecutive starts.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the login screen from the profile tab, the way the user does. */
    LoginActivity openLogin(Activity main) {
        // The main activity is paused and stopped before login is built from the captured Intent,
        // as when the real login screen covers it.
        click(main, R.id.main_tab_my);
        click(main, R.id.my_login);
        Intent intent = shadowOf(main).getNextStartedActivity();
        app.pause().stop();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_user)).setText(phone);
        ((EditText) login.findViewById(R.id.login_paw)).setText(password);
        click(login, R.id.login_btn);
    }

    /** Logs in and comes back to the main screen. */
    Activity logIn(String phone, String password) throws Exception {
        // Waits until the login screen finishes itself, which happens only after a successful
        // answer, then restarts and resumes main so it refreshes for the logged-in user.
        Activity main = launch();
        LoginActivity login = openLogin(main);
        submit(login, phone, password);
        waitFor("login", login::isFinishing);
        app.restart().start().resume();
        return main;
    }

    @Test
    public void loginChecksInput() throws Exception {
        LoginActivity login = openLogin(launch());
        // Validation order: a blank account is rejected first, then a ten-digit phone, then a
        // five-character password; none of them logs the user in.
        submit(login, " ", "123456");
        assertEquals("请填写账号", ShadowToast.getTextOfLatestToast());
        submit(login, "1380013800", "123456");
        assertEquals("无效的手机格式", ShadowToast.getTextOfLatestToast());
        submit(login, "13800138000", "12345");
        assertEquals("密码最少6位", ShadowToast.getTextOfLatestToast());
        assertFalse(MyFragment.isLoggedIn);
    }

    @Test
    public void loginStoresUserOrToastsWhy() throws Exception {
        LoginActivity login = openLogin(launch());
        // A wrong password leaves the login screen open.
        submit(login, "13800138000", "654321");
        waitForToast("密码错误");
        assertFalse(login.isFinishing());

        submit(login, "13800138000", "123456");
        waitForToast("登录成功!");
        assertTrue(login.isFinishing());
        assertTrue(MyFragment.isLoggedIn);
        // The logged-in user is read back from preferences, showing that it was serialized there.
        UserBean.DataBean user = (UserBean.DataBean) MainActivity.prefs.get("user");
        assertEquals("1001", user.getUser_id());
        assertEquals("王小明", user.getUser_user());
        assertEquals("http://api.example/avatar/u1001.png", user.getImg());
        assertFalse(user.getToken().isEmpty());
        // The phone number and password went over TLS only, never in the clear.
        assertFalse(server.plainServices.contains("App.User_User.Login"));

        // With the server stopped, a fresh login screen reports the network failure toast.
        server.stop();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(again, "13800138000", "123456");
        waitForToast("网路异常,请稍后再进行登录.");
    }

    @Test
    public void loginScreenLinks() throws Exception {
        LoginActivity login = openLogin(launch());
        click(login, R.id.login_zc);
        assertEquals(RegisterActivity.class.getName(), started(login));
        click(login, R.id.login_wjmm);
        assertEquals(ForgetPassWordActivity.class.getName(), started(login));
        click(login, R.id.ac_back);
        assertTrue(login.isFinishing());
    }

    @Test
    public void profileLoggedOut() throws Exception {
        Activity main = launch();
        click(main, R.id.main_tab_my);
        click(main, R.id.ic_my_set);
        assertEquals(LoginActivity.class.getName(), started(main));
        // While logged out, both the settings icon and the head lead to login.
        click(main, R.id.my_head);
        assertEquals(LoginActivity.class.getName(), started(main));
        click(main, R.id.my_feedback);
        assertEquals(FeedbackActivity.class.getName(), started(main));
        click(main, R.id.my_about_us);
        assertEquals(AboutUsActivity.class.getName(), started(main));
        click(main, R.id.my_update);
        assertEquals("目前已是最新版本", ShadowToast.getTextOfLatestToast());
        click(main, R.id.my_clear_cache);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        // History needs a login: it only toasts, and no activity is started.
        click(main, R.id.my_history);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void profileLoggedIn() throws Exception {
        Activity main = logIn("15900001111", "abcdef");
        // After login the profile shows the user's name in place of the login prompt and hides the
        // my_hide view.
        assertEquals("李华", text(main, R.id.my_login));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.my_hide).getVisibility());
        ImageView head = main.findViewById(R.id.my_head);
        // This account has no avatar from the server, so the head keeps the built-in drawable.
        assertEquals(R.drawable.ic_my_head, shadowOf(head.getDrawable()).getCreatedFromResId());
        click(main, R.id.my_history);
        assertEquals(HistoriesActivity.class.getName(), started(main));
        click(main, R.id.ic_my_set);
        assertEquals(PersonalInformationActivity.class.getName(), started(main));
        // Logged in, the settings icon and the head lead to the personal information screen
        // instead.
        click(main, R.id.my_head);
        assertEquals(PersonalInformationActivity.class.getName(), started(main));
    }

    @Test
    public void profileShowsAvatarFromServer() throws Exception {
        Activity main = logIn("13800138000", "123456");
        ImageView head = main.findViewById(R.id.my_head);
        // Glide puts the server's image, scaled to the view, in place of the default head.
        waitFor("avatar", () -> head.getDrawable() instanceof BitmapDrawable
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.ic_my_head);
    }

    @Test
    public void favouritesLoggedOutShowEmptyState() throws Exception {
        Activity main = launch();
        click(main, R.id.main_tab_collect);
        // Logged out, the favourites tab shows the empty state and hides the edit button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.collect_null).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.collect_compile).getVisibility());
        // The empty state's button switches to the news tab, whose fragment becomes visible.
        click(main, R.id.collect_toHome);
        assertEquals("资讯", text(main, R.id.main_menu_name));
        assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentByTag("资讯").isVisible());
    }

    @Test
    public void favouritesLoggedInWithNoneShowEmptyState() throws Exception {
        Activity main = logIn("15900001111", "abcdef");
        click(main, R.id.main_tab_collect);
        // This account has no favourites, so the empty state appears once the reply arrives.
        waitFor("empty state", () -> main.findViewById(R.id.collect_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouritesLoggedIn() throws Exception {
        Activity main = logIn("13800138000", "123456");
        click(main, R.id.main_tab_collect);
        RecyclerView list = main.findViewById(R.id.gr_sc_recycler);
        waitFor("favourites", () -> list.getChildCount() == 3);
        assertEquals("地铁新线今日开通运营", text(main, R.id.item_collect_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.collect_compile).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.collect_null).getVisibility());
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) main.findViewById(R.id.gr_sc_SmartRefreshLayout)).autoRefresh();
        // A refresh reloads the list; the count staying at 3 shows the old rows are not kept
        // alongside the new ones.
        waitFor("reloaded", () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void favouritesNetworkErrorToastsAndStopsProgress() throws Exception {
        logIn("13800138000", "123456");
        // Stopping the server before relaunch makes the favourites request fail, and the progress
        // bar must still hide.
        server.stop();
        Activity main = launch();
        waitFor("toast", () -> ShadowToast.showedToast("请求收藏数据失败"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.favorite_progressBar).getVisibility());
    }

    @Test
    public void editModeDeletesFavourites() throws Exception {
        Activity main = logIn("13800138000", "123456");
        // Settles first, so the menu collapse that follows the first news page does not overlap
        // the edit-mode checks.
        settle(main);
        click(main, R.id.main_tab_collect);
        RecyclerView list = main.findViewById(R.id.gr_sc_recycler);
        waitFor("favourites", () -> list.getChildCount() == 3);
        View delete = list.getChildAt(1).findViewById(R.id.item_collect_delete);
        // Outside edit mode the delete buttons are gone.
        assertEquals(View.GONE, delete.getVisibility());

        // Entering edit mode relabels the button, sets the static flag, collapses the menu and
        // rebinds the rows with delete shown.
        click(main, R.id.collect_compile);
        assertEquals("网络保存", text(main, R.id.collect_compile));
        assertTrue(CollectFragment.editMode);
        waitFor("menu collapsed", () -> !MainActivityTest.tabsShown((MainActivity) main));
        waitFor("rows with delete", () -> list.getChildCount() == 3
                && list.getChildAt(1).findViewById(R.id.item_collect_delete).getVisibility() == View.VISIBLE);
        list.getChildAt(1).findViewById(R.id.item_collect_delete).performClick();
        // Deleting row 1 of 3 leaves 2 once the server confirms.
        waitFor("row removed", () -> list.getAdapter().getItemCount() == 2);

        // Leaving edit mode toasts the upload, expands the menu and reloads; the second row is
        // then the former third, with delete hidden again.
        click(main, R.id.collect_compile);
        assertEquals("编辑", text(main, R.id.collect_compile));
        assertEquals("上传网路成功", ShadowToast.getTextOfLatestToast());
        waitFor("menu expanded", () -> MainActivityTest.tabsShown((MainActivity) main));
        waitFor("reloaded without the deleted one", () -> list.getChildCount() == 2
                && list.getChildAt(1).findViewById(R.id.item_collect_delete).getVisibility() == View.GONE);
        assertEquals("广州塔灯光秀升级", ((TextView) list.getChildAt(1).findViewById(R.id.item_collect_title)).getText().toString());
    }
}
