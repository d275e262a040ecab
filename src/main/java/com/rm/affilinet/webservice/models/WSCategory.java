/*
 * Holds one category as a plain bean. Each setter stores its value and each getter gives it back
 * unchanged, so the lists come back as the same objects that were set, not copies, and unset
 * fields stay null or 0.
 */
package com.rm.affilinet.webservice.models;

import java.util.List;

/**
 * A category, with the ids and titles of its path from the top.
 */
public class WSCategory extends WSItem {
	
	private int	categoryId;
	private String	title;
	/**
	 * Ids are kept as strings, unlike the int categoryId. This list and titlePathItems are set
	 * separately, so nothing keeps their lengths equal.
	 */
	private List<String>	idPathItems;
	private List<String>	titlePathItems;
	private int	productCount;
	
	public int getCategoryId() {
		return categoryId;
	}
	
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public List<String> getIdPathItems() {
		return idPathItems;
	}
	
	public void setIdPathItems(List<String> idPathItems) {
		this.idPathItems = idPathItems;
	}
	
	public List<String> getTitlePathItems() {
		return titlePathItems;
	}
	
	public void setTitlePathItems(List<String> titlePathItems) {
		this.titlePathItems = titlePathItems;
	}
	
	public int getProductCount() {
		return productCount;
	}
	
	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

}
