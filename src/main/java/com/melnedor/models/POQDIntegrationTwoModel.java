/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.melnedor.models;

public class POQDIntegrationTwoModel {
	
}
