/*
 * Emits the tag for a category page view. isValid requires the category, its name and its click
 * URL. getJavascriptParams then writes the type, the account id and those values as quoted
 * JavaScript string vars, with each text passed through escapeJs.
 */
package com.rm.affilinet.retargeting;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;
import com.rm.affilinet.models.RTProductCategory;

public class CategoryViewTagging extends RetargetingTagging {

	/**
	 * These are declared here with the same values as in AmountTagging, because this class extends
	 * RetargetingTagging directly.
	 */
	public static String PARAM_PRODUCT_CATEGORY = "product_category";
	public static String PARAM_PRODUCT_CLICK_URL = "product_clickUrl";
	public static String PARAM_PRODUCT_IMAGE_URL = "product_imgUrl";
	
	protected RTProductCategory	category;
	
	public CategoryViewTagging(Session session, RTProductCategory category) {
		super(session);
		this.category = category;
	}

	@Override
	protected boolean isValid(Session session) throws MissingAttributeException {
		// The null category is checked first, since the next two checks dereference it.
		if (category == null) 
			throw new MissingAttributeException("Category can't be null");
		
		if (category.getName() == null) 
			throw new MissingAttributeException("Category name can't be null");
		
		if (category.clickURL == null) 
			throw new MissingAttributeException("Category click url can't be null");
		
		return true;
	}

	@Override
	protected String getJavascriptParams() {
		String script = String.format("var %s = \"%s\";\n", PARAM_TYPE,"Category");	    		
		script += String.format("var %s = \"%d\";\n", PARAM_SITE,session.getAccount().getAccountId());
		script += String.format("var %s = \"%s\";\n", PARAM_PRODUCT_CATEGORY,escapeJs(category.getName()));
		script += String.format("var %s = \"%s\";\n", PARAM_PRODUCT_CLICK_URL,escapeJs(category.clickURL));
		// An unset image URL passes validation and is written empty.
		script += String.format("var %s = \"%s\";\n", PARAM_PRODUCT_IMAGE_URL, escapeJs(category.imageURL == null ? "" : category.imageURL));
		
		return script;		
	}

	private static String escapeJs(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '"' || c == '\'') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == 0x7f || c == '<' || c == '>' || c == '&' || c == '/' || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
