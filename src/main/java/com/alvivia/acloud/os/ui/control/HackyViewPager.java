/*
 * ViewPager that catches and logs the two exception types super.onInterceptTouchEvent may throw.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {       
		        public HackyViewPager(Context context) {
		                super(context);
		        }
		         
		        public HackyViewPager(Context context, AttributeSet attrs) {
		                super(context, attrs);
		        }
		 
		        @Override
		        public boolean onInterceptTouchEvent(MotionEvent ev) {
		                // On either exception this stays false, so the event is not intercepted
		                // and goes on to the child views.
		                boolean result = false;
		                
		                try {
		                        result = super.onInterceptTouchEvent(ev);
		                } catch (IllegalArgumentException e) {
		                	Log.e("HackyViewPager", "hacky viewpager error1");
		                } catch (ArrayIndexOutOfBoundsException e) {
		                	Log.e("HackyViewPager", "hacky viewpager error2");
		                }

		                return result;
		        }
		}
