/*
 * Shows a paged news list loaded over HTTP, with pull-to-refresh, load-more and six sidebar tiles
 * that slide in and open channel pages. onViewCreated runs a fixed order: findViews fills the tile
 * fields and the static scroll and refresh views from the activity, loadNews sends the first
 * request, and the adapter, refresh listeners, touch listeners and entrance animations follow.
 * Several of those later steps use findViews' fields without a null check. Refresh resets
 * pageNumber and clears the list, while load-more advances it. Both then call loadNews, whose
 * callbacks append results, step the page back on failure and stop the refresh layout.
 * MainActivity's menu is expanded on creation and collapsed by touches or after a successful load.
 */
package com.valnerix.hp.socialinformation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valnerix.hp.socialinformation.R;
import com.valnerix.hp.socialinformation.activity.HomeActivity;
import com.valnerix.hp.socialinformation.activity.MainActivity;
import com.valnerix.hp.socialinformation.activity.SearchActivity;
import com.valnerix.hp.socialinformation.adapter.ImportantNewsAdapter;
import com.valnerix.hp.socialinformation.bean.ImportantNewsBean;
import com.valnerix.hp.socialinformation.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Home news list. The scroll view and refresh layout are static so the static scrollToTop can
 * reach them without an instance; they are cleared when this view is destroyed.
 */
public class HomeFragment extends Fragment {

