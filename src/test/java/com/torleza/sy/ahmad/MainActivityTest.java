package com.torleza.sy.ahmad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/** Starts the activity that the manifest's launcher entry names, as the launcher does. */
	static MainActivity start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends MainActivity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
		return Robolectric.buildActivity(cls, launch).setup().get();
	}
	
	static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
	
	@Test
	public void startShowsCalculatorWithSetupPrompt() throws Exception {
		MainActivity a = start();
		for (Field f : MainActivity.class.getDeclaredFields()) {
			if (View.class.isAssignableFrom(f.getType())) {
				f.setAccessible(true);
				assertNotNull(f.getName(), f.get(a));
			}
		}
		assertEquals("لفتح الخزنة وتغير كلمة المرور أدخل هذه الارقام \"12345678\"", text(a, R.id.edittext_type));
	}
}
