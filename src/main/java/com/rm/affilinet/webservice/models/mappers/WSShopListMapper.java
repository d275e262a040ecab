/*
 * Turns a shop-list JSON response into WSShop items for the WSJsonMapper base class.
 * mapJsonObjectToObject must run before getItems: it passes GetShopListSummary to the inherited
 * summary mapper, then builds one WSShop per entry of Shops, each with a program and a single logo
 * from getShopLogoFromJsonObject. A JSONException stops the mapping and is only logged, and
 * getItems then returns an empty list. getFacets always returns an empty list, because facets are
 * not read from this response.
 */
package com.rm.affilinet.webservice.models.mappers;

import android.util.Log;

import com.rm.affilinet.utils.DateUtils;
import com.rm.affilinet.webservice.models.WSFacet;
import com.rm.affilinet.webservice.models.WSItem;
import com.rm.affilinet.webservice.models.WSProgram;
import com.rm.affilinet.webservice.models.WSShop;
import com.rm.affilinet.webservice.models.WSShopLogo;
import com.rm.affilinet.webservice.models.WSShopLogoScale;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSShopListMapper extends WSJsonMapper {

    //
    // Shop List
    //

    private List<WSShop> shops;

    //
    // Top
    //

    protected String PARAM_GET_SHOP_LIST_SUMMARY = "GetShopListSummary";

    //
    // GetShopListSummary
    //

    protected String PARAM_SHOPS = "Shops";

    //
    // Shops
    //

    protected String PARAM_SHOP_ID = "ShopId";
    /**
     * Keys of each shop object; unlike a product entry, a shop here carries one Logo object, a
     * ShopLink and a ProductCount.
     */
    protected String PARAM_LAST_UPDATE = "LastUpdate";
    protected String PARAM_LOGO = "Logo";
    protected String PARAM_PRODUCT_COUNT = "ProductCount";
    protected String PARAM_PROGRAM_ID = "ProgramId";
    protected String PARAM_SHOP_LINK = "ShopLink";
    protected String PARAM_SHOP_TITLE = "ShopTitle";

    //
    // Logo
    //

    protected String PARAM_LOGO_SCALE = "LogoScale";
    /**
     * Keys of the Logo object; all four are required.
     */
    protected String PARAM_LOGO_URL = "URL";
    protected String PARAM_LOGO_WIDTH = "Width";
    protected String PARAM_LOGO_HEIGHT = "Height";

    //
    // Inits
    //

    public WSShopListMapper(JSONObject _object)
    {
        super(_object);
    }

    //
    // Mapping Helpers
    //

    private WSShopLogo getShopLogoFromJsonObject(JSONObject logoObj) throws JSONException {
        // Every logo key is required; an unknown LogoScale makes valueOf throw
        // IllegalArgumentException, which the JSONException catch does not handle.
        WSShopLogo logo = new WSShopLogo();
        logo.setUrl(logoObj.getString(PARAM_LOGO_URL));
        logo.setWidth(logoObj.getInt(PARAM_LOGO_WIDTH));
        logo.setHeight(logoObj.getInt(PARAM_LOGO_HEIGHT));
        logo.setLogoScale(WSShopLogoScale.valueOf(logoObj.getString(PARAM_LOGO_SCALE)));

        return logo;
    }

    //
    // Mapping
    //

    @Override
    public void mapJsonObjectToObject() {
        // Shops are collected in a local list and stored in the field only after all of them map,
        // so a bad entry leaves shops at its previous value, null on a first run.
        try {

            // Map Summary Top level
            mapSummaryWithJsonObject(object.getJSONObject(PARAM_GET_SHOP_LIST_SUMMARY));

            // Get all the shops
            JSONArray shopsArr = object.getJSONArray(PARAM_SHOPS);

            // Now iterate over the Items
            List<WSShop> shops = new ArrayList<>();
            for (int i = 0; i < shopsArr.length(); i++) {

                // Get the Item Object
                JSONObject shopObj = shopsArr.getJSONObject(i);

                // Create the Shop Object
                WSShop shop = new WSShop();
                shop.setShopId(shopObj.getInt(PARAM_SHOP_ID));
                shop.setLastUpdate(DateUtils.dateFromAffilinetResponseTimestamp(shopObj.getString(PARAM_LAST_UPDATE)));
                shop.setProductCount(shopObj.getInt(PARAM_PRODUCT_COUNT));

                // Generate the Program
                WSProgram program = new WSProgram();
                program.setProgramId(shopObj.getInt(PARAM_PROGRAM_ID));

                // Set the Program
                shop.setProgram(program);

                // Set the link
                shop.setLink(shopObj.getString(PARAM_SHOP_LINK));

                // Set the Title
                shop.setTitle(shopObj.getString(PARAM_SHOP_TITLE));

                // Map the Logo
                List<WSShopLogo> logos = new ArrayList<>();
                // The single Logo object is wrapped in a one-element list, so these shops have the
                // same list shape that product mapping fills from a Logos array.
                logos.add(getShopLogoFromJsonObject(shopObj.getJSONObject(PARAM_LOGO)));

                // Set the Logos
                shop.setLogos(logos);

                // Add the Item to the List
                shops.add(shop);
            }

            // Now set the shops of the mapper
            this.shops = shops;

        } catch (JSONException e) {
            // Only JSONException is caught and logged at verbose level; no shops are kept from a
            // failed run.
            Log.v("affilinet", "Error mapping GetShopList: "+e.getMessage());
        }
    }

    //
    // Get Methods
    //

    @Override
    public List<WSItem> getItems()
    {
        // Shops is null after a failed or skipped mapping, which gives an empty list.
        List<WSItem> items = new ArrayList<>();
        // Copies into a fresh list, so callers can change the result without touching the mapper's
        // shops.
        if (shops != null)
            for (WSShop shop: shops)
                items.add(shop);

        return items;
    }

    @Override
    public List<WSFacet> getFacets() {
        // Returns a new empty list on every call; nothing in this mapper reads facets.
        return new ArrayList<>();
    }
}
