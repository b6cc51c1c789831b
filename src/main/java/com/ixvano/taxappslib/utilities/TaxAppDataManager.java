package com.ixvano.taxappslib.utilities;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.Xml;

import com.ixvano.taxappslib.R;
import com.ixvano.taxappslib.xmlparser.XMLObject;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's data, read from the data file in its assets: the client number, the page colours and
 * the About menu's links and sections with their colours and content.
 */
public enum TaxAppDataManager {
	INSTANCE;

	private static final String DATA_FILE = "taxappdata.xml";

	private ContextWrapper mContext;
	private XMLObject mApp;
	private HashMap<String, XMLObject> mSections;
	private HashMap<String, ArrayList<String>> mSectionContent;
	private ArrayList<Object> mAboutEntries;

	/** Loads the data file through the given context; runNullCheck() stays true if it can't be read. */
	public void initialise(ContextWrapper context)
	{
		mContext = context;
		mAboutEntries = null;
		HashMap<String, XMLObject> sections = new HashMap<String, XMLObject>();
		HashMap<String, ArrayList<String>> sectionContent = new HashMap<String, ArrayList<String>>();
		ArrayList<Object> entries = new ArrayList<Object>();
		ArrayList<String> content = null;
		XMLObject app = null;
		try
		{
			InputStream in = context.getAssets().open(DATA_FILE);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event != XmlPullParser.START_TAG)
					continue;
				XMLObject object = new XMLObject(parser);
				if (parser.getName().equals("app"))
					app = object;
				else if (parser.getName().equals("link"))
					entries.add(object);
				else if (parser.getName().equals("section"))
				{
					// A section stands in the menu as its title
					sections.put(object.get("name"), object);
					entries.add(object.get("title"));
					content = new ArrayList<String>();
					sectionContent.put(object.get("title"), content);
				}
				else if (parser.getName().equals("entry"))
					content.add(parser.nextText());
			}
			in.close();
		}
		catch (Exception e)
		{
			Log.e("TaxAppDataManager", "Could not read " + DATA_FILE, e);
			return;
		}
		mApp = app;
		mSections = sections;
		mSectionContent = sectionContent;
		mAboutEntries = entries;
	}

	/** True while no data is loaded. */
	public boolean runNullCheck()
	{
		return mAboutEntries == null;
	}

	public int getClientID()
	{
		return Integer.parseInt(mApp.get("clientID"));
	}

	public Drawable getLogo()
	{
		return mContext.getResources().getDrawable(R.drawable.logo);
	}

	public int getColourForPage(String name)
	{
		return Color.parseColor(mApp.get(name));
	}

	public int getDarkenedColourForPage(String name)
	{
		return darken(getColourForPage(name));
	}

	/** A gradient from the primary to the darkened colour, with the given corner radius and stroke (width 0: none). */
	public GradientDrawable applyLayoutEffects(int cornerRadius, Object unused, int primaryColour, int darkenedColour, int strokeWidth, int strokeColour)
	{
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { primaryColour, darkenedColour });
		drawable.setCornerRadius(cornerRadius);
		if (strokeWidth != 0)
			drawable.setStroke(strokeWidth, strokeColour);
		return drawable;
	}

	/** The About menu in the data's order: an XMLObject for each link, the title for each section. */
	public ArrayList<Object> getAboutEntries()
	{
		return mAboutEntries;
	}

	public String getLinkTitle(XMLObject link)
	{
		return link.get("title");
	}

	public String getLinkImage(XMLObject link)
	{
		return link.get("image");
	}

	public String getLinkTarget(XMLObject link)
	{
		return link.get("target");
	}

	/** The paragraphs or rows of the section with this title. */
	public ArrayList<String> getSectionContent(String title)
	{
		return mSectionContent.get(title);
	}

	/** The image of the section with this title. */
	public String getSectionImage(String title)
	{
		for (XMLObject section : mSections.values())
			if (title.equals(section.get("title")))
				return section.get("image");
		return null;
	}

	public String getAboutAboutUs() { return sectionTitle("AboutUs"); }
	public String getAboutServices() { return sectionTitle("Services"); }
	public String getAboutNews() { return sectionTitle("News"); }
	public String getAboutTestimonials() { return sectionTitle("Testimonials"); }
	public String getAboutDisclaimer() { return sectionTitle("Disclaimer"); }

	public int getAboutButtonColour() { return sectionColour("AboutUs"); }
	public int getServicesButtonColour() { return sectionColour("Services"); }
	public int getNewsButtonColour() { return sectionColour("News"); }
	public int getTestimonialsButtonColour() { return sectionColour("Testimonials"); }
	public int getDisclaimerButtonColour() { return sectionColour("Disclaimer"); }

	public int getDarkenedAboutButtonColour() { return darken(getAboutButtonColour()); }
	public int getDarkenedServicesButtonColour() { return darken(getServicesButtonColour()); }
	public int getDarkenedNewsButtonColour() { return darken(getNewsButtonColour()); }
	public int getDarkenedTestimonialsButtonColour() { return darken(getTestimonialsButtonColour()); }
	public int getDarkenedDisclaimerButtonColour() { return darken(getDisclaimerButtonColour()); }

	/** The section's title, or null where the data has no such section. */
	private String sectionTitle(String name)
	{
		XMLObject section = mSections.get(name);
		return section == null ? null : section.get("title");
	}

	private int sectionColour(String name)
	{
		return Color.parseColor(mSections.get(name).get("colour"));
	}

	/** The colour at four fifths of its brightness. */
	private static int darken(int colour)
	{
		return Color.argb(Color.alpha(colour), Color.red(colour) * 4 / 5, Color.green(colour) * 4 / 5, Color.blue(colour) * 4 / 5);
	}
}
