/*
 * Only shows the splash layout; no views are looked up and no logic runs. The tests expect the
 * layout's root to be a LinearLayout whose first child is an ImageView.
 */
package com.torleza.sy.ahmad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.splash);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
	}
	
	private void initializeLogic() {
	}
}
