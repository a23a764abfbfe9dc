/*
 * Checks the app's generated resources in two ways, with Enclosed running both nested classes as
 * one test class. Layouts is a parameterized Robolectric suite. It reads every public field of
 * R.layout by reflection and inflates each id inside a themed context that also acts as the date
 * picker's change listener. FixedIds compares every static int of AttrIds, ColorIds and ViewIds by
 * name with the same-named field of R.attr, R.color and R.id. It also checks two literal numbers
 * against R.drawable and R.raw.
 */
package com.alvivia.acloud.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pelralor.datetimepicker.AttrIds;
import com.pelralor.datetimepicker.ColorIds;
import com.pelralor.datetimepicker.DateChangeListener;
import com.pelralor.datetimepicker.ViewIds;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The resources R is made from: every layout inflates, and the ids the code holds as numbers are R's. */
@RunWith(Enclosed.class)
public class ResourcesTest {

	@RunWith(ParameterizedRobolectricTestRunner.class)
	public static class Layouts {
		/**
		 * The layout resource id this case inflates; the name argument only labels the run through
		 * the "{0}" pattern and is not kept.
		 */
		private final int id;

		public Layouts(String name, int id) {
			this.id = id;
		}

		@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
		public static Collection<Object[]> layouts() throws IllegalAccessException {
			List<Object[]> out = new ArrayList<>();
			// getFields yields the public fields, so each generated layout constant becomes one
			// case named after its field; getInt(null) works because the fields are static.
			for (Field f : R.layout.class.getFields()) {
				out.add(new Object[] { f.getName(), f.getInt(null) });
			}
			return out;
		}

		@Test
		public void inflates() {
			// PickerHost gives the inflater a Holo theme and a context that is a
			// DateChangeListener, which layouts holding the date picker need.
			Context context = new PickerHost(RuntimeEnvironment.getApplication());
			// Passing a parent with attachToRoot false lets the root's layout params resolve
			// without adding the view; a failing inflation throws and fails only this case.
			assertNotNull(LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
		}
	}

	public static class FixedIds {
		@Test
		public void pickerConstantsAreRs() throws IllegalAccessException {
			sameAsR(AttrIds.class, R.attr.class);
			sameAsR(ColorIds.class, R.color.class);
			sameAsR(ViewIds.class, R.id.class);
		}

		@Test
		public void numbersInStringsAreRs() {
			// NewCircleMsgActivity's "2130837773" and ChatHelper's ".../2131034113"
			assertEquals(2130837773, R.drawable.add_image_tile);
			assertEquals(2131034113, R.raw.sound_remind_checkin);
		}

		/**
		 * The assertion message is the field name, and a name r lacks becomes an AssertionError
		 * naming both; n counts compared fields so that a constants class with no int fields fails
		 * instead of passing with nothing checked.
		 */
		private static void sameAsR(Class<?> constants, Class<?> r) throws IllegalAccessException {
			int n = 0;
			for (Field f : constants.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
					try {
						assertEquals(f.getName(), r.getField(f.getName()).getInt(null), f.getInt(null));
					} catch (NoSuchFieldException e) {
						throw new AssertionError(r.getSimpleName() + " lacks " + f.getName());
					}
					n++;
				}
			}
			// Passing null when n is 0 turns an empty constants class into a failure carrying the
			// "holds no ids" message.
			assertNotNull(constants.getSimpleName() + " holds no ids", n > 0 ? constants : null);
		}
	}

	/** The date picker casts its context to DateChangeListener, as its activities are. */
	static class PickerHost extends ContextThemeWrapper implements DateChangeListener {
		PickerHost(Context base) {
			super(base, android.R.style.Theme_Holo_Light);
		}

		@Override
		public void onChange(int value, int which) {
		}
	}
}
