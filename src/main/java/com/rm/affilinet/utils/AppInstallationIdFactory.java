package com.rm.affilinet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * An installation helper class to generate a unique id number.
 */
public class AppInstallationIdFactory 
{

	private static final String PREFERENCE_ID = "installid"; 
	private static String sID = null;
	
	
	/**
	 * Synchronized so concurrent first calls cannot store two different ids; the id is then cached
	 * in sID for the process lifetime.
	 */
	public synchronized static String getApplicationInstallId( Context context ) {
		
		if( sID == null ) 
		{
			SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			
			// Checks if the saved id is available
			if( !defaultPrefs.contains(PREFERENCE_ID) )
			{
				// Generates a new id
				SharedPreferences.Editor prefEditor = defaultPrefs.edit();
				prefEditor.putString(PREFERENCE_ID, UUID.randomUUID().toString());
				
				// Saves
				prefEditor.commit();
			}
			
			// Read back from preferences so an id stored earlier is returned unchanged.
			sID = defaultPrefs.getString(PREFERENCE_ID, null);
		}
		
		return sID;
	}
	
}
