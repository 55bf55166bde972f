/*
 * Shows the account page, where the header and every row react to the static isLoggedIn flag.
 * onCreateView inflates the layout and binds its views. onStart then fills in the user name and
 * avatar from MainActivity.prefs when the flag is set. onViewClicked sends each tapped item either
 * to another activity or to a toast. Every touchable area also collapses the MainActivity menu
 * without consuming the event, so the same touch still reaches onViewClicked. isLoggedIn is public
 * and static, so every instance shares one value, and nothing in this class writes it.
 */
package com.valnerix.hp.socialinformation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valnerix.hp.socialinformation.R;
import com.valnerix.hp.socialinformation.activity.AboutUsActivity;
import com.valnerix.hp.socialinformation.activity.FeedbackActivity;
import com.valnerix.hp.socialinformation.activity.HistoriesActivity;
import com.valnerix.hp.socialinformation.activity.LoginActivity;
import com.valnerix.hp.socialinformation.activity.MainActivity;
import com.valnerix.hp.socialinformation.activity.PersonalInformationActivity;
import com.valnerix.hp.socialinformation.bean.UserBean;
import com.valnerix.hp.socialinformation.util.ToastUtils;

public class MyFragment extends Fragment {
    @BindView(R.id.my_head)
    ImageView myHead;
    @BindView(R.id.my_login)
    TextView myLogin;
    @BindView(R.id.my_hide)
    TextView myHide;
    @BindView(R.id.my_bg)
    View myBg;
    @BindView(R.id.my_cL)
    ConstraintLayout myCL;
    @BindView(R.id.my_layout)
    LinearLayout myLayout;
    @BindView(R.id.my_feedback)
    RelativeLayout myFeedback;
    @BindView(R.id.my_update)
    RelativeLayout myUpdate;
    @BindView(R.id.my_about_us)
    RelativeLayout myAboutUs;
    @BindView(R.id.my_clear_cache)
    RelativeLayout myClearCache;
    @BindView(R.id.my_history)
    RelativeLayout myHistory;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after that the
     * bound view fields are null.
     */
    Unbinder unbinder;

    /**
     * Host activity captured in onCreateView and used afterwards as the Context for intents, Glide
     * loads and toasts.
     */
    private Activity activity;

    /**
     * Read by onStart and onViewClicked; both the header content and which activity a tap opens
     * depend on it.
     */
    public static boolean isLoggedIn = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the logged-in case touches the header; when the flag is false the views are left as
        // they are.
        if (isLoggedIn) {
            // instanceof is false for a missing entry as well as for a wrong type, so the cast on
            // the next line cannot throw ClassCastException.
            if (MainActivity.prefs.get("user") instanceof UserBean.DataBean) {
                UserBean.DataBean user = (UserBean.DataBean) MainActivity.prefs.get("user");
                myLogin.setText(user.getUser_user());
                String imgUrl = (String) user.getImg();
                // A null image URL falls back to the bundled default avatar instead of leaving the
                // previous picture in place.
                if (imgUrl != null) {
                    // Glide fetches and decodes the image as a bitmap asynchronously, and the
                    // result is set on myHead when it is ready.
                    Glide.with(activity).asBitmap().load(imgUrl).into(myHead);
                } else {
                    myHead.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_head));
                }
                // INVISIBLE rather than GONE keeps the space this view occupies, so the rest of
                // the layout does not shift.
                myHide.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ToastUtils.currentActivity is a static field, so this points it at this fragment's
        // activity for every later ToastUtils.show call.
        ToastUtils.currentActivity = activity;
        setTouchListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListeners() {
        myBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.collapseMenu();
                return false;
            }
        });
        myCL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.collapseMenu();
                return false;
            }
        });
        myFeedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.collapseMenu();
                return false;
            }
        });
        myUpdate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.collapseMenu();
                return false;
            }
        });
        myAboutUs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.collapseMenu();
                return false;
            }
        });
        myClearCache.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.collapseMenu();
                return false;
            }
        });
        myHistory.setOnTouchListener(new View.OnTouchListener() {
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
        // Unbinding nulls the bound view fields so the fragment does not keep the destroyed view
        // hierarchy; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }


    /**
     * One handler serves all eight ids, and the id picks the branch. Example: with isLoggedIn
     * false, tapping the settings icon or the head opens LoginActivity; with it true, both open
     * PersonalInformationActivity. The login text opens LoginActivity whatever the flag.
     */
    @OnClick({R.id.ic_my_set, R.id.my_head, R.id.my_login, R.id.my_feedback, R.id.my_update, R.id.my_about_us, R.id.my_clear_cache, R.id.my_history})
    public void onViewClicked(View view) {
        // Collapsing first means any of these clicks also closes the menu before navigation or a
        // toast.
        MainActivity.collapseMenu();
        Intent intent;
        switch (view.getId()) {
            case R.id.ic_my_set:
                if (isLoggedIn) {
                    intent = new Intent(activity, PersonalInformationActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_head:
                if (isLoggedIn) {
                    intent = new Intent(activity, PersonalInformationActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_login:
                intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.my_feedback:
                intent = new Intent(activity, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.my_update:
                // Only a fixed toast is shown; no request or version check happens in this branch.
                ToastUtils.showToast(activity, "目前已是最新版本");
                break;
            case R.id.my_about_us:
                intent = new Intent(activity, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.my_clear_cache:
                ToastUtils.showToast(activity, "清理完成");
                break;
            case R.id.my_history:
                // History requires the flag: without it a prompt toast is shown and no activity
                // starts.
                if (isLoggedIn) {
                    intent = new Intent(activity, HistoriesActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(activity, "请先登录");
                }
                break;
        }
    }
}
