package com.ixvano.taxappslib;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixvano.taxappslib.utilities.TaxAppDataManager;

/** A section's screen of text: its title, and its paragraphs from the app's data. */
public class GenericTextActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generictextlayout);

		String title = getIntent().getStringExtra("title");
		setTitle(title);
		TextView text = (TextView) findViewById(R.id.text);
		text.setText(TextUtils.join("\n\n", TaxAppDataManager.INSTANCE.getSectionContent(title)));
	}
}
