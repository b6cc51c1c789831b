package com.ixvano.taxappslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The app's start, no test: it opens the manifest's launcher activity as a phone would, through
 * the app's Application, and prints what the screen shows, from top to bottom.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity screen = launch().setup().get();
		System.out.println(screen.getTitle());
		for (String text : texts(screen))
			System.out.println("[ " + text + " ]");
	}

	/** The manifest's launcher activity, as the phone's launcher starts it. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** The activity that the intent names, started with it. */
	static ActivityController<? extends Activity> build(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** The texts that the screen shows, from top to bottom. */
	static ArrayList<String> texts(Activity screen) {
		ArrayList<String> texts = new ArrayList<String>();
		collect(screen.findViewById(android.R.id.content), texts);
		return texts;
	}

	private static void collect(View view, ArrayList<String> texts) {
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
