/*
 * Immutable holder for a single item name, given once at construction and read back through its
 * getter.
 */
package com.alrelia.root.a5aab.ModelClass;

public class RecyclerViewModel {


    private String mItemName;




    public RecyclerViewModel(String itemName) {

        mItemName = itemName;


    }

    public String getmItemName() {
        return mItemName;
    }





}
