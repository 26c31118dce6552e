/*
 * Lets the user choose a password: pressing save stores the field's text under "pass" in the
 * private "sp" preferences and closes the screen. An empty field stores an empty string.
 */
package com.torleza.sy.ahmad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class SetupPasswordActivity extends AppCompatActivity {
	
	private EditText edittext_pass;
	private Button save;
	
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.setup_password);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		edittext_pass = (EditText) findViewById(R.id.edittext_pass);
		save = (Button) findViewById(R.id.save);
		// Private preferences file "sp"; the tests open the same file by name to check what was
		// saved.
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The same file and key that MainActivity reads on "=".
				sp.edit().putString("pass", edittext_pass.getText().toString()).commit();
				// commit writes synchronously, so the new value is already stored when the screen
				// closes.
				finish();
			}
		});
	}
	
	private void initializeLogic() {
	}
}
