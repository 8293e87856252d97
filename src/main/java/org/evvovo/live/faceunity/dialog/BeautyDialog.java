/*
 * Shows a full-width dialog anchored to the bottom of the screen, with three tabs: beauty sliders,
 * a face shape list and a filter list with a strength slider. The three pages are stacked in one
 * FrameLayout, and selecting a tab changes only which page is visible. Each seek bar maps its
 * integer value over maxProgress to a 0..1 fraction and writes it to the BeautyParams singleton on
 * every change. The value is saved to preferences only when the finger lifts. Choosing a filter
 * sets the BeautyParams filter index through the filter adapter's listener.
 */
package org.evvovo.live.faceunity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.ixvatra.chat.utils.common.ResUtils;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.evvovo.live.faceunity.R;
import org.evvovo.live.faceunity.BeautyParams;
import org.evvovo.live.faceunity.PreferenceUtils;

/**
 * 美颜参数设置对话框
 */
public class BeautyDialog extends Dialog {

	private static final String TAG = "App/" + BeautyDialog.class.getSimpleName();

	/**
	 * Used for string resources, display metrics and building the two adapters.
	 */
	private Context context;
	private TabLayout tabLayout;
	private FrameLayout frameLayout;

	private View beautyView;
	private View faceView;
	private View filterView;

	private FaceChooseAdapter faceAdapter;
	private BeautyFilterAdapter filterAdapter;
	/**
	 * Scale between seek bar integers and BeautyParams fractions: a stored 0.35 is shown as 35,
	 * and a value of 35 maps back to 0.35.
	 */
	private float maxProgress = 100;

	public BeautyDialog (Context context) {
		super(context, R.style.BeautyDialog);
		this.context = context;
	}

	@Override
	protected void onCreate (@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view must be set first, because setupWindow looks up the tab layout and
		// frame in it and setupContent uses both fields.
		setContentView(R.layout.loveshow_layout_beauty_tablayout);
		setCanceledOnTouchOutside(true);

		setupWindow();
		setupContent();
	}

	private void setupWindow () {
		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Taking the full screen width, together with bottom gravity, makes the dialog span the
		// bottom edge.
		wlp.width = context.getResources().getDisplayMetrics().widthPixels;
		window.setGravity(Gravity.BOTTOM); //窗口显示的位置,此处为底部
		window.setAttributes(wlp);

		tabLayout = (TabLayout)findViewById(R.id.beauty_tab_id);
		frameLayout = (FrameLayout)findViewById(R.id.frame_id);
	}

