/*
 * Hosts fragments in the content_main container, owns the options menu's done and delete items,
 * and sends their clicks to the main, edit or gallery fragment found by tag. replaceFragment uses
 * each fragment's class name as its tag, and onOptionsItemSelected looks fragments up by that same
 * name. The menu items are stored in onCreateOptionsMenu, so the visibility setters do nothing
 * until the menu exists. It also answers purchase and connectivity questions through the
 * application object and the system connectivity service.
 */
package com.Telvato.BodyShapeSurgery.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.ui.GalleryFragment;
import com.Telvato.BodyShapeSurgery.ui.MainFragment;
import com.Telvato.BodyShapeSurgery.ui.SuperEditFragment;

public class BaseActivity extends AppCompatActivity {
	private MenuItem doneMenuItem;
	private MenuItem deleteMenuItem;
	private String mediaType = "video";

	public static int instanceCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hip purchase is queried only when the one-time purchase is absent.
		if (!((com.Telvato.BodyShapeSurgery.BodyShapeApp) getApplication()).isOneTimePurchased()) {
			((com.Telvato.BodyShapeSurgery.BodyShapeApp) getApplication()).isHipPurchased();
		}
	}

	/** 检查一次性购买是否已完成。 */
	public boolean isAppReady() {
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
		// Removing any fragment already under this tag keeps one instance per tag; the removal is
		// committed on its own and tolerates state loss.
		Fragment lastFragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (lastFragment != null)
			getSupportFragmentManager().beginTransaction().remove(lastFragment).commitAllowingStateLoss();

		// The tag is also the fragment class name that gets instantiated, and args become its
		// arguments.
		Fragment newFragment = Fragment.instantiate(this, tag, args);

		// With a back-stack name, pressing back undoes the add; with null, the add stays.
		if (addToBackStackName != null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_main, newFragment, tag)
					.addToBackStack(addToBackStackName)
					.commit();
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.content_main, newFragment, tag)
					.commit();
		}
	}

	public void showTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	public void setDoneVisible(boolean b) {
		// The menu item is null until onCreateOptionsMenu runs, so earlier calls are ignored.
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
		// Both items start hidden, and fragments reveal them through the setters.
		setDoneVisible(false);
		setDeleteVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The Up button acts like the back button.
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_done:
				MainFragment mainfrag = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
				SuperEditFragment editfrag = (SuperEditFragment) getSupportFragmentManager().findFragmentByTag(SuperEditFragment.class.getName());
				// The main fragment takes priority whenever it exists, even if it is hidden; the
				// edit fragment is used only when it is visible.
				if (mainfrag != null) {
					mainfrag.onDoneClicked();
				} else if (editfrag != null && editfrag.isVisible()) {
					editfrag.onDoneClicked();
				}
				return true;
			case R.id.action_delete:
				GalleryFragment galleryfrag = (GalleryFragment) getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName());
				// Delete is forwarded only while the gallery is visible, and the item is reported
				// as handled either way.
				if (galleryfrag != null && galleryfrag.isVisible()) {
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
		// The device counts as connected when the mobile or Wi-Fi network reports CONNECTED; a
		// null NetworkInfo for a type counts as not connected.
		return ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
				connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
						NetworkInfo.State.CONNECTED) ||
				(connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
						connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
								NetworkInfo.State.CONNECTED)
		);
	}

}
