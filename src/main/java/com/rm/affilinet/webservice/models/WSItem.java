package com.rm.affilinet.webservice.models;

/**
 * This class represents a basic model/item and it is 
 * intended to be inherited.
 */
public class WSItem 
{
	
}
