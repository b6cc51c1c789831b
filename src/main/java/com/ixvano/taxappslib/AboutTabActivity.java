/*
 * Builds the About screen as a vertical list of buttons, one per entry returned by the shared data
 * manager, each wrapped in a padded RelativeLayout and added to the scroll container. Entries that
 * are XMLObject links open their target URI in an external viewer. Other entries whose string
 * matches a configured section title open an in-app text or table screen through
 * CreateLayoutForButton. For client 1056 the buttons become transparent overlays on rounded images
 * and are grouped into two-wide rows, with rowCounter and buttonLayoutHolder shared between the
 * loop and the helper.
 */
package com.ixvano.taxappslib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvano.taxappslib.utilities.TaxAppDataManager;
import com.ixvano.taxappslib.widgets.CustomButton;
import com.ixvano.taxappslib.xmlparser.XMLObject;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class AboutTabActivity extends Activity {

	private ImageView m_Logo = null;
	private FrameLayout m_TopBar = null;
	private LinearLayout m_ScrollViewContainer;
	/**
	 * Screen size in pixels, read once in onCreate; every button and tile size is a fraction of
	 * these.
	 */
	int width, height;
	Display display;
	private int mPrimaryColour;
	private int mDarkenedColour;

	private int BORDER_COLOR = 0x4A4A4A;
	
	/**
	 * Row holder being filled in tile mode; it is replaced with a fresh LinearLayout each time a
	 * row is attached to the scroll container.
	 */
	LinearLayout buttonLayoutHolder;
	LinearLayout.LayoutParams buttonLayoutHolderParams;
	/**
	 * Count of tiles waiting in buttonLayoutHolder, only ever 0 or 1, because attaching a row
	 * resets it.
	 */
	int rowCounter = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.abouttablayout);
	    
	    m_Logo = (ImageView) findViewById(R.id.logo);
		m_TopBar = (FrameLayout) findViewById(R.id.frameLayout1);
		m_ScrollViewContainer = (LinearLayout) findViewById(R.id.linearLayout1);
		// Both colours must be read before any button is built, since every button and the shared
		// background drawable use them.
		mPrimaryColour = TaxAppDataManager.INSTANCE.getColourForPage("AboutMenu_color");
		mDarkenedColour = TaxAppDataManager.INSTANCE.getDarkenedColourForPage("AboutMenu_color");
		
		display = getWindowManager().getDefaultDisplay(); 
		width = display.getWidth();
		height = display.getHeight();
		
		m_Logo.setImageDrawable(TaxAppDataManager.INSTANCE.getLogo());
		
		m_TopBar.setBackgroundDrawable(TaxAppDataManager.INSTANCE.applyLayoutEffects(0, null, mPrimaryColour, mDarkenedColour, 0, 0));
		// Default button size is three quarters of the screen width and 8.75% of its height, e.g.
		// 810 by 168 on a 1080 by 1920 screen.
		ViewGroup.LayoutParams buttonLayoutParams = new ViewGroup.LayoutParams((int)(width*0.75), (int)(height*0.0875));
		// One drawable instance is built here and set as the background of every button outside
		// client 1008.
		GradientDrawable drawable = TaxAppDataManager.INSTANCE.applyLayoutEffects(0x0F, null, mPrimaryColour, mDarkenedColour, 0x02, BORDER_COLOR);
		RelativeLayout.LayoutParams layoutLayoutParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// Client 1056 lays the buttons out two per row as large image tiles
		if(TaxAppDataManager.INSTANCE.getClientID()==1056)
		{
			buttonLayoutHolder = new LinearLayout(this);
			
			buttonLayoutHolderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The same params object is reused for every row holder.
			buttonLayoutHolderParams.setMargins(5, 0, 5, 5);
			
			
			// Tiles replace the defaults with half the width and 30% of the height, so two fit
			// across a row: 540 by 576 on a 1080 by 1920 screen.
			buttonLayoutParams = new ViewGroup.LayoutParams((int)(width*0.5), (int)(height*0.3));
			layoutLayoutParams = new RelativeLayout.LayoutParams((int)(width*0.5), (int)(height*0.3));
		
		}

		DisplayMetrics metrics = getResources().getDisplayMetrics();			
		// Padding around each button in pixels is densityDpi divided by 40, e.g. 320 dpi gives 8;
		// densities without a case fall back to 4.
		switch (metrics.densityDpi)
		{
		case DisplayMetrics.DENSITY_LOW: dpi = 3; break;
		case DisplayMetrics.DENSITY_MEDIUM: dpi = 4; break;
		case DisplayMetrics.DENSITY_HIGH: dpi = 6; break;
		case DisplayMetrics.DENSITY_XHIGH: dpi = 8; break;
		case DisplayMetrics.DENSITY_XXHIGH: dpi = 12; break;
		case DisplayMetrics.DENSITY_XXXHIGH: dpi = 16; break;
		default : dpi = 4; break;			
		}

		// Entries are either XMLObject links or other objects whose string form is matched against
		// section titles.
		ArrayList<Object> objects = TaxAppDataManager.INSTANCE.getAboutEntries();
		
		if(TaxAppDataManager.INSTANCE.getClientID()==1056) {
				 buttonLayoutHolder.setLayoutParams(buttonLayoutHolderParams);
				 // The first tile of a pair stays on the left in right-to-left locales too.
				 ViewCompat.setLayoutDirection(buttonLayoutHolder, ViewCompat.LAYOUT_DIRECTION_LTR);
		}
		
		for(int i = 0; i< objects.size(); i++) {
			
			
			if(objects.get(i) instanceof XMLObject) {
				final XMLObject object = (XMLObject) objects.get(i);
				
				
				CustomButton button = new CustomButton(this);
				button.setPrimaryColour(mPrimaryColour);
				button.setDarkenedColour(mDarkenedColour);
				button.setText(TaxAppDataManager.INSTANCE.getLinkTitle(object));
				button.setTextColor(Color.WHITE);
				button.setLayoutParams(buttonLayoutParams);
				
				// Client 1008 keeps the button's own drawing with the disclaimer colour pair;
				// every other client gets the shared gradient background.
				if (TaxAppDataManager.INSTANCE.getClientID() == 1008)
				{
					button.setPrimaryColour(TaxAppDataManager.INSTANCE.getDisclaimerButtonColour());
					button.setDarkenedColour(TaxAppDataManager.INSTANCE.getDarkenedDisclaimerButtonColour());
				}
				else 
				{
					button.setBackgroundDrawable(drawable);
				}
	        		        
		        RelativeLayout layout = new RelativeLayout(this);
		        layout.setGravity(Gravity.CENTER_HORIZONTAL);
		        layout.setPadding(dpi, dpi, dpi, dpi);
		        layout.setLayoutParams(layoutLayoutParams);
		        layout.addView(button);
		         
				// The button is made transparent and the link image is shown on top of it
				if(TaxAppDataManager.INSTANCE.getClientID()==1056) {
					ImageView buttonImage = new ImageView(this);					
					button.setAlpha(0.f);					
					Picasso.with(this).load(TaxAppDataManager.INSTANCE.getLinkImage(object)).transform(transformation).into(buttonImage);
					layout.addView(buttonImage);
				}				
				
				// Pairing trace: the first tile arrives with rowCounter 0 and leaves it at 1; the
				// second takes the rowCounter 1 branch, completes the row, attaches it and starts
				// a fresh holder. Outside client 1056 rowCounter never leaves 0, so those buttons
				// go straight to the scroll container.
				if(TaxAppDataManager.INSTANCE.getClientID()==1056 && (rowCounter!=1)) {
					buttonLayoutHolder.addView(layout);
					rowCounter++;
				} else if (rowCounter ==1) {
					buttonLayoutHolder.addView(layout);
					m_ScrollViewContainer.addView(buttonLayoutHolder);					
					
					 buttonLayoutHolder = new LinearLayout(this);					 
					 ViewCompat.setLayoutDirection(buttonLayoutHolder, ViewCompat.LAYOUT_DIRECTION_LTR);
					 buttonLayoutHolder.setLayoutParams(buttonLayoutHolderParams);
					 					 
					 rowCounter = 0;
				}
				else {
					m_ScrollViewContainer.addView(layout);
				}
	        		        		        
		        button.setOnClickListener(
		        new View.OnClickListener() {
					public void onClick(View v) {		
			            Intent intent = new Intent(Intent.ACTION_VIEW, 
			            Uri.parse(TaxAppDataManager.INSTANCE.getLinkTarget(object)));
			            startActivity(intent);							
					}
		        });
			}
			else
			{
				// Each section check below runs independently, and a null section title is skipped
				// rather than compared.
				String title = objects.get(i).toString();
				Log.i("TAG",title);
				
				if(TaxAppDataManager.INSTANCE.getAboutAboutUs() != null)
	        	{
	        		if(title.contentEquals(TaxAppDataManager.INSTANCE.getAboutAboutUs()))
	    	        {
	        			CreateLayoutForButton(buttonLayoutParams, layoutLayoutParams, drawable, TaxAppDataManager.INSTANCE.getAboutAboutUs(), TaxAppDataManager.INSTANCE.getAboutButtonColour(), TaxAppDataManager.INSTANCE.getDarkenedAboutButtonColour(), GenericTextActivity.class, getString(R.string.aboutUs));
	    	        }
	        	}
	        	
	        	if(TaxAppDataManager.INSTANCE.getAboutServices() != null)
	        	{
	        		if(title.contentEquals(TaxAppDataManager.INSTANCE.getAboutServices()))
	        		{
	        			CreateLayoutForButton(buttonLayoutParams, layoutLayoutParams, drawable, TaxAppDataManager.INSTANCE.getAboutServices(), TaxAppDataManager.INSTANCE.getServicesButtonColour(), TaxAppDataManager.INSTANCE.getDarkenedServicesButtonColour(), GenericTableActivity.class, getString(R.string.services));
	        		}
	        	}
	        	
	        	if(TaxAppDataManager.INSTANCE.getAboutNews() != null)
	        	{
	        		if(title.contentEquals(TaxAppDataManager.INSTANCE.getAboutNews()))
	        		{
	        			CreateLayoutForButton(buttonLayoutParams, layoutLayoutParams, drawable, TaxAppDataManager.INSTANCE.getAboutNews(), TaxAppDataManager.INSTANCE.getNewsButtonColour(), TaxAppDataManager.INSTANCE.getDarkenedNewsButtonColour(), GenericTableActivity.class, getString(R.string.newsEvents));
	        		}
	        	}
	        	
	        	if(TaxAppDataManager.INSTANCE.getAboutTestimonials() != null)
	        	{
	        		if(title.contentEquals(TaxAppDataManager.INSTANCE.getAboutTestimonials()))
	        		{
	        			String buttonTitle;
	        			// Only the label changes for client 1008; the title passed to the opened
	        			// screen is the testimonials string either way.
	        			if(TaxAppDataManager.INSTANCE.getClientID() == 1008)
	        			{
	        				buttonTitle = getString(R.string.sectors);
	        			}
	        			else 
	        			{
	        				buttonTitle = getString(R.string.testimonials);
	        			}
	        			
	        			
	        			CreateLayoutForButton(buttonLayoutParams, layoutLayoutParams, drawable, buttonTitle, TaxAppDataManager.INSTANCE.getTestimonialsButtonColour(), TaxAppDataManager.INSTANCE.getDarkenedTestimonialsButtonColour(), GenericTextActivity.class, getString(R.string.testimonials));
	        		}
	        	}
	        	
	        	if(TaxAppDataManager.INSTANCE.getAboutDisclaimer() != null)
	        	{
	        		if(title.contentEquals(TaxAppDataManager.INSTANCE.getAboutDisclaimer()))
	        		{
	        			CreateLayoutForButton(buttonLayoutParams, layoutLayoutParams, drawable, TaxAppDataManager.INSTANCE.getAboutDisclaimer(), TaxAppDataManager.INSTANCE.getDisclaimerButtonColour(), TaxAppDataManager.INSTANCE.getDarkenedDisclaimerButtonColour(), GenericTextActivity.class, getString(R.string.disclaimerAbout));
	        		}
	        	}
			}
		}
		// A last tile left alone in its row is put on screen too
		if(rowCounter==1)
			m_ScrollViewContainer.addView(buttonLayoutHolder);
	        
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Portrait is requested on every resume, not only at creation.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
	    // When runNullCheck returns true, the shared data manager is initialised again with the
	    // application context.
	    if (TaxAppDataManager.INSTANCE.runNullCheck())
	    	TaxAppDataManager.INSTANCE.initialise((ContextWrapper) getApplicationContext());
    }
	
	/**
	 * Returns false only when the system reports no active network; any active network counts as
	 * connected.
	 */
	private boolean isConnectedToNetwork () {
	    ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = connManager.getActiveNetworkInfo();
	    if (info == null) {
	        return false;
	    }
	    return true;
	}	
	/**
	 * Assigned in onCreate before any entry is built, so both button paths use the density-based
	 * padding rather than this 0.
	 */
	private int dpi = 0;
	/**
	 * Rounds each tile image's corners with a 15 dp radius, as a rectangle rather than an oval;
	 * built once per activity instance.
	 */
	Transformation transformation = new RoundedTransformationBuilder().cornerRadiusDp(15).oval(false).build(); 
	/**
	 * Builds one section button using the sizes and shared drawable computed in onCreate, so it
	 * matches the link buttons.
	 */
	private void CreateLayoutForButton(ViewGroup.LayoutParams buttonLayoutParams, RelativeLayout.LayoutParams layoutLayoutParams, GradientDrawable drawable, final String buttonText, final int primaryColour, final int darkenedColour, final Class<?> intentTarget, final String intentTitleString)
	{
		Log.d("DEV TAG", "CreateLayoutForButton?!");
		CustomButton button = new CustomButton(this);
        // Starts from the page colours; only client 1008 replaces them below with the section's
        // own pair.
        button.setPrimaryColour(mPrimaryColour);
        button.setDarkenedColour(mDarkenedColour);
        button.setText(buttonText);
        button.setTextColor(Color.WHITE);
        button.setLayoutParams(buttonLayoutParams);
        
        RelativeLayout layout = new RelativeLayout(this);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(dpi, dpi, dpi, dpi);
        layout.setLayoutParams(layoutLayoutParams);
					
		if (TaxAppDataManager.INSTANCE.getClientID() == 1008)
        {
        	button.setPrimaryColour(primaryColour);
			button.setDarkenedColour(darkenedColour);
        }
        else 
        {
        	button.setBackgroundDrawable(drawable);
        }
        layout.addView(button);
        
        button.setOnClickListener(
        new View.OnClickListener() {
			public void onClick(View v) {					
					// Opens the target screen with the section title as the "title" extra, using
					// request code 0.
					Intent i = new Intent(v.getContext(), intentTarget);
					i.putExtra("title", intentTitleString);
					startActivityForResult(i,0);
			}
    	});
        
	    // In the tile layout this entry goes into the current row holder, and that holder is
	    // attached to the scroll container straight away instead of waiting for a pair. A fresh
	    // holder starts the next row.
	    if(TaxAppDataManager.INSTANCE.getClientID()==1056) {
	        ImageView buttonImage = new ImageView(this);						
			Picasso.with(this).load(TaxAppDataManager.INSTANCE.getSectionImage(buttonText)).transform(transformation).into(buttonImage);
			layout.addView(buttonImage);
			button.setAlpha(0.f);
			// If a link tile is already waiting (rowCounter 1), this section tile joins it in that
			// row; otherwise it gets a row to itself. Either way the next link tile starts a new
			// row.
			buttonLayoutHolder.addView(layout);
			m_ScrollViewContainer.addView(buttonLayoutHolder);
			buttonLayoutHolder = new LinearLayout(this);
			ViewCompat.setLayoutDirection(buttonLayoutHolder, ViewCompat.LAYOUT_DIRECTION_LTR);
			buttonLayoutHolder.setLayoutParams(buttonLayoutHolderParams);
			rowCounter = 0;
	     }	   
	     else{
	    	 // Outside tile mode the wrapped button is simply appended below the earlier ones.
	    	 m_ScrollViewContainer.addView(layout); 
	     }


	}

}
