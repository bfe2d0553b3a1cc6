/*
 * A mutable record of one item for sale: its SDK name, price and count, plus the PurchaseManager
 * that built it.
 */
package com.melverio.turbo;

final class Product {
	public String name;
	
	final PurchaseManager manager;
	
	public Product(PurchaseManager manager, String name, float price, int count) {
		this.manager = manager;
		this.name = name;
		this.price = price;
		this.count = count;
	}
	
	public float price;
	public int   count;
}
