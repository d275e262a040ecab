/*
 * Holds one product as a plain bean. Each setter stores its argument as given and each getter
 * returns it, with no checks, copies or defaults, so unset references stay null and unset numbers
 * stay 0. Nested values such as the shop, price information, image collections, properties and
 * both category lists are shared with whoever set them. A change to one of them therefore shows in
 * every product that holds it.
 */
package com.rm.affilinet.webservice.models;

import java.util.Date;
import java.util.List;

/**
 * A product, with its shop, categories, prices, images and properties.
 */
public class WSProduct extends WSItem {
	
	private String	articleNumber;
	private Date	lastChange;
	private double	score;
	/**
	 * This is a primitive, so a product that was never given an id reads 0. That can't be told
	 * apart from a real id of 0.
	 */
	private int	productId;
	private String	name;
	private String	description;
	private String	descriptionShort;
	private WSShop	shop;
	/**
	 * These two lists have the same element type but are set independently. Setting one leaves the
	 * other untouched, and either may be null.
	 */
	private List<WSCategory>	shopCategories;
	private List<WSCategory>	affilinetCategories;
	private String	availability;
	private String	deliveryTime;
	private String	deeplink1;
	private String	deeplink2;
	private String	brand;
	private String	manufactor;
	private String	distributor;
	private String	EAN;
	private String	keywords;
	private WSPriceInformation	priceInformation;
	private List<WSProductImageCollection>	imageCollections;
	private List<WSProductProperty>	properties;
	
	public String getArticleNumber() {
		return articleNumber;
	}
	
	public void setArticleNumber(String articleNumber) {
		this.articleNumber = articleNumber;
	}
	
	/**
	 * The getter returns the same Date object that was set, so a caller that changes it changes
	 * this product's value too.
	 */
	public Date getLastChange() {
		return lastChange;
	}
	
	public void setLastChange(Date lastChange) {
		this.lastChange = lastChange;
	}
	
	public double getScore() {
		return score;
	}
	
	public void setScore(double score) {
		this.score = score;
	}
	
	public int getProductId() {
		return productId;
	}
	
	public void setProductId(int productId) {
		this.productId = productId;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescriptionShort() {
		return descriptionShort;
	}
	
	public void setDescriptionShort(String descriptionShort) {
		this.descriptionShort = descriptionShort;
	}
	
	public WSShop getShop() {
		return shop;
	}
	
	public void setShop(WSShop shop) {
		this.shop = shop;
	}
	
	public List<WSCategory> getShopCategories() {
		return shopCategories;
	}
	
	public void setShopCategories(List<WSCategory> shopCategories) {
		this.shopCategories = shopCategories;
	}
	
	public List<WSCategory> getAffilinetCategories() {
		return affilinetCategories;
	}
	
	public void setAffilinetCategories(List<WSCategory> affilinetCategories) {
		this.affilinetCategories = affilinetCategories;
	}
	
	public String getAvailability() {
		return availability;
	}
	
	public void setAvailability(String availability) {
		this.availability = availability;
	}
	
	public String getDeliveryTime() {
		return deliveryTime;
	}
	
	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	
	public String getDeeplink1() {
		return deeplink1;
	}
	
	public void setDeeplink1(String deeplink1) {
		this.deeplink1 = deeplink1;
	}
	
	public String getDeeplink2() {
		return deeplink2;
	}
	
	public void setDeeplink2(String deeplink2) {
		this.deeplink2 = deeplink2;
	}
	
	public String getBrand() {
		return brand;
	}
	
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	public String getManufactor() {
		return manufactor;
	}
	
	public void setManufactor(String manufactor) {
		this.manufactor = manufactor;
	}
	
	public String getDistributor() {
		return distributor;
	}
	
	public void setDistributor(String distributor) {
		this.distributor = distributor;
	}
	
	public String getEAN() {
		return EAN;
	}
	
	public void setEAN(String EAN) {
		this.EAN = EAN;
	}
	
	public String getKeywords() {
		return keywords;
	}
	
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	
	/**
	 * Example calls getPriceInformation().getPrice().getDisplayPrice() on each product. A product
	 * left without price information therefore ends there in a NullPointerException.
	 */
	public WSPriceInformation getPriceInformation() {
		return priceInformation;
	}
	
	public void setPriceInformation(WSPriceInformation priceInformation) {
		this.priceInformation = priceInformation;
	}
	
	public List<WSProductImageCollection> getImageCollections() {
		return imageCollections;
	}
	
	public void setImageCollections(List<WSProductImageCollection> imageCollections) {
		this.imageCollections = imageCollections;
	}
	
	public List<WSProductProperty> getProperties() {
		return properties;
	}
	
	public void setProperties(List<WSProductProperty> properties) {
		this.properties = properties;
	}

}
