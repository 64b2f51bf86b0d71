/*
 * Keeps BadgeItems without duplicates by badge name, because contains relies on BadgeItem.equals,
 * and reports whether any of them is currently attached.
 */
package com.prinotix.turn.util;

import java.util.ArrayList;
import java.util.List;

public class BadgeList  {
    List<BadgeItem> items=null;
    public  BadgeList(){
        items = new ArrayList<>();

    }

    public void add(BadgeItem item){
        if (!items.contains(item)){
            items.add(item);
        }
    }

    public boolean anyBound(){
        for(BadgeItem item : items){
            if (item.isBound()){
                return true;
            }
        }
        return false;
    }


    public void remove(BadgeItem item){
        if (items.contains(item)){
            items.remove(item);
        }
    }
}
