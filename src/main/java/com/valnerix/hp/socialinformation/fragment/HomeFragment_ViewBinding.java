/*
 * Wires HomeFragment's ButterKnife bindings. The constructor finds each required view in the
 * source layout, fills the fragment's three view fields and routes seven click listeners to
 * onViewClicked; unbind undoes all of it. The view references are kept only so unbind can detach
 * their listeners. An instance lives from ButterKnife.bind in onCreateView to unbinder.unbind in
 * onDestroyView, and unbind works only once.
 */
package com.valnerix.hp.socialinformation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.hp.socialinformation.R;

public class HomeFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, so a second unbind sees null and throws.
	 */
	private HomeFragment target;

	private View searchView;

	private View currentPoliticsView;

	private View articleCantoneseView;

	private View commentView;

	private View deepReadingView;

	private View deepReadingTreasureView;

	private View completeRecreationView;

	@UiThread
	public HomeFragment_ViewBinding(final HomeFragment target, View source) {
		this.target = target;

		View view;
		// The required-view helpers throw IllegalStateException quoting the given description when
		// the id is missing or the view has the wrong type.
		target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_RecyclerView, "field 'homeRecyclerView'", RecyclerView.class);
		// home_search is both a field and a click target, so it is looked up once and then cast.
		// The other tiles are click targets only.
		view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'onViewClicked'");
		target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", LinearLayout.class);
		searchView = view;
		// The listener captures target, keeping the fragment reachable from the view until unbind
		// removes the listener.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.homeProgressBar = Utils.findRequiredViewAsType(source, R.id.home_ProgressBar, "field 'homeProgressBar'", ProgressBar.class);
		view = Utils.findRequiredView(source, R.id.home_currentPolitics, "method 'onViewClicked'");
		currentPoliticsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.home_articleCantonese, "method 'onViewClicked'");
		articleCantoneseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.home_comment, "method 'onViewClicked'");
		commentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.home_deepReading, "method 'onViewClicked'");
		deepReadingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.home_deepReadingtreasure, "method 'onViewClicked'");
		deepReadingTreasureView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.home_completeRecreation, "method 'onViewClicked'");
		completeRecreationView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeFragment target = this.target;
		// A second call fails here instead of dereferencing the already nulled views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.homeRecyclerView = null;
		target.homeSearch = null;
		target.homeProgressBar = null;

		// Listeners are removed before the references are dropped, so the views stop calling into
		// the fragment.
		searchView.setOnClickListener(null);
		searchView = null;
		currentPoliticsView.setOnClickListener(null);
		currentPoliticsView = null;
		articleCantoneseView.setOnClickListener(null);
		articleCantoneseView = null;
		commentView.setOnClickListener(null);
		commentView = null;
		deepReadingView.setOnClickListener(null);
		deepReadingView = null;
		deepReadingTreasureView.setOnClickListener(null);
		deepReadingTreasureView = null;
		completeRecreationView.setOnClickListener(null);
		completeRecreationView = null;
	}
}
