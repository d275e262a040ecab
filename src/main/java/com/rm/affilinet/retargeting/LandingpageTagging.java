/*
 * Emits a landing-page tag whose script holds only the type and account id vars. isValid always
 * returns true, since the class keeps nothing beyond the session.
 */
package com.rm.affilinet.retargeting;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;

public class LandingpageTagging extends RetargetingTagging {

	public LandingpageTagging(Session session) {
		super(session);
		
	}

	@Override
	protected boolean isValid(Session session) throws MissingAttributeException {
		return true;
	}

	@Override
	protected String getJavascriptParams() {
		String script = String.format("var %s = \"%s\";\n", PARAM_TYPE,"Landingpage");	    		
		script += String.format("var %s = \"%d\";\n", PARAM_SITE,session.getAccount().getAccountId());
		return script;		
	}

}
