/*
 * Turns a product-search JSON response into WSProduct objects and optional WSFacet lists for the
 * WSJsonMapper base class. mapJsonObjectToObject must run first: it passes ProductsSummary to the
 * inherited summary mapper, then builds products through getProductsFromArray, and finally maps
 * Facets if that key exists. For each product, getProductsFromArray fills the shop, program,
 * categories, prices, images, logos and properties through the private helpers. A JSONException
 * stops the mapping and is only logged, so products or facets may stay null; getItems and
 * getFacets turn null into an empty list. All key names live in protected String fields that the
 * helpers read.
 */
package com.rm.affilinet.webservice.models.mappers;

import android.util.Log;

import com.rm.affilinet.models.CurrencyCode;
import com.rm.affilinet.utils.DateUtils;
import com.rm.affilinet.webservice.models.WSCategory;
import com.rm.affilinet.webservice.models.WSFacet;
import com.rm.affilinet.webservice.models.WSFacetValue;
import com.rm.affilinet.webservice.models.WSItem;
import com.rm.affilinet.webservice.models.WSPrice;
import com.rm.affilinet.webservice.models.WSPriceInformation;
import com.rm.affilinet.webservice.models.WSProduct;
import com.rm.affilinet.webservice.models.WSProductImage;
import com.rm.affilinet.webservice.models.WSProductImageCollection;
import com.rm.affilinet.webservice.models.WSProductImageScale;
import com.rm.affilinet.webservice.models.WSProductProperty;
import com.rm.affilinet.webservice.models.WSProgram;
import com.rm.affilinet.webservice.models.WSShop;
import com.rm.affilinet.webservice.models.WSShopLogo;
import com.rm.affilinet.webservice.models.WSShopLogoScale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSProductMapper extends WSJsonMapper {

    /**
     * Set only by mapJsonObjectToObject, and only after the whole Products array has mapped; null
     * before that or after a JSONException on a first run.
     */
    protected List<WSProduct> products;
    /**
     * Stays null when the response has no Facets key, or when mapping fails before reaching it.
     */
    protected List<WSFacet> facets;

    //
    // Main Params
    //

    protected String PARAM_PRODUCTS_SUMMARY = "ProductsSummary";

    //
    // ProductsSummary Params
    //

    protected String PARAM_PRODUCTS = "Products";

    //
    // Product Params
    //

    protected String PARAM_ARTICLE_NUMBER = "ArticleNumber";
    /**
     * Keys of each product object; the shop fields (ShopId, ShopTitle, LastShopUpdate, Logos,
     * ProgramId) sit flat in the same object rather than in a nested shop object.
     */
    protected String PARAM_LAST_SHOP_UPDATE = "LastShopUpdate";
    protected String PARAM_LAST_PRODUCT_CHANGE = "LastProductChange";
    protected String PARAM_SCORE = "Score";
    protected String PARAM_PRODUCT_ID = "ProductId";
    protected String PARAM_SHOP_ID = "ShopId";
    protected String PARAM_SHOP_TITLE = "ShopTitle";
    protected String PARAM_PRODUCT_NAME = "ProductName";
    protected String PARAM_DESCRIPTION = "Description";
    protected String PARAM_DESCRIPTION_SHORT = "DescriptionShort";
    protected String PARAM_SHOP_CATEGORY_ID = "ShopCategoryId";
    protected String PARAM_AFFILINET_CATEGORY_ID = "AffilinetCategoryId";
    protected String PARAM_SHOP_CATEGORY_PATH = "ShopCategoryPath";
    protected String PARAM_AFFILINET_CATEGORY_PATH = "AffilinetCategoryPath";
    protected String PARAM_SHOP_CATEGORY_ID_PATH = "ShopCategoryIdPath";
    protected String PARAM_AFFILINET_CATEGORY_ID_PATH = "AffilinetCategoryIdPath";
    protected String PARAM_AVAILABILITY = "Availability";
    protected String PARAM_DELIVERY_TIME = "DeliveryTime";
    protected String PARAM_DEEPLINK1 = "Deeplink1";
    protected String PARAM_DEEPLINK2 = "Deeplink2";
    protected String PARAM_BRAND = "Brand";
    protected String PARAM_MANUFACTURER = "Manufacturer";
    protected String PARAM_DISTRIBUTOR = "Distributor";
    protected String PARAM_EAN = "EAN";
    protected String PARAM_KEYWORDS = "Keywords";
    protected String PARAM_PRICE_INFORMATION = "PriceInformation";
    protected String PARAM_IMAGES = "Images";
    protected String PARAM_LOGOS = "Logos";
    protected String PARAM_PROPERTIES = "Properties";

    //
    // Shop-From
    //

    protected String PARAM_PROGRAM_ID = "ProgramId";

    //
    // PriceInformation
    //

    protected String PARAM_PRICE_INFO_CURRENCY = "Currency";
    /**
     * Keys of the PriceInformation object; each Display string is read here and handed to a price
     * builder together with its matching details object.
     */
    protected String PARAM_PRICE_INFO_DISPLAY_PRICE = "DisplayPrice";
    protected String PARAM_PRICE_INFO_DISPLAY_SHIPPING = "DisplayShipping";
    protected String PARAM_PRICE_INFO_DISPLAY_BASE_PRICE = "DisplayBasePrice";
    protected String PARAM_PRICE_INFO_PRICE_DETAILS = "PriceDetails";
    protected String PARAM_PRICE_INFO_SHIPPING_DETAILS = "ShippingDetails";
    protected String PARAM_PRICE_INFO_BASE_PRICE_DETAILS = "BasePriceDetails";

    //
    // PriceDetails
    //

    protected String PARAM_PRICE_DETAILS_OLD = "PriceOld";
    /**
     * Keys inside PriceDetails; PriceOld may be missing or JSON null, the other three are
     * required.
     */
    protected String PARAM_PRICE_DETAILS_PREFIX = "PricePrefix";
    protected String PARAM_PRICE_DETAILS_PRICE = "Price";
    protected String PARAM_PRICE_DETAILS_SUFFIX = "PriceSuffix";

    //
    // ShippingDetails
    //

    protected String PARAM_SHIPPING_DETAILS_PREFIX = "ShippingPrefix";
    /**
     * ShippingDetails and BasePriceDetails use their own key names, which is why each has its own
     * builder instead of sharing getPrice.
     */
    protected String PARAM_SHIPPING_DETAILS_SHIPPING = "Shipping";
    protected String PARAM_SHIPPING_DETAILS_SUFFIX = "ShippingSuffix";

    //
    // BasePriceDetails
    //

    protected String PARAM_BASE_PRICE_DETAILS_PREFIX = "BasePricePrefix";
    protected String PARAM_BASE_PRICE_DETAILS_BASE_PRICE = "BasePrice";
    protected String PARAM_BASE_PRICE_DETAILS_SUFFIX = "BasePriceSuffix";

    //
    // ImageScale AND LogoScale
    //

    protected String PARAM_IMAGE_SCALE = "ImageScale";
    /**
     * LogoScale and ImageScale hold enum constant names; URL, Width and Height are shared by image
     * and logo objects.
     */
    protected String PARAM_LOGO_SCALE = "LogoScale";
    protected String PARAM_IMAGE_URL = "URL";
    protected String PARAM_IMAGE_WIDTH = "Width";
    protected String PARAM_IMAGE_HEIGHT = "Height";

    //
    // Properties
    //

    protected String PARAM_PROPERTY_NAME = "PropertyName";
    protected String PARAM_PROPERTY_VALUE = "PropertyValue";

    //
    // Facets
    //

    protected String PARAM_FACETS = "Facets";
    /**
     * Each Facets entry has a FacetField name and a FacetValues array of name/count pairs.
     */
    protected String PARAM_FACET_FIELD = "FacetField";
    protected String PARAM_FACET_VALUES = "FacetValues";
    protected String PARAM_FACET_VALUE_NAME = "FacetValueName";
    protected String PARAM_FACET_VALUE_COUNT = "FacetValueCount";

    //
    // Inits
    //

    public WSProductMapper(JSONObject _object)
    {
        super(_object);
    }

    //
    // Mapping
    //

    @Override
    public void mapJsonObjectToObject() {
        // Order matters: if the summary call throws, products and facets are left untouched;
        // products is assigned only after the whole array maps, so one bad product leaves it at
        // its previous value rather than partly filled.
        try {
            // First let's map the summary
            mapSummaryWithJsonObject(object.getJSONObject(PARAM_PRODUCTS_SUMMARY));

            // Now let's map the rest of the Products
            products = getProductsFromArray(object.getJSONArray(PARAM_PRODUCTS));

            // There maybe optional parmeters, such as facets etc
            if (object.has(PARAM_FACETS))
                facets = getFacetsFromArray(object.getJSONArray(PARAM_FACETS));

        } catch (JSONException e) {
            // Only JSONException is caught; it is logged at verbose level and the mapper keeps
            // whatever was assigned before the failure.
            Log.v("affilinet", "Error mapping Products: "+e.getMessage());
        }
    }

    //
    // Get Methods
    //

    @Override
    public List<WSItem> getItems()
    {
        // Products is still null after a failed or skipped mapping, which gives an empty list.
        // Returns a new list, so callers can change it without touching the mapper.
        List<WSItem> items = new ArrayList<>();
        if (products != null)
            for (WSProduct product: products)
                items.add(product);

        return items;
    }

    @Override
    public List<WSFacet> getFacets()
    {
        // Unlike getItems, this returns the mapper's own list when it is set, so changes made by a
        // caller are seen by later calls.
        return (facets == null) ? new ArrayList<WSFacet>() : facets;
    }

    //
    // Products
    //

    private List<WSProduct> getProductsFromArray(JSONArray productsArr) throws JSONException {

        // Create the List
        List<WSProduct> products = new ArrayList<>();

        // Loop over Products
        for (int i = 0; i < productsArr.length(); i++) {

            // Get the product Object
            JSONObject productObj = productsArr.getJSONObject(i);

            // Create a new Product
            WSProduct product = new WSProduct();

            // First we will fill params that are done
            product.setArticleNumber(productObj.getString(PARAM_ARTICLE_NUMBER));
            // LastProductChange goes through DateUtils; Score must be numeric and ProductId an
            // int, otherwise getDouble or getInt throws JSONException and the whole product list
            // is dropped.
            product.setLastChange(DateUtils.dateFromAffilinetResponseTimestamp(productObj.getString(PARAM_LAST_PRODUCT_CHANGE)));
            product.setScore(productObj.getDouble(PARAM_SCORE));
            product.setProductId(productObj.getInt(PARAM_PRODUCT_ID));
            product.setName(productObj.getString(PARAM_PRODUCT_NAME));
            product.setDescription(productObj.getString(PARAM_DESCRIPTION));
            product.setDescriptionShort(productObj.getString(PARAM_DESCRIPTION_SHORT));

            // Let's initialize a shop object
            WSShop shop = new WSShop();
            // Each product gets its own WSShop and WSProgram, so two products from the same shop
            // never share a shop object.
            shop.setShopId(productObj.getInt(PARAM_SHOP_ID));
            shop.setLastUpdate(DateUtils.dateFromAffilinetResponseTimestamp(productObj.getString(PARAM_LAST_SHOP_UPDATE)));
            shop.setTitle(productObj.getString(PARAM_SHOP_TITLE));
            // Logos is required for every product; an empty array gives the shop an empty logo
            // list.
            shop.setLogos(getShopLogos(productObj.getJSONArray(PARAM_LOGOS)));

            // Shop Program
            WSProgram program = new WSProgram();
            program.setProgramId(productObj.getInt(PARAM_PROGRAM_ID));
            shop.setProgram(program);

            // Set the shop to the Product
            product.setShop(shop);

            // Shop Categories
            product.setShopCategories(getProductShopCategories(productObj));

            // Affilinet Categories
            product.setAffilinetCategories(getProductAffilinetCategories(productObj));

            // Optional Params
            if (!productObj.isNull(PARAM_AVAILABILITY))
                product.setAvailability(productObj.getString(PARAM_AVAILABILITY));
            // isNull is true for a missing key or JSON null, so Availability and DeliveryTime may
            // be absent; the keys read with plain getString below throw when missing.
            if (!productObj.isNull(PARAM_DELIVERY_TIME))
                product.setDeliveryTime(productObj.getString(PARAM_DELIVERY_TIME));

            // These string fields are required: a missing Deeplink, Brand or other key here aborts
            // mapping of the whole response.
            product.setDeeplink1(productObj.getString(PARAM_DEEPLINK1));
            product.setDeeplink2(productObj.getString(PARAM_DEEPLINK2));
            product.setBrand(productObj.getString(PARAM_BRAND));
            product.setManufactor(productObj.getString(PARAM_MANUFACTURER));
            product.setDistributor(productObj.getString(PARAM_DISTRIBUTOR));
            product.setEAN(productObj.getString(PARAM_EAN));
            product.setKeywords(productObj.getString(PARAM_KEYWORDS));

            // Price Information
            product.setPriceInformation(getProductPriceInformation(productObj.getJSONObject(PARAM_PRICE_INFORMATION)));

            // Image Collections
            product.setImageCollections(getProductImageCollections(productObj.getJSONArray(PARAM_IMAGES)));

            // Properties
            product.setProperties(getProductProperties(productObj.getJSONArray(PARAM_PROPERTIES)));

            // Add the product to the list
            products.add(product);
        }

        return products;
    }

    /**
     * Builds a one-element list from ShopCategoryId plus the '>'-separated title and id paths; for
     * example "Home>Garden>Tools" becomes ["Home", "Garden", "Tools"]. split keeps surrounding
     * spaces, so "Home > Garden" gives "Home " and " Garden".
     */
    private List<WSCategory> getProductShopCategories(JSONObject productObj) throws JSONException {

        // Create a new Category
        WSCategory shopCategory = new WSCategory();
        shopCategory.setCategoryId(productObj.getInt(PARAM_SHOP_CATEGORY_ID));

        // Title Path
        if (productObj.getString(PARAM_SHOP_CATEGORY_PATH) != null)
            shopCategory.setTitlePathItems(Arrays.asList(productObj.getString(PARAM_SHOP_CATEGORY_PATH).split(">")));
        if (productObj.getString(PARAM_SHOP_CATEGORY_ID_PATH) != null)
            shopCategory.setIdPathItems(Arrays.asList(productObj.getString(PARAM_SHOP_CATEGORY_ID_PATH).split(">")));

        // Create the List
        List<WSCategory> shopCategories = new ArrayList<>();

        // Add the category
        shopCategories.add(shopCategory);

        return shopCategories;
    }

    /**
     * Same steps as getProductShopCategories, but it reads the AffilinetCategoryId,
     * AffilinetCategoryPath and AffilinetCategoryIdPath keys.
     */
    private List<WSCategory> getProductAffilinetCategories(JSONObject productObj) throws JSONException {

        // Create a new Category
        WSCategory affilinetCategory = new WSCategory();
        affilinetCategory.setCategoryId(productObj.getInt(PARAM_AFFILINET_CATEGORY_ID));

        // Title Path
        if (productObj.getString(PARAM_AFFILINET_CATEGORY_PATH) != null)
            affilinetCategory.setTitlePathItems(Arrays.asList(productObj.getString(PARAM_AFFILINET_CATEGORY_PATH).split(">")));
        if (productObj.getString(PARAM_AFFILINET_CATEGORY_ID_PATH) != null)
            affilinetCategory.setIdPathItems(Arrays.asList(productObj.getString(PARAM_AFFILINET_CATEGORY_ID_PATH).split(">")));

        // Create the List
        List<WSCategory> affilinetCategories = new ArrayList<>();

        // Add the category
        affilinetCategories.add(affilinetCategory);

        return affilinetCategories;
    }

    /**
     * Maps the currency code "EUR" to CurrencyCode.EURO and "GBP" to PoundSterling; any other code
     * leaves setCurrency uncalled. The price, base price and shipping each pair a required details
     * object with its required Display string.
     */
    private WSPriceInformation getProductPriceInformation(JSONObject priceInfoObj) throws JSONException {

        // Create the price information instance
        WSPriceInformation priceInformation = new WSPriceInformation();

        // Currency
        if (priceInfoObj.getString(PARAM_PRICE_INFO_CURRENCY).equals("EUR"))
            priceInformation.setCurrency(CurrencyCode.EURO);
        else if (priceInfoObj.getString(PARAM_PRICE_INFO_CURRENCY).equals("GBP"))
            priceInformation.setCurrency(CurrencyCode.PoundSterling);

        // Price
        priceInformation.setPrice(getPrice(priceInfoObj.getJSONObject(PARAM_PRICE_INFO_PRICE_DETAILS), priceInfoObj.getString(PARAM_PRICE_INFO_DISPLAY_PRICE)));

        // Base Price
        priceInformation.setBasePrice(getBasePrice(priceInfoObj.getJSONObject(PARAM_PRICE_INFO_BASE_PRICE_DETAILS), priceInfoObj.getString(PARAM_PRICE_INFO_DISPLAY_BASE_PRICE)));

        // Shipping Price
        priceInformation.setShippingPrice(getShippingPrice(priceInfoObj.getJSONObject(PARAM_PRICE_INFO_SHIPPING_DETAILS), priceInfoObj.getString(PARAM_PRICE_INFO_DISPLAY_SHIPPING)));

        return priceInformation;
    }

    /**
     * The numeric values come from the details object and the display text from the caller. For
     * example, Price 9.99 with PriceOld 12.5 gives price 9.99 and old price 12.5; with PriceOld
     * null or missing, setOldPrice is never called.
     */
    private WSPrice getPrice(JSONObject priceObj, String displayPrice) throws JSONException {
        WSPrice price = new WSPrice();
        price.setDisplayPrice(displayPrice);
        price.setPrefix(priceObj.getString(PARAM_PRICE_DETAILS_PREFIX));
        price.setPrice(priceObj.getDouble(PARAM_PRICE_DETAILS_PRICE));
        price.setSuffix(priceObj.getString(PARAM_PRICE_DETAILS_SUFFIX));

        // Old Price
        if (!priceObj.isNull(PARAM_PRICE_DETAILS_OLD))
            price.setOldPrice(priceObj.getDouble(PARAM_PRICE_DETAILS_OLD));

        return price;
    }

    /**
     * Same shape as getPrice but reads the BasePrice keys and never sets an old price.
     */
    private WSPrice getBasePrice(JSONObject priceObj, String displayPrice) throws JSONException {
        WSPrice price = new WSPrice();
        price.setDisplayPrice(displayPrice);
        price.setPrefix(priceObj.getString(PARAM_BASE_PRICE_DETAILS_PREFIX));
        price.setPrice(priceObj.getDouble(PARAM_BASE_PRICE_DETAILS_BASE_PRICE));
        price.setSuffix(priceObj.getString(PARAM_BASE_PRICE_DETAILS_SUFFIX));
        return price;
    }

    /**
     * Reads the Shipping keys; the shipping amount is stored in the same price field that a
     * product price uses.
     */
    private WSPrice getShippingPrice(JSONObject priceObj, String displayPrice) throws JSONException {
        WSPrice price = new WSPrice();
        price.setDisplayPrice(displayPrice);
        price.setPrefix(priceObj.getString(PARAM_SHIPPING_DETAILS_PREFIX));
        price.setPrice(priceObj.getDouble(PARAM_SHIPPING_DETAILS_SHIPPING));
        price.setSuffix(priceObj.getString(PARAM_SHIPPING_DETAILS_SUFFIX));
        return price;
    }

    /**
     * Images is an array of arrays; each inner array becomes one WSProductImageCollection, in
     * response order, whose images are built from objects with ImageScale, URL, Width and Height.
     * An empty inner array still adds a collection, but setImages is never called for it.
     */
    private List<WSProductImageCollection> getProductImageCollections(JSONArray imageCollections) throws JSONException {

        // Let's generate the List
        List<WSProductImageCollection> collections = new ArrayList<>();

        // Let's iterate over the collections array
        for (int i = 0; i < imageCollections.length(); i++) {

            // Let's get the image Array
            JSONArray collectionArr = imageCollections.getJSONArray(i);

            // Let's generate the collection
            WSProductImageCollection collection = new WSProductImageCollection();

            // Let's iterate over this collection
            for (int h = 0; h < collectionArr.length(); h++)
            {
                // Get the images Array
                JSONArray imagesArr = imageCollections.getJSONArray(i);

                // Let's generate the list of images
                List<WSProductImage> images = new ArrayList<>();

                // Now iterate over this collection to fill them with images
                for (int j = 0; j < imagesArr.length(); j++)
                {
                    // let's get the Image Obejct
                    JSONObject imageObj = imagesArr.getJSONObject(j);

                    // Let's generate a new WSProductImage
                    WSProductImage image = new WSProductImage();
                    // valueOf needs the exact, case-sensitive enum constant name; an unknown scale
                    // throws IllegalArgumentException, which the JSONException catch in
                    // mapJsonObjectToObject does not handle.
                    image.setProductImageScale(WSProductImageScale.valueOf(imageObj.getString(PARAM_IMAGE_SCALE)));
                    image.setUrl(imageObj.getString(PARAM_IMAGE_URL));
                    image.setWidth(imageObj.getInt(PARAM_IMAGE_WIDTH));
                    image.setHeight(imageObj.getInt(PARAM_IMAGE_HEIGHT));

                    // Add the mapped image to the images collection
                    images.add(image);
                }

                // Add the collected images to the collection
                collection.setImages(images);
            }


            // Add the mapped collection to the collections list
            collections.add(collection);
        }

        // Return the collections
        return collections;
    }

    /**
     * Turns the Logos array into WSShopLogo objects in array order; an empty array yields an empty
     * list.
     */
    private List<WSShopLogo> getShopLogos(JSONArray logosArr) throws JSONException {

        // Let's generate the List
        List<WSShopLogo> logos = new ArrayList<>();

        // Let's iterate over the logos
        for (int i = 0; i < logosArr.length(); i++) {

            // Get the Logo Object
            JSONObject logoObj = logosArr.getJSONObject(i);

            // Generate a WSShopLogo
            WSShopLogo logo = new WSShopLogo();
            // Same exact-name rule as for image scales: an unknown LogoScale throws
            // IllegalArgumentException rather than JSONException.
            logo.setLogoScale(WSShopLogoScale.valueOf(logoObj.getString(PARAM_LOGO_SCALE)));
            logo.setUrl(logoObj.getString(PARAM_IMAGE_URL));
            logo.setWidth(logoObj.getInt(PARAM_IMAGE_WIDTH));
            logo.setHeight(logoObj.getInt(PARAM_IMAGE_HEIGHT));

            // Add the Logo to the List
            logos.add(logo);
        }

        return logos;
    }

    /**
     * Copies each PropertyName/PropertyValue pair as strings in array order; duplicate names are
     * kept as separate entries.
     */
    private List<WSProductProperty> getProductProperties(JSONArray productPropertiesArr) throws JSONException {

        // Let's create the List
        List<WSProductProperty> properties = new ArrayList<>();

        // Let's iterate over the array
        for (int i = 0; i < productPropertiesArr.length(); i++) {

            // Let's get the Property object
            JSONObject propertyObj = productPropertiesArr.getJSONObject(i);

            // Let's create a ne WSProductProperty
            WSProductProperty property = new WSProductProperty();
            property.setName(propertyObj.getString(PARAM_PROPERTY_NAME));
            property.setValue(propertyObj.getString(PARAM_PROPERTY_VALUE));

            // Let's add the property to the list
            properties.add(property);
        }

        return properties;
    }

    //
    // Facets
    //

    private List<WSFacet> getFacetsFromArray(JSONArray facetsArr) throws JSONException {

        // Create the List
        List<WSFacet> facets = new ArrayList<>();

        // Iterate over the Facets
        for (int i = 0; i < facetsArr.length(); i++) {

            // Get the Facet Object
            JSONObject facetObj = facetsArr.getJSONObject(i);

            // Create a new Fecet
            WSFacet facet = new WSFacet();
            // FacetField is required, and every FacetValues entry needs a name and an int count,
            // or the whole response fails to map.
            facet.setField(facetObj.getString(PARAM_FACET_FIELD));

            // To set the Values, we also have to get the values array
            JSONArray facetValuesArr = facetObj.getJSONArray(PARAM_FACET_VALUES);
            // A facet with an empty FacetValues array gets an empty list, not null.
            List<WSFacetValue> facetValues = new ArrayList<>();

            // Iterate over the valuesArr array
            for (int j = 0; j < facetValuesArr.length(); j++) {

                // Get the values object
                JSONObject valueObj = facetValuesArr.getJSONObject(j);

                // Create a new WSFacetValue
                WSFacetValue value = new WSFacetValue();
                value.setName(valueObj.getString(PARAM_FACET_VALUE_NAME));
                value.setCount(valueObj.getInt(PARAM_FACET_VALUE_COUNT));

                // Add the mapped FacetValue to the FacetValues List
                facetValues.add(value);
            }

            // Set the mapped values to the facet
            facet.setValues(facetValues);

            // Add the mapped facet to the lsit
            facets.add(facet);
        }

        return facets;
    }

}
