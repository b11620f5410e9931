package com.Telvato.BodyShapeSurgery.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.c;
import androidx.e.a.d;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.ui.GalleryFragment;
import com.Telvato.BodyShapeSurgery.ui.MainFragment;
import com.Telvato.BodyShapeSurgery.ui.SuperEditFragment;

public class MainActivity extends c {
	private MenuItem doneMenuItem;
	private MenuItem deleteMenuItem;
	private String mediaType = "video";

	public static int instanceCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!((com.Telvato.BodyShapeSurgery.BodyShapeApp) getApplication()).isOneTimePurchased()) {
			((com.Telvato.BodyShapeSurgery.BodyShapeApp) getApplication()).isHipPurchased();
		}
	}

	/** 检查一次性购买是否已完成。 */
	public boolean isAppReady() {
		// True only when the one-time purchase is recorded.
		if (((com.Telvato.BodyShapeSurgery.BodyShapeApp) getApplication()).isOneTimePurchased()) {
			return true;
		}
		return false;
	}

	/**
	 * 移除已有的同标签片段，并添加一个新的片段。
	 *
	 * @param tag 要显示的片段的标签。
	 * @param addToBackStackName 加入回退栈时使用的名称，为 null 时不加入回退栈
	 * @param args 传给新片段的参数
	 */
	public void replaceFragment(String tag, String addToBackStackName, Bundle args) {
		d lastFragment = l().a(tag);
		if (lastFragment != null)
			l().a().a(lastFragment).b();

		d newFragment = d.a(this, tag, args);

		// Only a non-null name adds a back-stack entry; both branches put the fragment in
		// content_main under the same tag.
		if (addToBackStackName != null) {
			l().a().a(R.id.content_main, newFragment, tag)
					.a(addToBackStackName)
					.c();
		} else {
			l().a().a(R.id.content_main, newFragment, tag)
					.c();
		}
	}

	public void showTitle(String title) {
		a().a(title);
	}

	public void setDoneVisible(boolean b) {
		// Null until onCreateOptionsMenu runs, so earlier calls are dropped.
		if (doneMenuItem != null) {
			doneMenuItem.setVisible(b);
		}
	}

	public void setDeleteVisible(boolean b) {
		if (deleteMenuItem != null) {
			deleteMenuItem.setVisible(b);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		doneMenuItem = menu.findItem(R.id.action_done);
		deleteMenuItem = menu.findItem(R.id.action_delete);
		// Both actions start hidden each time the menu is created.
		setDoneVisible(false);
		setDeleteVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_done:
				// If both fragments are found, only MainFragment receives Done.
				MainFragment mainfrag = (MainFragment) l().a(MainFragment.class.getName());
				SuperEditFragment editfrag = (SuperEditFragment) l().a(SuperEditFragment.class.getName());
				if (mainfrag != null) {
					mainfrag.onDoneClicked();
				} else if (editfrag != null && editfrag.v()) {
					editfrag.onDoneClicked();
				}
				// The item is consumed even when no fragment handled it.
				return true;
			case R.id.action_delete:
				GalleryFragment galleryfrag = (GalleryFragment) l().a(GalleryFragment.class.getName());
				if (galleryfrag != null && galleryfrag.v()) {
					galleryfrag.onDeleteClicked();
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	//检查互联网连接。
	public boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// Only mobile and Wi-Fi count; other connection types return false. getNetworkInfo returns
		// null when the device lacks that type, hence the checks.
		return ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
				connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
						NetworkInfo.State.CONNECTED) ||
				(connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
						connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
								NetworkInfo.State.CONNECTED)
		);
	}

}
