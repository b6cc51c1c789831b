package com.ixvano.taxappslib.xmlparser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * One element of the app's data file with its attributes, such as a link entry of the About menu.
 */
public class XMLObject {

	private HashMap<String, String> mAttributes = new HashMap<String, String>();

	/** Reads the attributes of the element at which the parser stands. */
	public XMLObject(XmlPullParser parser)
	{
		for (int i = 0; i < parser.getAttributeCount(); i++)
			mAttributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
	}

	public String get(String name)
	{
		return mAttributes.get(name);
	}
}
