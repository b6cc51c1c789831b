/*
 * Robolectric tests of the app's launcher screen and the section screens it opens, started through
 * the manifest's launch intent by AppStart and read back as texts from top to bottom. Most tests
 * use the data file in the app's assets unchanged. Others rewrite its client number or sections
 * and hand it to the TaxAppDataManager singleton through loadData before launching, so that data
 * decides what the screen builds. open() follows a button's started intent into the next activity,
 * and colour() reads the background a button currently shows.
 */
package com.ixvano.taxappslib;

import static com.ixvano.taxappslib.AppStart.launch;
import static com.ixvano.taxappslib.AppStart.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvano.taxappslib.utilities.TaxAppDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import uihelpers.AndroidUtils;

@RunWith(RobolectricTestRunner.class)
public class AboutTabActivityTest {

	private static final String SHIPPED = "src/main/assets/taxappdata.xml";

	@Test
	public void startShowsLogoTopBarAndAButtonPerEntryInTheDataOrder() throws Exception {
		Activity screen = launch().setup().get();

		assertNotNull(((ImageView) screen.findViewById(R.id.logo)).getDrawable());
		GradientDrawable topBar = (GradientDrawable) screen.findViewById(R.id.frameLayout1).getBackground();
		// The second colour is the first at four fifths per channel, as darken() gives: 0x1F=31
		// becomes 24=0x18, 0x4E=78 becomes 62=0x3E, and 0x79=121 becomes 96=0x60.
		assertArrayEquals(new int[] { Color.parseColor("#1F4E79"), Color.parseColor("#183E60") }, topBar.getColors());
		assertEquals(Arrays.asList("About Us", "Services", "Visit our website", "News & Events", "Call us", "Testimonials", "Email us", "Disclaimer"), texts(screen));
		// Other clients' buttons keep the shared rounded gradient
		GradientDrawable button = (GradientDrawable) button(screen, "Call us").getBackground();
		// The same drawable object backs a link button and a section button, not two equal copies.
		assertSame(button, button(screen, "About Us").getBackground());
		assertEquals(15f, button.getCornerRadius(), 0f);
	}

	@Test
	public void linkButtonAsksToViewItsAddress() throws Exception {
		Activity screen = launch().setup().get();
		button(screen, "Call us").performClick();

		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("tel:+441234567890", intent.getDataString());
	}

	@Test
	public void sectionButtonsOpenTheirScreenWithTitleAndContent() throws Exception {
		String[][] sections = {
			{ "About Us", "GenericTextActivity", "chartered accountants" },
			{ "Services", "GenericTableActivity", "Personal tax returns|Company accounts|Payroll and pensions|VAT returns" },
			{ "News & Events", "GenericTableActivity", "what the changes mean for you|Self assessment deadline" },
			{ "Testimonials", "GenericTextActivity", "Clear advice" },
			{ "Disclaimer", "GenericTextActivity", "general guidance" } };
		Activity screen = launch().setup().get();
		for (String[] section : sections)
		{
			Activity opened = open(screen, section[0]);
			assertEquals(section[1], opened.getClass().getSimpleName());
			assertEquals(section[0], opened.getTitle());
			// Joining with "|" lets one expected fragment span adjacent rows, so "Personal tax
			// returns|Company accounts" also checks their order.
			assertTrue(section[0], String.join("|", texts(opened)).contains(section[2]));
		}
	}