	@BindView(R.id.home_RecyclerView)
	RecyclerView homeRecyclerView;
	@BindView(R.id.home_search)
	LinearLayout homeSearch;
	@BindView(R.id.home_ProgressBar)
	ProgressBar homeProgressBar;
	/**
	 * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView. After that the
	 * bound views are null, so code that runs late, such as a network callback, has to null-check
	 * them, as onSuccess does for homeProgressBar.
	 */
	Unbinder unbinder;
	/**
	 * Host activity captured in onCreateView. findViews, onDestroyView and the intents all work
	 * through it rather than through the fragment's own view.
	 */
	private Activity activity;
	// 侧栏
	private ConstraintLayout currentPoliticsLayout;
	private ConstraintLayout articleCantoneseLayout;
	private ConstraintLayout commentLayout;
	private ConstraintLayout deepReadingLayout;
	private ConstraintLayout deepReadingTreasureLayout;
	private ConstraintLayout completeRecreationLayout;
	// 滚动布局
	public static ScrollView homeScrollView;
	// 刷新
	public static SmartRefreshLayout smartRefreshLayout;
	/**
	 * Holds the shown items. A refresh clears the list that getData returns, and each successful
	 * load appends to it with addData.
	 */
	private ImportantNewsAdapter adapter;
	/**
	 * Page sent as the "page" parameter. The first listener in initRefresh resets it to 1 and the
	 * second adds 1, so results from page 2 onward are appended. A failed load steps it back.
	 */
	int pageNumber = 1;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
																													 @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_home, container, false);
		activity = getActivity();
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run first, because initRefresh, setTouchListeners, playEntranceAnimations and
		// onStart use the fields it fills without null checks.
		findViews();
		// Sends the request for page 1 at once. The adapter assigned below is read only in the
		// asynchronous callback.
		loadNews();
		homeRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

		initRefresh();
		adapter = new ImportantNewsAdapter(activity);
		homeRecyclerView.setAdapter(adapter);
		setTouchListeners();
		playEntranceAnimations();
		// The menu opened here closes on any touch of the list or scroll view, or 1500 ms after a
		// load that returns a list.
		MainActivity.expandMenu();

		scrollToTop();
	}

	/**
	 * Posts service, channel and the current pageNumber as parameters to the news endpoint. The
	 * page is read when the request is built, so the refresh and load-more listeners set
	 * pageNumber before calling this.
	 */
	private void loadNews() {
		scrollToTop();
		OkGo.<String>post("http://news-api.example/api/public/")
						.params("service", "App.Mixed_Oeeee.Zx")
						.params("channel", "yaowen")
						.params("page", pageNumber)
						.execute(new StringCallback() {

							@Override
							public void onSuccess(Response<String> response) {
								// Wraps the raw body so the code can be checked before the data is
								// parsed into ImportantNewsBean.
								ToastUtils.JsonResponse r = new ToastUtils.JsonResponse(response.body());
								// Only code 200 with a non-null list changes the list. Any other
								// code steps the page back, shows a toast and leaves the list and
								// progress bar as they are.
								if (r.getCode() == 200) {

									scrollToTop();
									List<ImportantNewsBean.DataBean> list = r.parse(ImportantNewsBean.class).getData();
									if (list != null) {
										if (homeProgressBar != null) {
											homeProgressBar.setVisibility(View.INVISIBLE);
											// The menu collapses 1500 ms later, on the main thread
											// like every other change to the views.
											scrollToTop();
											homeProgressBar.postDelayed(new Runnable() {
												@Override
												public void run() {
													MainActivity.collapseMenu();
												}
											}, 1500);
										}
										// Appends even when the progress bar has already been
										// unbound, since only the bar and the menu handling sit
										// inside that null check.
										adapter.addData(list);
									}
								} else {
									// Keeps the page at 1 or above. For example, a failed
									// load-more of page 3 returns it to 2, so the next load-more
									// asks for page 3 again. A failed first page stays at 1.
									if (pageNumber > 1) {
										pageNumber--;
									}
									ToastUtils.show("首页面 资讯 请求数据失败,Code != 200");
								}
								// Runs for every success response, whatever its code, so the
								// header or footer stops spinning.
								finishRefresh();
							}

							@Override
							public void onError(Response<String> response) {
								super.onError(response);
								// Same rollback as for a non-200 code.
								if (pageNumber > 1) {
									pageNumber--;
								}
								// Called before the activity check, so the layout stops even when
								// no toast is shown.
								finishRefresh();
								// activity is set only in onCreateView, so the toast is skipped if
								// no view was ever created.
								if (activity == null) {
									return;
								}
								ToastUtils.show("首页面 资讯 请求数据失败");
							}
						});
	}

	/**
	 * 刷新
	 */
	private void initRefresh() {

		// smartRefreshLayout comes from findViews and is dereferenced here without a null check.
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageNumber = 1;
				// The list is cleared in place before the reload, so page 1 results replace the
				// old items instead of following them. With no adapter yet, nothing is requested.
				if (adapter != null) {
					List<ImportantNewsBean.DataBean> list = adapter.getData();
					if (list != null) {
						list.clear();
					}
					loadNews();
				}
			}
		});

		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {

				// Advanced before the request. A failure undoes it in either callback.
				++pageNumber;
				loadNews();
			}
		});
	}

	private void finishRefresh() {
		// Null-checked because this static field is set only by findViews and cleared with the view.
		if (smartRefreshLayout != null) {
			// Both are called because the callbacks do not know whether a refresh or a load-more
			// started the request.
			smartRefreshLayout.finishRefresh();
			smartRefreshLayout.finishLoadMore();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the three bound fields and detaches the click listeners. The static views are
		// cleared too, unless a newer HomeFragment has found its own already, so that they no
		// longer hold the destroyed activity.
		unbinder.unbind();
		if (homeScrollView == activity.findViewById(R.id.home_ScrollView)) {
			homeScrollView = null;
			smartRefreshLayout = null;
		}
	}

	/**
	 * Each listener returns false, so the touch is not consumed and the view still scrolls. The
	 * menu is collapsed on every event, moves included.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setTouchListeners() {

		homeScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MainActivity.collapseMenu();
				return false;
			}
		});

		homeRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MainActivity.collapseMenu();
				return false;
			}
		});
	}

	/**
	 * Each tile slides in from 1000 px to the left while fading from transparent to opaque. Every
	 * next tile's set is started from the previous set's onAnimationStart, so all six begin almost
	 * together. Durations grow by 100 ms to stagger the ends: the first tile lands at about 1000
	 * ms, the sixth at about 1500 ms.
	 */
	private void playEntranceAnimations() {

		final TranslateAnimation translateAnimation = new TranslateAnimation(-1000, 0, 0, 0);
		final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		final AnimationSet set = new AnimationSet(true);
		set.setFillEnabled(true);//使其可以控制填充效果
		set.setFillAfter(true);//动画执行完后是否停留在执行完的状态
		set.setDuration(1000);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);

		// The tile is made visible before animating, and fillAfter keeps it at the end position
		// once its set finishes.
		currentPoliticsLayout.setVisibility(View.VISIBLE);
		currentPoliticsLayout.startAnimation(set);

		// Attached after startAnimation. The set actually starts on a later draw pass, so this
		// listener still receives onAnimationStart.
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				final TranslateAnimation translateAnimation = new TranslateAnimation(-1000, 0, 0, 0);
				final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
				final AnimationSet set = new AnimationSet(true);
				set.setFillEnabled(true);//使其可以控制填充效果
				set.setFillAfter(true);//动画执行完后是否停留在执行完的状态
				set.setDuration(1000 + 100);
				set.addAnimation(translateAnimation);
				set.addAnimation(alphaAnimation);

				articleCantoneseLayout.setVisibility(View.VISIBLE);
				articleCantoneseLayout.startAnimation(set);
				// Puts the scroll view back at the top as the tiles begin to appear.
				scrollToTop();
				set.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						final TranslateAnimation translateAnimation = new TranslateAnimation(-1000, 0, 0, 0);
						final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
						final AnimationSet set = new AnimationSet(true);
						set.setFillEnabled(true);//使其可以控制填充效果
						set.setFillAfter(true);//动画执行完后是否停留在执行完的状态
						set.setDuration(1000 + 200);
						set.addAnimation(translateAnimation);
						set.addAnimation(alphaAnimation);

						commentLayout.setVisibility(View.VISIBLE);
						commentLayout.startAnimation(set);

						set.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								final TranslateAnimation translateAnimation = new TranslateAnimation(-1000, 0, 0, 0);
								final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
								final AnimationSet set = new AnimationSet(true);
								set.setFillEnabled(true);//使其可以控制填充效果
								set.setFillAfter(true);//动画执行完后是否停留在执行完的状态
								set.setDuration(1000 + 300);
								set.addAnimation(translateAnimation);
								set.addAnimation(alphaAnimation);

								deepReadingLayout.setVisibility(View.VISIBLE);
								deepReadingLayout.startAnimation(set);

								set.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {
										final TranslateAnimation translateAnimation = new TranslateAnimation(-1000, 0, 0, 0);
										final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
										final AnimationSet set = new AnimationSet(true);
										set.setFillEnabled(true);//使其可以控制填充效果
										set.setFillAfter(true);//动画执行完后是否停留在执行完的状态
										set.setDuration(1000 + 400);
										set.addAnimation(translateAnimation);
										set.addAnimation(alphaAnimation);

										deepReadingTreasureLayout.setVisibility(View.VISIBLE);
										deepReadingTreasureLayout.startAnimation(set);


										set.setAnimationListener(new Animation.AnimationListener() {
											@Override
											public void onAnimationStart(Animation animation) {

												final TranslateAnimation translateAnimation = new TranslateAnimation(-1000, 0, 0, 0);
												final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
												final AnimationSet set = new AnimationSet(true);
												set.setFillEnabled(true);//使其可以控制填充效果
												set.setFillAfter(true);//动画执行完后是否停留在执行完的状态
												set.setDuration(1000 + 500);
												set.addAnimation(translateAnimation);
												set.addAnimation(alphaAnimation);

												completeRecreationLayout.setVisibility(View.VISIBLE);
												// Last tile in the chain. Its listener's callbacks
												// are empty, so nothing follows.
												completeRecreationLayout.startAnimation(set);
											}

											@Override
											public void onAnimationEnd(Animation animation) {

											}

											@Override
											public void onAnimationRepeat(Animation animation) {

											}
										});
									}

									@Override
									public void onAnimationEnd(Animation animation) {

									}

									@Override
									public void onAnimationRepeat(Animation animation) {

									}
								});
							}

							@Override
							public void onAnimationEnd(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});
					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Looks these up on the activity, not on the fragment's view. The static fields keep whatever
	 * is found, null included, which is why scrollToTop and finishRefresh check for null.
	 */
	private void findViews() {
		currentPoliticsLayout = activity.findViewById(R.id.home_currentPolitics);
		articleCantoneseLayout = activity.findViewById(R.id.home_articleCantonese);
		commentLayout = activity.findViewById(R.id.home_comment);
		deepReadingLayout = activity.findViewById(R.id.home_deepReading);
		deepReadingTreasureLayout = activity.findViewById(R.id.home_deepReadingtreasure);
		completeRecreationLayout = activity.findViewById(R.id.home_completeRecreation);
		homeScrollView = activity.findViewById(R.id.home_ScrollView);
		smartRefreshLayout = activity.findViewById(R.id.home_SmartRefreshLayout);
	}

	/**
	 * setOnScrollChangeListener on View needs API 23, hence RequiresApi M. Both static views are
	 * used without null checks, relying on findViews having run in onViewCreated.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onStart() {

		super.onStart();
		// Same double post as in scrollToTop. The inner runnable is queued only when the outer one
		// runs, which puts the scroll one more turn of the message queue later.
		homeScrollView.post(new Runnable() {
			@Override
			public void run() {
				homeScrollView.post(new Runnable() {
					// 设置滚动视图滚动到顶部
					@Override
					public void run() {
						homeScrollView.fullScroll(ScrollView.FOCUS_UP);
						// 设置刷新布局的相关开关
						smartRefreshLayout.setEnableAutoLoadMore(true);
						smartRefreshLayout.setEnableHeaderTranslationContent(true);
						smartRefreshLayout.setEnableFooterTranslationContent(true);
					}
				});
			}
		});

		homeScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// 按滚动位置切换刷新布局的设置
				if (scrollY < 839) {
					smartRefreshLayout.setDisableContentWhenRefresh(true);
				} else {
					smartRefreshLayout.setDisableContentWhenRefresh(false);
				}
			}
		});
	}

	/**
	 * Reached through the binding's click listeners. Each sidebar tile opens HomeActivity with a
	 * display title and a channel id string as extras, and the search bar opens SearchActivity
	 * with no extras. Any other id does nothing.
	 */
	@OnClick({R.id.home_currentPolitics, R.id.home_articleCantonese, R.id.home_comment, R.id.home_deepReading,
										R.id.home_deepReadingtreasure, R.id.home_completeRecreation, R.id.home_search})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.home_currentPolitics:
				startActivity(new Intent(activity, HomeActivity.class).putExtra("title", "时政").putExtra("channel", "164"));
				break;
			case R.id.home_articleCantonese:
				startActivity(new Intent(activity, HomeActivity.class).putExtra("title", "粤头条").putExtra("channel", "191"));
				break;
			case R.id.home_comment:
				startActivity(new Intent(activity, HomeActivity.class).putExtra("title", "评论").putExtra("channel", "167"));
				break;
			case R.id.home_deepReading:
				startActivity(new Intent(activity, HomeActivity.class).putExtra("title", "深阅读").putExtra("channel", "168"));
				break;
			case R.id.home_deepReadingtreasure:
				startActivity(new Intent(activity, HomeActivity.class).putExtra("title", "财富").putExtra("channel", "314"));
				break;
			case R.id.home_completeRecreation:
				startActivity(new Intent(activity, HomeActivity.class).putExtra("title", "全娱乐").putExtra("channel", "179"));
				break;
			case R.id.home_search:
				startActivity(new Intent(activity, SearchActivity.class));
				break;
		}
	}

	/**
	 * Does nothing unless both static views are set, so it is a no-op before findViews and after
	 * onDestroyView clears them. When it does run, it also re-enables auto load-more and header
	 * and footer content translation.
	 */
	public static void scrollToTop() {
		if (homeScrollView != null && smartRefreshLayout != null) {

			homeScrollView.post(new Runnable() {
				@Override
				public void run() {
					homeScrollView.post(new Runnable() {
						// 设置滚动视图滚动到顶部
						@Override
						public void run() {
							homeScrollView.fullScroll(ScrollView.FOCUS_UP);
							// 设置刷新布局的相关开关
							smartRefreshLayout.setEnableAutoLoadMore(true);
							smartRefreshLayout.setEnableHeaderTranslationContent(true);
							smartRefreshLayout.setEnableFooterTranslationContent(true);
						}
					});
				}
			});
		}
	}
}
