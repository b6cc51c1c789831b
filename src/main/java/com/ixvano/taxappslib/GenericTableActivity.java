package com.ixvano.taxappslib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixvano.taxappslib.utilities.TaxAppDataManager;

/** A section's screen of rows: its title, and one row for each of its entries in the app's data. */
public class GenericTableActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generictablelayout);

		String title = getIntent().getStringExtra("title");
		setTitle(title);
		TableLayout table = (TableLayout) findViewById(R.id.table);
		for (String entry : TaxAppDataManager.INSTANCE.getSectionContent(title))
		{
			TableRow row = new TableRow(this);
			TextView cell = new TextView(this);
			cell.setText(entry);
			cell.setPadding(0, 8, 0, 8);
			row.addView(cell);
			table.addView(row);
		}
	}
}
