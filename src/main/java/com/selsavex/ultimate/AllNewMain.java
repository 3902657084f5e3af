/*
 * Hosts the editor fragment and forwards the layout's tool-button clicks to it. A back press asks
 * for confirmation instead of leaving at once. The fragment is created in onCreate, so
 * OnMainItemsGetClicked depends on hairColorFragment being set before any click arrives.
 */
package com.selsavex.ultimate;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Editor screen hosting HairColorFragment.
 */
public class AllNewMain extends FragmentActivity {
	HairColorFragment hairColorFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		hairColorFragment = new HairColorFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.container, hairColorFragment).commit();
	}

	/**
	 * The layout's android:onClick target for the tool buttons.
	 */
	public void OnMainItemsGetClicked(View v) {
		hairColorFragment.OnMainItemsGetClicked(v);
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.exit));
		// The dialog cannot be cancelled, so only its two buttons close it. Exit finishes the
		// activity, and no leaves it open.
		builder.setCancelable(false);
		builder.setPositiveButton(getResources().getString(R.string.exit), new MainDialogExitListener(this, builder));
		builder.setNegativeButton(getResources().getString(R.string.no), new MainDialogDismissListener(this, builder));
		builder.create().show();
	}
}
