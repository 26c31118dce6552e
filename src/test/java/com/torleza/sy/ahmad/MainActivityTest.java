/*
 * Robolectric tests that drive MainActivity by clicking its keys as a user would, then check its
 * text fields, the activities it starts, its dialogs and toasts, and the "sp" preferences. start()
 * launches whatever activity the launcher intent names, so every test runs the real entry point;
 * type() turns digits and dots into key presses and text() reads a TextView. The tests cover
 * arithmetic, the default code that opens password setup, a stored password that opens the splash,
 * the exit dialog, and MainActivity's public helpers.
 */
package com.torleza.sy.ahmad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Initial text of the entry field; it contains the default code 12345678 in quotes.
	 */
	static final String PROMPT = "لتعيين نوع كلمة المرور \"12345678\"";
	/**
	 * Index i holds the id of digit key i, so DIGITS[c - '0'] maps a character to its key.
	 */
	static final int[] DIGITS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
	
	/** Starts the activity that the manifest's launcher entry names, as the launcher does. */
	static MainActivity start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher entry is not MainActivity or a
		// subclass of it.
		Class<? extends MainActivity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
		// setup() runs create, start and resume, so views and listeners are ready when this
		// returns.
		return Robolectric.buildActivity(cls, launch).setup().get();
	}
	
	static SharedPreferences sp() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sp", Activity.MODE_PRIVATE);
	}
	
	/** Presses the keys of the given text: digits and ".". */
	static void type(Activity a, String keys) {
		for (char c : keys.toCharArray()) {
			// Only digits and '.' are valid: for '7', '7' - '0' = 7 picks btn7, while a character
			// such as '+' gives a negative index and throws ArrayIndexOutOfBoundsException.
			a.findViewById(c == '.' ? R.id.btn_dot : DIGITS[c - '0']).performClick();
		}
	}
	
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
	
	@Test
	public void startShowsCalculatorWithSetupPrompt() throws Exception {
		MainActivity a = start();
		// Checks by reflection that every View-typed field was bound during start; a failure names
		// the null field.
		for (Field f : MainActivity.class.getDeclaredFields()) {
			if (View.class.isAssignableFrom(f.getType())) {
				f.setAccessible(true);
				assertNotNull(f.getName(), f.get(a));
			}
		}
		assertEquals(PROMPT, text(a, R.id.edittext_type));
	}
	
	@Test
	public void keysAppendTheirTextAndTheFirstDigitReplacesThePrompt() throws Exception {
		MainActivity a = start();
		type(a, "123456789");
		a.findViewById(R.id.btn0).performClick();
		a.findViewById(R.id.btn00).performClick();
		a.findViewById(R.id.btn_dot).performClick();
		// The first digit replaced PROMPT instead of being appended to it; 0, 00 and the dot then
		// add "0", "00" and ".".
		assertEquals("123456789000.", text(a, R.id.edittext_type));
	}
	
	@Test
	public void cutRemovesTheLastCharacterAndLeavesAnEmptyField() throws Exception {
		MainActivity a = start();
		type(a, "12");
		a.findViewById(R.id.cut).performClick();
		assertEquals("1", text(a, R.id.edittext_type));
		a.findViewById(R.id.cut).performClick();
		a.findViewById(R.id.cut).performClick();
		// A third cut on an already empty field leaves it empty and does not throw.
		assertEquals("", text(a, R.id.edittext_type));
	}
	
	@Test
	public void clearEmptiesFieldAndOperands() throws Exception {
		MainActivity a = start();
		type(a, "12345678");
		// The operator key moves the typed number into num1 and shows the operator in ope.
		a.findViewById(R.id.plus).performClick();
		type(a, "9");
		assertEquals("+", text(a, R.id.ope));
		a.findViewById(R.id.clear_all).performClick();
		for (int id : new int[] {R.id.edittext_type, R.id.num1, R.id.ope, R.id.num2}) {
			assertEquals("", text(a, id));
		}
	}
	
	@Test
	public void equalComputesEachOperatorAsTheCodeDoes() throws Exception {
		MainActivity a = start();
		a.findViewById(R.id.plus).performClick();
		type(a, "5");
		a.findViewById(R.id.Equal).performClick();
		// With PROMPT as the first operand, = computes nothing: num1, ope and the field still read
		// PROMPT, "+" and "5".
		assertEquals(PROMPT + "+5", text(a, R.id.num1) + text(a, R.id.ope) + text(a, R.id.edittext_type));
		Object[][] cases = {
			{"2.5", R.id.plus, "1", "3.5"}, {"9", R.id.minus, "12", "-3"}, {"6", R.id.into, "7", "42"},
			{"7", R.id.devide, "2", "3.5"}, {"10", R.id.percentage, "3", "1.0"}};
		for (Object[] c : cases) {
			a.findViewById(R.id.clear_all).performClick();
			type(a, (String) c[0]);
			a.findViewById((Integer) c[1]).performClick();
			assertEquals(c[0], text(a, R.id.num1));
			type(a, (String) c[2]);
			a.findViewById(R.id.Equal).performClick();
			assertEquals(c[3], text(a, R.id.edittext_type));
			// After =, num1, ope and num2 are all cleared, leaving only the result in the field.
			assertEquals("", text(a, R.id.num1) + text(a, R.id.ope) + text(a, R.id.num2));
		}
		// No calculation may start another activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
	
	@Test
	public void defaultCodeOpensSetupWhichStoresThePassword() throws Exception {
		MainActivity a = start();
		type(a, "12345678");
		// Typing the default code alone already puts a hint into num2, before = is pressed.
		assertEquals("الآن انقر على زر المساواة =", text(a, R.id.num2));
		a.findViewById(R.id.Equal).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SetupPasswordActivity.class.getName(), next.getComponent().getClassName());
		
		// Built from the very intent MainActivity sent, as the system would.
		SetupPasswordActivity setup = Robolectric.buildActivity(SetupPasswordActivity.class, next).setup().get();
		((TextView) setup.findViewById(R.id.edittext_pass)).setText("2468");
		setup.findViewById(R.id.save).performClick();
		assertEquals("2468", sp().getString("pass", ""));
		assertTrue(setup.isFinishing());
		// Once a password is stored, a new MainActivity starts with an empty field instead of
		// PROMPT.
		assertEquals("", text(start(), R.id.edittext_type));
	}
	
	@Test
	public void storedPasswordOpensTheSplashAndAWrongOneNothing() throws Exception {
		// Stored before start so MainActivity sees the password from its first screen.
		sp().edit().putString("pass", "2468").commit();
		MainActivity a = start();
		type(a, "12345678");
		a.findViewById(R.id.Equal).performClick();
		// While a password is stored, the default code no longer opens setup.
		assertNull(shadowOf(a).getNextStartedActivity());
		
		a.findViewById(R.id.clear_all).performClick();
		type(a, "2468");
		a.findViewById(R.id.Equal).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
		// The first child of the splash root must be an ImageView.
		View art = ((LinearLayout) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(art instanceof ImageView);
	}
	
	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity a = start();
		// Back shows a confirmation dialog and a toast, not an immediate exit.
		a.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("الخروج من التطبيق", shadowOf(dialog).getTitle().toString());
		assertEquals("هل تريد الخروج من التطبيق؟", shadowOf(dialog).getMessage().toString());
		assertEquals("الخروج من تطبيق؟", ShadowToast.getTextOfLatestToast());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs pending main-thread work so the dismissal has taken effect before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(a.isFinishing());
		
		a.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the positive button finishes the activity.
		assertTrue(a.isFinishing());
	}
	
	@Test
	public void publicHelpersDoWhatTheySay() throws Exception {
		MainActivity a = start();
		View key = a.findViewById(R.id.btn1);
		// Arguments are the normal colour, the ripple colour and a radius; the key's background
		// becomes a RippleDrawable.
		a._ripple_effect(key, "#FF424242", "#FF9E9E9E", 20);
		assertTrue(key.getBackground() instanceof RippleDrawable);
		
		boolean[] seen = new boolean[8];
		// Over 300 draws each of 1..6 appears and 0 and 7 never do, so both bounds are inclusive;
		// the eight slots record an out-of-range 0 or 7 instead of throwing. Missing a given value
		// has chance (5/6)^300.
		for (int i = 0; i < 300; i++) {
			seen[a.getRandom(1, 6)] = true;
		}
		assertEquals("[false, true, true, true, true, true, true, false]", Arrays.toString(seen));
		
		ListView list = new ListView(a);
		list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_multiple_choice, new String[] {"a", "b", "c"}));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		list.setItemChecked(1, false);
		list.setItemChecked(2, true);
		// Position 1 was unchecked again, so only 0 and 2 remain, returned as doubles in ascending
		// order.
		assertEquals(Arrays.asList(0.0, 2.0), a.getCheckedItemPositionsToArray(list));
		
		// getDip scales by the display density, e.g. 16 at density 2.0 gives 32.
		assertEquals(16 * a.getResources().getDisplayMetrics().density, a.getDip(16), 0.001);
		a.showMessage("مرحبا");
		assertEquals("مرحبا", ShadowToast.getTextOfLatestToast());
	}
}
