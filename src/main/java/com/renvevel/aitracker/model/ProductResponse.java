package com.renvevel.aitracker.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One product row of the local product table with the variants built from it. The list starts
 * empty, never null, since the view model adds to it and iterates it unchecked.
 */
public class ProductResponse {

    private HashMap<String, String> row;
    private ArrayList<Product> products = new ArrayList<>();

    public HashMap<String, String> getRow() {
        return row;
    }

    public void setRow(HashMap<String, String> row) {
        this.row = row;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }
}
