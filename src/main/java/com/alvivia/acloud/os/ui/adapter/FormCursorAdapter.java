/*
 * Renders a form in which each cursor row describes one field through the typecol_* columns.
 * newView picks a date, edit, dropdown or plain-text layout from typecol_dbtype and typecol_box.
 * bindView fills that layout from the fieldValues map, keyed by typecol_column, and tags each
 * value view with that key. The helper listeners, recordFieldValue and applySpinnerValue use the
 * tag to write results back into fieldValues, so setFieldValues must be called before rows bind.
 * activeView and activeSpinnerView remember the last field touched, so a date or dropdown choice
 * that arrives later lands in that field.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Calendar;
import java.util.HashMap;

public class FormCursorAdapter extends CursorAdapter
{
	boolean editable;
	private LayoutInflater inflater;
	private boolean highlightLabels;
	/**
	 * Last field passed to recordFieldValue; FormDateSetListener writes its picked date into this
	 * view.
	 */
	TextView activeView;
	/**
	 * Set by FormSpinnerClickListener on each dropdown click and read by applySpinnerValue.
	 */
	TextView activeSpinnerView;
	HashMap fieldValues;
	FormActionListener actionListener;
	
	public FormCursorAdapter(Activity context, Cursor c, boolean autoRequery, boolean editable, boolean highlightLabels, FormActionListener actionListener)
	{
		super(context, c, false);
		this.editable = editable;
		this.highlightLabels = highlightLabels;
		this.inflater = LayoutInflater.from(context);
		this.actionListener = actionListener;
	}

	private FormViewHolder tempHolder = new FormViewHolder();

	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private int currentHour;
	private int currentMinute;
	private String monthText;
	private String hourText;
	private String minuteText;
	
	/**
	 * Fills the current* fields from the device clock; empty date rows show this value as their
	 * default. Calendar.MONTH counts from zero, hence the +1. Month, hour and minute are padded to
	 * two digits but day is not, so month 3, day 5 at 9:07 give "03", "5", "09" and "07".
	 */
	private void loadCurrentDateTime()
	{
		final Calendar calendar = Calendar.getInstance();

		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		currentMinute = calendar.get(Calendar.MINUTE);

		monthText = null;
		if (currentMonth <= 9)
		{
			monthText = "0" + currentMonth;
		}
		else
		{
			monthText = Integer.toString(currentMonth);
		}
		hourText = null;
		if (currentHour <= 9)
		{
			hourText = "0" + currentHour;
		}
		else
		{
			hourText = Integer.toString(currentHour);
		}
		minuteText = null;
		if (currentMinute <= 9)
		{
			minuteText = "0" + currentMinute;
		}
		else
		{
			minuteText = Integer.toString(currentMinute);
		}
	}

	/**
	 * Returns the held map itself, so it already includes values written back by the listeners.
	 */
	public HashMap getFieldValues()
	{
		return fieldValues;
	}
	
	/**
	 * tv must carry a tag; bindView sets that tag to the column key, and the value is stored under
	 * it.
	 */
	public void recordFieldValue(TextView tv, String value)
	{
		this.activeView = tv;
		this.fieldValues.put(this.activeView.getTag().toString(), value);
	}

	public void setFieldValues(HashMap fieldValues)
	{
		this.fieldValues = fieldValues;
	}

	/**
	 * Stores and shows values[1] for the last clicked dropdown, so values needs at least two
	 * entries and a dropdown must have been clicked first.
	 */
	public void applySpinnerValue(String[] values)
	{
		this.fieldValues.put(this.activeSpinnerView.getTag().toString(), values[1]);
		this.activeSpinnerView.setText(values[1]);
	}
	
	DatePickerDialog.OnDateSetListener dateSetListener = new FormDateSetListener(this);

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		FormViewHolder holder = (FormViewHolder) view.getTag();

		String typecolName = cursor.getString(cursor.getColumnIndex("typecol_name"));
		holder.labelView.setText(typecolName + ":");
		if (this.highlightLabels)
		{
			holder.labelView.setTextColor(context.getResources().getColor(R.color.catalogue_color));
		}
		
		String typecolDbType = cursor.getString(cursor.getColumnIndex("typecol_dbtype"));
		String typecolBox = cursor.getString(cursor.getColumnIndex("typecol_box"));
		String typecolColumn = cursor.getString(cursor.getColumnIndex("typecol_column"));
		// The dbtype check runs before the box checks, as in newView, so both methods pick the
		// same branch and the holder fields used below are the ones newView filled.
		String typecolValue = (String) this.fieldValues.get(typecolColumn);
		
		if ("4".equals(typecolDbType))
		{
			UiUtils.showView(holder.dropIcon);
			if (holder.valueView != null)
			{
				holder.valueView.setTag(typecolColumn);
				// An empty stored value shows the current date and time instead; a stored value is
				// reformatted as yyyy-MM-dd HH:mm.
				if (TextUtils.isEmpty(typecolValue))
				{
					loadCurrentDateTime();
					holder.valueView.setText(new StringBuilder()
			                .append(currentYear).append("-")
			                .append(monthText).append("-")
			                .append(currentDay).append(" ")
			                .append(hourText).append(":").append(minuteText).toString());
				}
				else
				{
					holder.valueView.setText(DateUtils.formatDate(typecolValue, "yyyy-MM-dd HH:mm"));
				}
				holder.valueView.setOnClickListener(new FormDateClickListener(this));
				holder.valueView.setEnabled(true);
			}
		}
		else if ("1".equals(typecolBox) || "3".equals(typecolBox) || "100".equals(typecolBox))
		{
			// 文本
			if (holder.editView != null)
			{
				if (this.highlightLabels)
				{
					holder.editView.setTextColor(context.getResources().getColor(R.color.black));
				}
				holder.editView.setTag(typecolColumn);
				holder.editView.setText(typecolValue);
				holder.editView.addTextChangedListener(new FieldTextWatcher(this, typecolColumn));
				// A non-editable field cannot take focus, so taps reach FormEditClickListener,
				// which forwards them to the host only in that mode.
				if (!editable)
				{
					holder.editView.setFocusable(false);
				}
				holder.editView.setOnClickListener(new FormEditClickListener(this, holder));
			}
		}
		else if ("2".equals(typecolBox))
		{
			// 下拉框值
			UiUtils.showView(holder.dropIcon);
			if (holder.spinnerValueView != null)
			{
				String typecolList = cursor.getString(cursor.getColumnIndex("typecol_list"));
				String[] spinValues = new String[]{};
				// A null or empty list gives no options; otherwise "A,B,C", after separator
				// normalization, yields {"A", "B", "C"}.
				if (!TextUtils.isEmpty(typecolList))
				{
					typecolList = HtmlTextUtils.normalizeSeparators(typecolList);
					spinValues = typecolList.split(",");
				}
				holder.spinnerValueView.setText(typecolValue);
				holder.spinnerValueView.setTag(typecolColumn);
				holder.spinnerValueView.setOnClickListener(new FormSpinnerClickListener(this, holder, typecolName, spinValues));
				holder.spinnerValueView.setEnabled(true);
			}
		}
	}

	@Override
	public int getCount()
	{
		return super.getCount();
	}
	

	@Override
	public long getItemId(int position)
	{
		return super.getItemId(position);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		String typecolDbType = cursor.getString(cursor.getColumnIndex("typecol_dbtype"));
		String typecolBox = cursor.getString(cursor.getColumnIndex("typecol_box"));
		View view;
		FormViewHolder holder = new FormViewHolder();
		// Box "100" uses the same edit layout as "1" and "3". Rows matching no branch get the
		// plain layout, and bindView sets only their label.
		if ("4".equals(typecolDbType))
		{
			view = inflater.inflate(R.layout.field_item_date, null);
			holder.labelView = (TextView) view.findViewById(R.id.date_field);
			holder.valueView = (TextView) view.findViewById(R.id.date_field_value);
			holder.dropIcon = (ImageView) view.findViewById(R.id.img_drop_date);
		}
		else if ("1".equals(typecolBox) || "3".equals(typecolBox))
		{
			// 文本
			view = inflater.inflate(R.layout.field_item_edit, null);
			holder.labelView = (TextView) view.findViewById(R.id.edit_field);
			holder.editView = (EditText) view.findViewById(R.id.edit_field_value);
			holder.dropIcon = (ImageView) view.findViewById(R.id.img_drop_edit);
		}
		else if ("2".equals(typecolBox))
		{
			// 下拉框值
			view = inflater.inflate(R.layout.field_item_spinner, null);
			holder.labelView = (TextView) view.findViewById(R.id.spinner_field);
			holder.spinnerValueView = (TextView) view.findViewById(R.id.spinner_field_value);
			holder.dropIcon = (ImageView) view.findViewById(R.id.img_drop_spinner);
		}
		else if ("100".equals(typecolBox))
		{
			view = inflater.inflate(R.layout.field_item_edit, null);
			holder.labelView = (TextView) view.findViewById(R.id.edit_field);
			holder.editView = (EditText) view.findViewById(R.id.edit_field_value);
			holder.dropIcon = (ImageView) view.findViewById(R.id.img_drop_edit);
		}
		else
		{
			// 普通纯文本
			view = inflater.inflate(R.layout.field_item_textview, null);
			holder.labelView = (TextView) view.findViewById(R.id.textview_field);
			holder.valueView = (TextView) view.findViewById(R.id.textview_field_value);
		}
		
		view.setTag(holder);
		return view;
	}
}
