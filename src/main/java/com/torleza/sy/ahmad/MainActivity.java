/*
 * A calculator screen whose entry field also serves as a code input. Digit buttons build the
 * current operand in the entry field, and operator buttons move it and the operator symbol into
 * the num1 and ope text views. The equals button computes from those view texts, then compares the
 * entry with a code kept under the key "pass" in the "sp" preferences. With no code stored,
 * onStart fills the entry with a prompt, and entering 12345678 then pressing equals opens
 * SetupPasswordActivity; once a code is stored, an entry equal to it opens SplashActivity. The
 * remaining public methods are view and display helpers, and the back key asks before closing the
 * app.
 */
package com.torleza.sy.ahmad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private LinearLayout linear34;
	private LinearLayout linear33;
	private LinearLayout linear3;
	private LinearLayout linear2;
	/**
	 * Holds the operand being typed, a result after equals, the setup prompt, or a typed code;
	 * every button reads and rewrites its whole text.
	 */
	private EditText edittext_type;
	private LinearLayout linear36;
	/**
	 * num1, ope and num2 hold the pending calculation as text: the first operand, the operator
	 * symbol, and either the second operand copied at equals or the setup hint.
	 */
	private TextView num1;
	private TextView ope;
	private TextView num2;
	private ImageView imageview1;
	private ImageView imageview2;
	private LinearLayout linear35;
	private ImageView cut;
	private LinearLayout linear4;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private LinearLayout linear8;
	private LinearLayout linear9;
	private LinearLayout clear_all;
	private LinearLayout linear10;
	private LinearLayout percentage;
	private LinearLayout devide;
	private TextView textview1;
	private TextView textview2;
	private TextView textview3;
	private TextView textview4;
	private LinearLayout btn1;
	private LinearLayout btn2;
	private LinearLayout btn3;
	private LinearLayout into;
	private TextView textview5;
	private TextView textview6;
	private TextView textview7;
	private TextView textview8;
	private LinearLayout btn4;
	private LinearLayout btn5;
	private LinearLayout btn6;
	private LinearLayout minus;
	private TextView textview9;
	private TextView textview10;
	private TextView textview11;
	private TextView textview12;
	private LinearLayout btn7;
	private LinearLayout btn8;
	private LinearLayout btn9;
	private LinearLayout plus;
	private TextView textview13;
	private TextView textview14;
	private TextView textview15;
	private TextView textview16;
	private LinearLayout btn00;
	private LinearLayout btn0;
	private LinearLayout btn_dot;
	private LinearLayout Equal;
	private TextView textview17;
	private TextView textview18;
	private TextView textview19;
	private TextView textview20;
	
	private AlertDialog.Builder dialog;
	private AlertDialog.Builder binondi;
	/**
	 * The "sp" file keeps the stored code under "pass"; whether that key exists decides between
	 * the setup path and the unlock path in the text watcher, the equals button and onStart.
	 */
	private SharedPreferences sp;
	private SharedPreferences UCSP;
	private AlertDialog.Builder exitDialog;
	private TimerTask timerTask;
	
	private double firstNumber = 0;
	private double secondNumber = 0;
	private HashMap<String, Object> UpdatifyMap = new HashMap<>();
	private Intent setupIntent = new Intent();
	private Intent splashIntent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		// initialize looks views up by id, so it must run after setContentView has inflated the
		// layout.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear34 = (LinearLayout) findViewById(R.id.linear34);
		linear33 = (LinearLayout) findViewById(R.id.linear33);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		edittext_type = (EditText) findViewById(R.id.edittext_type);
		linear36 = (LinearLayout) findViewById(R.id.linear36);
		num1 = (TextView) findViewById(R.id.num1);
		ope = (TextView) findViewById(R.id.ope);
		num2 = (TextView) findViewById(R.id.num2);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		linear35 = (LinearLayout) findViewById(R.id.linear35);
		cut = (ImageView) findViewById(R.id.cut);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		clear_all = (LinearLayout) findViewById(R.id.clear_all);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		percentage = (LinearLayout) findViewById(R.id.percentage);
		devide = (LinearLayout) findViewById(R.id.devide);
		textview1 = (TextView) findViewById(R.id.textview1);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview4 = (TextView) findViewById(R.id.textview4);
		btn1 = (LinearLayout) findViewById(R.id.btn1);
		btn2 = (LinearLayout) findViewById(R.id.btn2);
		btn3 = (LinearLayout) findViewById(R.id.btn3);
		into = (LinearLayout) findViewById(R.id.into);
		textview5 = (TextView) findViewById(R.id.textview5);
		textview6 = (TextView) findViewById(R.id.textview6);
		textview7 = (TextView) findViewById(R.id.textview7);
		textview8 = (TextView) findViewById(R.id.textview8);
		btn4 = (LinearLayout) findViewById(R.id.btn4);
		btn5 = (LinearLayout) findViewById(R.id.btn5);
		btn6 = (LinearLayout) findViewById(R.id.btn6);
		minus = (LinearLayout) findViewById(R.id.minus);
		textview9 = (TextView) findViewById(R.id.textview9);
		textview10 = (TextView) findViewById(R.id.textview10);
		textview11 = (TextView) findViewById(R.id.textview11);
		textview12 = (TextView) findViewById(R.id.textview12);
		btn7 = (LinearLayout) findViewById(R.id.btn7);
		btn8 = (LinearLayout) findViewById(R.id.btn8);
		btn9 = (LinearLayout) findViewById(R.id.btn9);
		plus = (LinearLayout) findViewById(R.id.plus);
		textview13 = (TextView) findViewById(R.id.textview13);
		textview14 = (TextView) findViewById(R.id.textview14);
		textview15 = (TextView) findViewById(R.id.textview15);
		textview16 = (TextView) findViewById(R.id.textview16);
		btn00 = (LinearLayout) findViewById(R.id.btn00);
		btn0 = (LinearLayout) findViewById(R.id.btn0);
		btn_dot = (LinearLayout) findViewById(R.id.btn_dot);
		Equal = (LinearLayout) findViewById(R.id.Equal);
		textview17 = (TextView) findViewById(R.id.textview17);
		textview18 = (TextView) findViewById(R.id.textview18);
		textview19 = (TextView) findViewById(R.id.textview19);
		textview20 = (TextView) findViewById(R.id.textview20);
		dialog = new AlertDialog.Builder(this);
		binondi = new AlertDialog.Builder(this);
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		UCSP = getSharedPreferences("UCSP", Activity.MODE_PRIVATE);
		exitDialog = new AlertDialog.Builder(this);
		
		// onTextChanged also fires for the buttons' setText calls, so the hint appears as soon as
		// the eighth digit completes 12345678, but only while no code is stored.
		edittext_type.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				String _charSeq = _param1.toString();
				
				if (!sp.contains("pass")){
					if (_charSeq.equals("12345678")){
						num2.setText("الآن انقر على زر المساواة =");
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		cut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The length check keeps substring(0, -1) from throwing on an empty entry; "12"
				// becomes "1", then "".
				if (edittext_type.getText().toString().length() > 0) {
					edittext_type.setText(edittext_type.getText().toString().substring(0, edittext_type.getText().toString().length() - 1));
				}
			}
		});
		
		// Resets only the four visible texts; the stored code in sp is left untouched.
		clear_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				edittext_type.setText("");
				num1.setText("");
				ope.setText("");
				num2.setText("");
			}
		});
		
		linear10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		percentage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The entry becomes the first operand, and then the symbol is written to the
				// entry. Because it was just written, the check always passes, so ope gets the
				// symbol and the entry is cleared for the second operand. At equals, % is Java's
				// remainder: 10 % 3 shows 1.0. Pressing an operator again before typing copies the
				// empty entry into num1, so equals cannot parse it and computes nothing.
				num1.setText(edittext_type.getText().toString());
				edittext_type.setText("%");
				if (edittext_type.getText().toString().contains("%")) {
					ope.setText("%");
					edittext_type.setText("");
				}
			}
		});
		
		devide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The same sequence as the % button, recording ÷ as the pending operator.
				num1.setText(edittext_type.getText().toString());
				edittext_type.setText("÷");
				if (edittext_type.getText().toString().contains("÷")) {
					ope.setText("÷");
					edittext_type.setText("");
				}
			}
		});
		
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Digits 1 to 9 first clear the prompt, so pressing 1 while the prompt shows gives
				// "1" instead of the prompt followed by 1.
				if (edittext_type.getText().toString().equals("لتعيين نوع كلمة المرور \"12345678\"")) {
					edittext_type.setText("");
				}
				edittext_type.setText(edittext_type.getText().toString().concat("1"));
			}
		});
		
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext_type.getText().toString().equals("لتعيين نوع كلمة المرور \"12345678\"")) {
					edittext_type.setText("");
				}
				edittext_type.setText(edittext_type.getText().toString().concat("2"));
			}
		});
		
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext_type.getText().toString().equals("لتعيين نوع كلمة المرور \"12345678\"")) {
					edittext_type.setText("");
				}
				edittext_type.setText(edittext_type.getText().toString().concat("3"));
			}
		});
		
		into.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The same sequence as the % button, recording × as the pending operator.
				num1.setText(edittext_type.getText().toString());
				edittext_type.setText("×");
				if (edittext_type.getText().toString().contains("×")) {
					ope.setText("×");
					edittext_type.setText("");
				}
			}
		});
		
		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext_type.getText().toString().equals("لتعيين نوع كلمة المرور \"12345678\"")) {
					edittext_type.setText("");
				}
				edittext_type.setText(edittext_type.getText().toString().concat("4"));
			}
		});
		
		btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext_type.getText().toString().equals("لتعيين نوع كلمة المرور \"12345678\"")) {
					edittext_type.setText("");
				}
				edittext_type.setText(edittext_type.getText().toString().concat("5"));
			}
		});
		
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext_type.getText().toString().equals("لتعيين نوع كلمة المرور \"12345678\"")) {
					edittext_type.setText("");
				}
				edittext_type.setText(edittext_type.getText().toString().concat("6"));
			}
		});
		
		minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The same sequence as the % button; the minus sign lives only in ope, so a num1
				// of "-3" set by an earlier result does not match this operator.
				num1.setText(edittext_type.getText().toString());
				edittext_type.setText("-");
				if (edittext_type.getText().toString().contains("-")) {
					ope.setText("-");
					edittext_type.setText("");
				}
			}
		});
		
		btn7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext_type.getText().toString().equals("لتعيين نوع كلمة المرور \"12345678\"")) {
					edittext_type.setText("");
				}
				edittext_type.setText(edittext_type.getText().toString().concat("7"));
			}
		});
		
		btn8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext_type.getText().toString().equals("لتعيين نوع كلمة المرور \"12345678\"")) {
					edittext_type.setText("");
				}
				edittext_type.setText(edittext_type.getText().toString().concat("8"));
			}
		});
		
		btn9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext_type.getText().toString().equals("لتعيين نوع كلمة المرور \"12345678\"")) {
					edittext_type.setText("");
				}
				edittext_type.setText(edittext_type.getText().toString().concat("9"));
			}
		});
		
		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The same sequence as the % button, recording + as the pending operator.
				num1.setText(edittext_type.getText().toString());
				edittext_type.setText("+");
				if (edittext_type.getText().toString().contains("+")) {
					ope.setText("+");
					edittext_type.setText("");
				}
			}
		});
		
		btn00.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Appends two zeros with no prompt check: "5" becomes "500".
				edittext_type.setText(edittext_type.getText().toString().concat("00"));
			}
		});
		
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Like 00, there is no prompt check, so the zero is appended to whatever text the
				// entry holds.
				edittext_type.setText(edittext_type.getText().toString().concat("0"));
			}
		});
		
		btn_dot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Any number of dots can be appended; an entry like "1.2.3" makes parseDouble
				// throw at equals, and the catch leaves everything as it was.
				edittext_type.setText(edittext_type.getText().toString().concat("."));
			}
		});
		
		Equal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The entry is copied into num2 before parsing, so it is the second operand.
				// Whole results for +, - and × show without a fraction: 2 + 1 shows 3, 2.5 + 1 shows
				// 3.5. An operand that is no number (empty, or the prompt) stops the operation: the
				// entry, num1 and ope stay as they are.
				try {
					// These are separate ifs, but each branch clears ope, so later checks see
					// empty text and at most one operation runs. With no operator pending, none
					// runs and the entry goes straight to the code checks.
					if (ope.getText().toString().contains("+")) {
						num2.setText(edittext_type.getText().toString());
						double result = Double.parseDouble(num1.getText().toString()) + Double.parseDouble(num2.getText().toString());
						edittext_type.setText(result == (long) result ? String.valueOf((long) result) : String.valueOf(result));
						num1.setText("");
						ope.setText("");
						num2.setText("");
					}
					if (ope.getText().toString().contains("-")) {
						num2.setText(edittext_type.getText().toString());
						double result = Double.parseDouble(num1.getText().toString()) - Double.parseDouble(num2.getText().toString());
						edittext_type.setText(result == (long) result ? String.valueOf((long) result) : String.valueOf(result));
						num1.setText("");
						ope.setText("");
						num2.setText("");
					}
					if (ope.getText().toString().contains("×")) {
						num2.setText(edittext_type.getText().toString());
						double result = Double.parseDouble(num1.getText().toString()) * Double.parseDouble(num2.getText().toString());
						edittext_type.setText(result == (long) result ? String.valueOf((long) result) : String.valueOf(result));
						num1.setText("");
						ope.setText("");
						num2.setText("");
					}
					if (ope.getText().toString().contains("÷")) {
						num2.setText(edittext_type.getText().toString());
						// Division always shows a double: 6 ÷ 3 shows 2.0. Dividing by 0 gives
						// Infinity, and 0 ÷ 0 gives NaN, with no exception.
						edittext_type.setText(String.valueOf(Double.parseDouble(num1.getText().toString()) / Double.parseDouble(num2.getText().toString())));
						num1.setText("");
						ope.setText("");
						num2.setText("");
					}
					if (ope.getText().toString().contains("%")) {
						num2.setText(edittext_type.getText().toString());
						// The remainder also shows as a double, 7 % 2 giving 1.0; any value % 0
						// gives NaN.
						edittext_type.setText(String.valueOf(Double.parseDouble(num1.getText().toString()) % Double.parseDouble(num2.getText().toString())));
						num1.setText("");
						ope.setText("");
						num2.setText("");
					}
				} catch (NumberFormatException e) {
				}
				// The default code opens the password setup screen
				if (!sp.contains("pass") && edittext_type.getText().toString().equals("12345678")) {
					// The single Intent field is reused; setClass retargets it on each press
					// before it is started.
					setupIntent.setClass(getApplicationContext(), SetupPasswordActivity.class);
					startActivity(setupIntent);
				}
				// This check runs after the arithmetic, so a computed result can open
				// SplashActivity too: with a stored code of 1234, pressing 1000 + 234 = formats
				// the whole result as "1234" and matches.
				if (edittext_type.getText().toString().equals(sp.getString("pass", ""))) {
					splashIntent.setClass(getApplicationContext(), SplashActivity.class);
					startActivity(splashIntent);
				}
			}
		});
	}
	
	private void initializeLogic() {
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// This runs on every return to the screen, not only the first, so any typed entry is
		// replaced by the prompt until a code exists, for example after leaving
		// SetupPasswordActivity without saving one.
		if (!sp.contains("pass")){
			edittext_type.setText("لتعيين نوع كلمة المرور \"12345678\"");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer's thread starts with the screen and ends with it.
		_timer.cancel();
	}
	
	@Override
	public void onBackPressed() {
		// The one builder is reconfigured on every back press, and each press creates and shows a
		// new dialog.
		exitDialog.setTitle("الخروج من التطبيق");
		exitDialog.setMessage("هل تريد الخروج من التطبيق؟");
		exitDialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				// Finishes this activity and those below it in the task that share its affinity.
				finishAffinity();
			}
		});
		// "No" only lets the dialog dismiss itself, so the screen stays as it was.
		exitDialog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				
			}
		});
		exitDialog.create().show();
		SketchwareUtil.showMessage(getApplicationContext(), "الخروج من تطبيق؟");
	}
	
	/**
	 * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
	 * _radius is the corner radius in pixels.
	 */
	public void _ripple_effect(final View _view, final String _color_default, final String _color_pressed, final double _radius) {
		// The GradientDrawable is the ripple's content layer: a flat fill in the default colour
		// with rounded corners.
		android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
		background.setColor(Color.parseColor(_color_default));
		background.setCornerRadius((float)_radius);
		// A ColorStateList with one empty state set matches every state, so the ripple always uses
		// the pressed colour. With a null mask, the ripple is clipped to the content layer's
		// rounded shape.
		_view.setBackground(new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}},new int[]{Color.parseColor(_color_pressed)}), background, null));
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not depend on this activity staying
		// alive.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// getLocationInWindow fills [x, y] relative to the window, not the screen, so the two can
		// differ by the status bar or a window offset.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		// Index 1 of the same array is the vertical position in the window.
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both ends are inclusive: min 1, max 6 gives nextInt(6), which is 0 to 5, plus 1, which
		// is 1 to 6. If max is less than min, the bound is at most 0 and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can keep positions mapped to false after they are unchecked, so
			// only true entries are added, each as a double.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the screen density: 16 at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// This is the width at the current orientation, so it swaps with the height when the
		// device rotates.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