	@Test
	public void client1056LaysTheEntriesOutAsTilesTwoARow() throws Exception {
		// A section tile closes its row. The data lacks a Disclaimer: no button, and the last link,
		// alone in its row, still shows
		loadData(Files.readString(Paths.get(SHIPPED)).replace("clientID=\"1001\"", "clientID=\"1056\"")
				.replaceAll("(?s)<section name=\"Disclaimer\".*?</section>", ""));
		Activity screen = launch().setup().get();

		ViewGroup rows = (ViewGroup) screen.findViewById(R.id.linearLayout1);
		// Traced from the data order: About Us and Services each close a row alone; Visit our
		// website pairs with News & Events, and Call us with Testimonials; Email us is left alone
		// in the last row.
		int[] tilesInRow = { 1, 1, 2, 2, 1 };
		assertEquals(5, rows.getChildCount());
		for (int row = 0; row < 5; row++)
		{
			ViewGroup tiles = (ViewGroup) rows.getChildAt(row);
			assertEquals(tilesInRow[row], tiles.getChildCount());
			for (int tile = 0; tile < tilesInRow[row]; tile++)
			{
				ViewGroup layout = (ViewGroup) tiles.getChildAt(tile);
				assertEquals(0f, layout.getChildAt(0).getAlpha(), 0f);
				assertTrue(layout.getChildAt(1) instanceof ImageView);
			}
		}
		assertEquals(Arrays.asList("About Us", "Services", "Visit our website", "News & Events", "Call us", "Testimonials", "Email us"), texts(screen));
		assertEquals("About Us", open(screen, "About Us").getTitle());
	}

	@Test
	public void client1008PaintsEachButtonInItsSectionColours() throws Exception {
		loadData(Files.readString(Paths.get(SHIPPED)).replace("clientID=\"1001\"", "clientID=\"1008\""));
		Activity screen = launch().setup().get();

		assertEquals(Arrays.asList("About Us", "Services", "Visit our website", "News & Events", "Call us", "Sectors", "Email us", "Disclaimer"), texts(screen));
		assertEquals(Color.parseColor("#2E75B6"), colour(button(screen, "About Us")));
		assertEquals(Color.parseColor("#C55A11"), colour(button(screen, "Sectors")));
		assertEquals(Color.parseColor("#595959"), colour(button(screen, "Visit our website")));
		Button services = button(screen, "Services");
		// CustomButton lists its pressed state first, so pressing switches getCurrent() to the
		// darkened drawable.
		services.setPressed(true);
		assertEquals(Color.parseColor("#43682A"), colour(services));
		// For this client the button's label and the opened screen's title differ.
		assertEquals("Testimonials", open(screen, "Sectors").getTitle());
	}

	@Test
	public void onResumeKeepsPortraitAndLoadsTheDataAgainWhenItIsGone() throws Exception {
		ActivityController<? extends Activity> controller = launch().setup();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());

		// Unfinished XML makes the parser throw, so initialise() returns early with the entries
		// still null.
		loadData("<app");
		assertTrue(TaxAppDataManager.INSTANCE.runNullCheck());
		// The resume is expected to load the data file from the app's own assets again; loadData's
		// wrapper was used only for that one call.
		controller.pause().resume();
		assertFalse(TaxAppDataManager.INSTANCE.runNullCheck());
		assertEquals(8, TaxAppDataManager.INSTANCE.getAboutEntries().size());
	}

	@Test
	public void generateViewIdGivesANewIdAtEachCall() {
		assertNotEquals(AndroidUtils.generateViewId(), AndroidUtils.generateViewId());
	}

	private static Button button(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains the given text, ignoring case, so
		// the first match is taken.
		screen.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return (Button) found.get(0);
	}

	private static int colour(Button button) {
		// getCurrent() gives the drawable for the button's present state, not the whole state
		// list.
		return ((ColorDrawable) button.getBackground().getCurrent()).getColor();
	}

	/** Taps the button and opens the screen that it starts. */
	private static Activity open(Activity screen, String text) throws Exception {
		button(screen, text).performClick();
		return AppStart.build(shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	/** Loads the data manager, through its own loading code, from an app package that holds this data file. */
	private static void loadData(String data) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A temporary zip laid out like an app package, holding only the data file under assets/.
		File apk = File.createTempFile("data", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
		{
			zip.putNextEntry(new ZipEntry("assets/taxappdata.xml"));
			zip.write(data.getBytes("UTF-8"));
		}
		// A copy pointed at the zip, so the running application's own info is left as it is.
		ApplicationInfo info = new ApplicationInfo(app.getApplicationInfo());
		info.packageName = "data.package";
		info.sourceDir = info.publicSourceDir = apk.getPath();
		final AssetManager assets = app.getPackageManager().getResourcesForApplication(info).getAssets();
		// Only getAssets() is overridden, so initialise() reads the zip's data file while every
		// other call goes to the real application.
		TaxAppDataManager.INSTANCE.initialise(new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		});
	}
}
