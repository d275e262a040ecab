/*
 * A shop as a plain bean, which each WSProduct holds through its shop field. Values are stored and
 * returned as given, so the program, the logo list and the lastUpdate Date are shared, not copied.
 */
package com.rm.affilinet.webservice.models;

import java.util.Date;
import java.util.List;

/**
 * A shop, with its program and logos.
 */
public class WSShop extends WSItem {
	
	private int	shopId;
	private String	title;
	private WSProgram	program;
	private Date	lastUpdate;
	/**
	 * This is set independently of any product list. Nothing here counts products, so the figure
	 * is only as accurate as the value given.
	 */
	private int	productCount;
	private String	link;
	private List<WSShopLogo>	logos;
	
	public int getShopId() {
		return shopId;
	}
	
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public WSProgram getProgram() {
		return program;
	}
	
	public void setProgram(WSProgram program) {
		this.program = program;
	}
	
	public Date getLastUpdate() {
		return lastUpdate;
	}
	
	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	
	public int getProductCount() {
		return productCount;
	}
	
	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public List<WSShopLogo> getLogos() {
		return logos;
	}
	
	public void setLogos(List<WSShopLogo> logos) {
		this.logos = logos;
	}

}