	/**
	 * setupTabs must run before getTabAt(0) below, and the page setup methods must run before
	 * addView, because they create the three page views that would otherwise still be null.
	 */
	private void setupContent () {
		//顺序不能乱，必须以下顺序
		setupTabs();
		setupBeautyPage();
		setupFacePage();
		setupFilterPage();

		// Clears the frame so that it holds exactly the three stacked pages.
		frameLayout.removeAllViews();
		frameLayout.addView(beautyView);
		frameLayout.addView(faceView);
		frameLayout.addView(filterView);

		// Only the beauty page starts visible, which matches tab 0 being selected below.
		faceView.setVisibility(View.GONE);
		filterView.setVisibility(View.GONE);

		// The tab is selected before the listener is attached, so this first selection does not
		// reach the listener and the initial visibility set above stands.
		tabLayout.getTabAt(0).select();
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected (TabLayout.Tab tab) {
				// The page is picked by matching tab text against the string resources, so the tab
				// labels must come from these same strings; any tab that matches neither of the
				// first two shows the filter page.
				if (context.getResources().getString(R.string.loveshow_host_beauty_tab1).equals(tab.getText())) {
					filterView.setVisibility(View.GONE);
					faceView.setVisibility(View.GONE);
					beautyView.setVisibility(View.VISIBLE);
				} else if (context.getResources().getString(R.string.loveshow_host_beauty_tab2).equals(tab.getText())) {
					filterView.setVisibility(View.GONE);
					beautyView.setVisibility(View.GONE);
					faceView.setVisibility(View.VISIBLE);
				} else {
					beautyView.setVisibility(View.GONE);
					faceView.setVisibility(View.GONE);
					filterView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onTabUnselected (TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected (TabLayout.Tab tab) {

			}
		});
	}

	private void setupTabs () {
		tabLayout.removeAllTabs();
		tabLayout.addTab(tabLayout.newTab().setText(context.getResources().getString(R.string.loveshow_host_beauty_tab1)));
		tabLayout.addTab(tabLayout.newTab().setText(context.getResources().getString(R.string.loveshow_host_beauty_tab2)));
		tabLayout.addTab(tabLayout.newTab().setText(context.getResources().getString(R.string.loveshow_host_beauty_tab3)));

		// adjustTabStrip is posted to run later on the UI thread so the tab views can be measured
		// before their measured widths feed the margin math.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				adjustTabStrip(tabLayout);
			}
		});
	}

	/**
	 * The view is inflated only once, but the seek bars are re-initialised from the current
	 * BeautyParams values on every call; codes 1 to 4 tell BeautyProgressListener which parameter
	 * each bar drives.
	 */
	private void setupBeautyPage () {
		if (beautyView == null) {
			beautyView = getLayoutInflater().inflate(R.layout.loveshow_layout_beauty, null);
		}
		initSeekBar(beautyView, R.id.beauty_face_id,  1, BeautyParams.getInstance().cheekThinning);
		initSeekBar(beautyView, R.id.beauty_id,  2, BeautyParams.getInstance().whiteness);
		initSeekBar(beautyView, R.id.beauty_skip_id,  3, BeautyParams.getInstance().skinSkip);
		initSeekBar(beautyView, R.id.beauty_eye_id,  4, BeautyParams.getInstance().eyeEnlarging);
	}

	/**
	 * Attaches the listener for the given type code, hides the value popup, and sets progress to
	 * the fraction times maxProgress, truncated (0.357 becomes 35).
	 */
	private DiscreteSeekBar initSeekBar(View view, @IdRes int id, int type, float progress){
		DiscreteSeekBar seekBar = (DiscreteSeekBar)view.findViewById(id);
		seekBar.setOnProgressChangeListener(new BeautyProgressListener(type));
		seekBar.setIndicatorPopupEnabled(false);
		seekBar.setProgress((int) ((maxProgress * progress)));

		return seekBar;
	}

	/**
	 * The face names are listed in the order item4, item3, item1, item2 so that each position
	 * lines up with FaceChooseAdapter's icon array; that position is what reaches
	 * BeautyParams.setFaceChoosePos.
	 */
	private void setupFacePage() {
		if(faceView == null) {
			faceView = getLayoutInflater().inflate(R.layout.loveshow_layout_face, null);
		}
		if(faceAdapter == null) {
			RecyclerView rvOperateFace = faceView.findViewById(R.id.face_list);
			rvOperateFace.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
			faceAdapter = new FaceChooseAdapter(context);
			String[] faces = new String[] {
					ResUtils.getString(R.string.loveshow_host_face_item4)
					, ResUtils.getString(R.string.loveshow_host_face_item3)
					, ResUtils.getString(R.string.loveshow_host_face_item1)
					, ResUtils.getString(R.string.loveshow_host_face_item2)};
			faceAdapter.setItems(Arrays.asList(faces));
			rvOperateFace.setAdapter(faceAdapter);
		}
	}

	/**
	 * Builds the filter list once, with names taken from BeautyParams.filterDisplayNames and each
	 * clicked position used as the filter index, and sets up the filter strength bar under type
	 * code 5.
	 */
	private void setupFilterPage() {
		if(filterView == null) {
			filterView = getLayoutInflater().inflate(R.layout.loveshow_layout_beauty_filter, null);
		}
		if(filterAdapter == null) {
			RecyclerView rvOperateFilter = filterView.findViewById(R.id.rv_operate_beauty_filter);
			rvOperateFilter.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
			filterAdapter = new BeautyFilterAdapter(context);
			filterAdapter.setFilterSelectListener(new BeautyFilterAdapter.FilterSelectListener() {
				@Override
				public void onFilterSelected(int position, View view) {
					Log.i(TAG, "OnFilterItemSelect ===> " + position);
					BeautyParams.getInstance().setFilterIndex(position);
				}
			});
			// Drops any earlier list and notifies the list before the display names are installed.
			filterAdapter.clear();
			filterAdapter.setItems(Arrays.asList(BeautyParams.getInstance().filterDisplayNames));
			rvOperateFilter.setAdapter(filterAdapter);
		}
		initSeekBar(filterView, R.id.filter_progress,  5, BeautyParams.getInstance().filterLevel);
	}

	/**
	 * Reads the TabLayout's private mTabStrip field by reflection; if the field is missing or
	 * cannot be read, the stack trace is printed and the tabs are left as they are. Each tab is
	 * centred in an equal share of the screen width: with 1080 px and 3 tabs, a 200 px tab gets
	 * (360 - 200) / 2 = 80 px margins on each side.
	 */
	private void adjustTabStrip(TabLayout tabLayout){
		// The adjustment runs only above API level 16.
		if (Build.VERSION.SDK_INT > 16) {
			Field field = null;
			try {
				field = tabLayout.getClass().getDeclaredField("mTabStrip");
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}

			LinearLayout mTabStrip = null;
			if (field != null) {
				field.setAccessible(true);
				try {
					mTabStrip = (LinearLayout)field.get(tabLayout);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			if (mTabStrip != null) {
				int ncount = mTabStrip.getChildCount();
				for (int i = 0; i < ncount; i++) {
					View child = mTabStrip.getChildAt(i);
					child.setPadding(0, 0, 0, 0);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					int tabWidth = context.getResources().getDisplayMetrics().widthPixels / ncount;
					params.leftMargin = (tabWidth - child.getMeasuredWidth()) / 2;
					params.rightMargin = (tabWidth - child.getMeasuredWidth()) / 2;
					child.setLayoutParams(params);
					child.invalidate();
				}
			}
		}
	}

	@Override
	public void dismiss () {
		super.dismiss();
	}

	/**
	 * Maps a type code to one beauty parameter: 1 cheek thinning, 2 whiteness, 3 skin, 4 eye
	 * enlarging, 5 filter level. Codes outside 1 to 5 do nothing.
	 */
	private class BeautyProgressListener implements DiscreteSeekBar.OnProgressChangeListener {
		private int type;

		private BeautyProgressListener(int type) {
			this.type = type;
		}

		@Override
		public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
			// A value of 35 becomes 0.35 and is applied to BeautyParams immediately on every
			// change.
			float progress = (float)value / maxProgress * 1.0f;
			if(type == 1) {
				BeautyParams.getInstance().setCheekThinning(progress);
			} else if(type == 2) {
				BeautyParams.getInstance().setWhiteness(progress);
			} else if(type == 3) {
				BeautyParams.getInstance().setSkinSkip(progress);
			} else if(type == 4) {
				BeautyParams.getInstance().setEyeEnlarging(progress);
			} else if(type == 5) {
				BeautyParams.getInstance().setFilterLevel(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
			// The final position is read on release and saved under a fixed preference key for
			// each type, so preferences are written once per drag instead of on every step.
			float progress = (float)seekBar.getProgress() / maxProgress * 1.0f;
			if(type == 1) {
				PreferenceUtils.putFloatPref("beauty_face", progress);
			} else if(type == 2) {
				PreferenceUtils.putFloatPref("beauty_white", progress);
			} else if(type == 3) {
				PreferenceUtils.putFloatPref("beauty_skip", progress);
			} else if(type == 4) {
				PreferenceUtils.putFloatPref("beauty_eye", progress);
			} else if(type == 5) {
				PreferenceUtils.putFloatPref("filter_level", progress);
			}
		}

	}

}
