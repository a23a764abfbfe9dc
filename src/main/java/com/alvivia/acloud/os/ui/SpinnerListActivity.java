/*
 * Shows a titled list of choices passed in by the caller. The title comes from the _name extra and
 * the items from the _data string array, shown through OperationMenuAdapter; taps go to
 * SpinnerItemClickListener, which holds this activity.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.OperationMenuAdapter;

public class SpinnerListActivity extends InnerParentActivity {
	private TextView titleText;

	private ListView spinnerList;

	private OperationMenuAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dropdown);
		titleText = (TextView) findViewById(R.id.title_desc);
		spinnerList = (ListView)findViewById(R.id.list_spinner);
		spinnerList.setOnItemClickListener(new SpinnerItemClickListener(this));

		String name = getIntent().getStringExtra("_name");
		titleText.setText(name);
		// When the _data extra is absent, getStringArrayExtra returns null, and that null is what
		// the adapter receives.
		String[] models = getIntent().getStringArrayExtra("_data");
		adapter = new OperationMenuAdapter(this, models);
		spinnerList.setAdapter(adapter);
	}

}
