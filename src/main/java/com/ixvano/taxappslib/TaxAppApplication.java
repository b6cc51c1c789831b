package com.ixvano.taxappslib;

import android.app.Application;

import com.ixvano.taxappslib.utilities.TaxAppDataManager;

/** The app's start: loads its data before the first screen reads it. */
public class TaxAppApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		TaxAppDataManager.INSTANCE.initialise(this);
	}
}
