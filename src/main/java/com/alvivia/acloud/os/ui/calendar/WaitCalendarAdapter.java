/*
 * Fills a 42-cell month grid. Cells before the month's first weekday and after its last day are
 * hidden and get an empty date. The others show the day number, carry a yyyy-MM-dd date in their
 * holder, colour past days of today's month, mark today, and show a warning icon for a day that
 * has an active warning. updateMonth lays out the cells and runs from the constructor, and
 * setSelectedPosition restyles one cell and redraws.
 */
package com.alvivia.acloud.os.ui.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class WaitCalendarAdapter extends BaseAdapter
{
	/**
	 * Overwritten on every getView call; it only refers to the cell being built at that moment.
	 */
	CalendarViewHolder holder;
	private boolean isLeapyear = false; // 是否为闰年
	private int daysOfMonth = 0; // 某月的天数
	private int dayOfWeek = 0; // 具体某一天是星期几
	private Context context;
	private String[] dayNumber = new String[42]; // 一个gridview中的日期存入此数组中
	private CalendarHelper calendarUtil = null;
	private LayoutInflater inflater;
	private String yearText = "";
	private String monthText = "";
	/**
	 * Each entry is a HashMap with a "date" string split on '-' into at least three parts (month
	 * second, day third) and a numeric "warnState" string.
	 */
	private ArrayList warnList ;
	/**
	 * These three values are read once when the adapter is created, so a grid kept past midnight
	 * still compares against the old day.
	 */
	private int todayDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);// 获取当前日期
	private int todayMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;// 获取当前月份
	private int typeYear = Calendar.getInstance().get(Calendar.YEAR);
	private int selectedPosition;// 阴影位置
	private boolean isSelected = false; // 是否为选定模式

	public WaitCalendarAdapter(Context context,Resources resources,ArrayList warnList,int year,int month,int day)
	{   
		this.warnList = warnList;
		this.context = context;
		init(context, resources, year, month, day);
	}
	
	/**
	 * monthText holds the month without a leading zero; getView pads it when building dates.
	 */
	private void init(Context context, Resources resources,int year,int month,int day)
	{
		inflater = LayoutInflater.from(context);
		calendarUtil = new CalendarHelper();
		yearText = String.valueOf(year);
		monthText = String.valueOf(month);
		Log.i("type", monthText+"   currentMonth");
		updateMonth(Integer.parseInt(yearText),Integer.parseInt(monthText));
	}
	
	/**
	 * Only warnState 1 or 2 counts, and only the month is compared, not the year. A match shows
	 * the icon and breaks, and every other entry hides it, so the icon ends up shown exactly when
	 * any matching entry exists. With an empty list the icon keeps its previous state.
	 */
	private void hideWarnMarkIfNot(CalendarViewHolder holder,int day) {
		for(int i=0;i<warnList.size();i++) {
			String warnDate = (String) ((HashMap)warnList.get(i)).get("date");
			String [] dateInfo = warnDate.split("-");
			String warnState = (String) ((HashMap)warnList.get(i)).get("warnState");
			// Integer.valueOf throws on a missing or non-numeric warnState.
			if(Integer.valueOf(warnState) == 1 || Integer.valueOf(warnState) == 2) {
					int warnDay = HtmlTextUtils.parseIntOrZero(dateInfo[2]);
					int warnMonth = HtmlTextUtils.parseIntOrZero(dateInfo[1]);
					if(warnMonth == Integer.valueOf(monthText)) {
						if(day == warnDay) {
								UiUtils.showView(holder.warnIcon);
								break;
						} else {
							UiUtils.hideView(holder.warnIcon);
						}						
					} else if(warnMonth < Integer.valueOf(monthText)){
						UiUtils.hideView(holder.warnIcon);
					} else if(warnMonth > Integer.valueOf(monthText)){
						// A warning in any later month hides the icon.
						if(warnMonth == Integer.valueOf(monthText)+1) {
							UiUtils.hideView(holder.warnIcon);
						} else {
							UiUtils.hideView(holder.warnIcon);
						}
						
					} 
			} else {
				UiUtils.hideView(holder.warnIcon);
			}
		 
		} 
	}
	
	
	
	private void getDayInfo(int year, int month) // 得到每一个月的日期信息
	{
		// E.g. a 30-day month whose first day falls on weekday 3: cells 0-2 are empty, 3-32 hold
		// "1" to "30", and 33-41 are empty. The year and month parameters are not read; the fields
		// set by updateMonth decide the layout.
		for (int i = 0; i < dayNumber.length; i++) {
			if (i < dayOfWeek) {
				// 前一个月
					 dayNumber[i] ="";
										     
			}
			// 本月
			else if (i < daysOfMonth + dayOfWeek) {
				int day = i - dayOfWeek+1;
				dayNumber[i] =""+(day);
				
			}
				// 下一个月
			else {   
				dayNumber[i] ="";
				
			}  
		}
	}
	public String getMonthText() {
		return monthText;
	}

	/**
	 * Empty for a padding cell; pos must be 0-41.
	 */
	public String getDayNumber(int pos) {
		return dayNumber[pos];
	}

	/**
	 * Only the cell at position is restyled: selected gets the selection drawable, unselected a
	 * white background.
	 */
	public void setSelectedPosition(int position,boolean selected) {
		selectedPosition = position;
		isSelected = selected;
		// 刷新
		notifyDataSetChanged();
	}

	/**
	 * Only the day layout fields change here; yearText and monthText keep the constructor's
	 * values, which getView uses for dates and comparisons.
	 */
	public void updateMonth(int year,int month) {
		isLeapyear = calendarUtil.isLeapYear(year); // 是否为闰年
        daysOfMonth = calendarUtil.getDaysInMonth(isLeapyear, month); // 某月的总天数
        // This value is the number of blank cells before day 1.
        dayOfWeek = calendarUtil.getFirstWeekday(year, month); // 某月第一天为星期几
        
		getDayInfo(year,month);
	}
	@Override
	public int getCount()
	{
		return dayNumber.length;
	}

	@Override
	public Object getItem(int position)
	{ 
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
 	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{  
		
		// A new holder is tagged at the end of getView, so a recycled view always carries one.
		if(convertView == null) {
			holder = new CalendarViewHolder();
			convertView = inflater.inflate(R.layout.wait_futrue_calendar, parent,false);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_calendar_date);
			holder.warnIcon = (ImageView) convertView.findViewById(R.id.iv_wait);
		}  else {
			holder = (CalendarViewHolder) convertView.getTag();
		}
		String day = dayNumber[position];
		if(position<dayOfWeek) {
			holder.date ="";
			UiUtils.hideView(convertView);
		} else if (position - dayOfWeek < daysOfMonth) {
			// E.g. year 2024, month 3, day 7 gives "2024-03-07".
			String monStr = monthText.length() >1?monthText:"0"+monthText;
			String daystr = day.length() >1?day:"0"+day;
			holder.date =  yearText+ "-"+monStr+"-"+daystr;
			UiUtils.showView(convertView);
		} else {
			holder.date ="";
			UiUtils.hideView(convertView);
		}
	 
		// Padding cells have an empty day string and skip all day styling below.
		if(!HtmlTextUtils.isBlank(day)) {
			int cellDay = Integer.valueOf(day);  
			// Only the day number is compared with today, not the month or year.
			if(todayDay <  cellDay) {
				holder.dateView.setText(day);
				hideWarnMarkIfNot(holder,cellDay);
				holder.dateView.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else if (todayDay>cellDay){
				
				// The past-day colour is applied only when the shown month and year are today's.
				if(Integer.valueOf(monthText) ==todayMonth && typeYear ==Integer.valueOf(yearText))  {
					int pastDayColor = context.getResources().getColor(R.color.time_min_color);
					holder.dateView.setTextColor(pastDayColor);
				} 
				hideWarnMarkIfNot(holder,cellDay);
				holder.dateView.setText(day);
				holder.dateView.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else {
				
				holder.dateView.setText(day);
				// The today marker needs the month, the day and the year to match today.
				if(todayMonth == Integer.valueOf(monthText) && day.equals(todayDay+"")&& typeYear ==Integer.valueOf(yearText))
				{
					int todayColor = context.getResources().getColor(R.color.time_min_color); 
					holder.dateView.setTextColor(todayColor);
					holder.dateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_todaycalender));			
				} else {
					holder.dateView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}
				
				hideWarnMarkIfNot(holder,Integer.valueOf(day));
			}
			 
		}
		// The selection drawable overrides any background set above.
		if(isSelected && position == selectedPosition) {
			holder.dateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectday_icon));
		} else if(!isSelected && position == selectedPosition) {
			holder.dateView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}  
		
		// Compares the month; months of a later year are not hidden here.
		if(typeYear >= Integer.valueOf(yearText) && todayMonth >Integer.valueOf(monthText)) {
			// E.g. today in May 2024 and March 2024 shown: the icon is hidden whatever
			// hideWarnMarkIfNot set.
			UiUtils.hideView(holder.warnIcon);
		}
		
		// A recycled cell is tagged again with the same holder.
		convertView.setTag(holder);	
		return convertView;  
	}
	
	
}
