/*
 * Holds the result of a login: alias, id, a token string and three separate ShopData lists. The
 * class only stores references and does not merge or deduplicate the lists, so one shop may appear
 * in more than one of them.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginData implements Serializable {

    private static final long serialVersionUID = -4030236729703439698L;

    private String alias;
    private String id;
    /**
     * token is stored as received; nothing here checks or clears it.
     */
    private String token;
    private ArrayList<ShopData> otherShops;
    private ArrayList<ShopData> adminShops;
    private ArrayList<ShopData> selfShops;

    public ArrayList<ShopData> getAdminShops() {
        return adminShops;
    }

    public String getAlias() {
        return alias;
    }

    public String getId() {
        return id;
    }

    public ArrayList<ShopData> getOtherShops() {
        return otherShops;
    }

    public ArrayList<ShopData> getSelfShops() {
        return selfShops;
    }

    public String getToken() {
        return token;
    }

    /**
     * The parameter has a different name, but it still replaces adminShops with the given
     * reference, not a copy.
     */
    public void setAdminShops(ArrayList<ShopData> list) {
        this.adminShops = list;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOtherShops(ArrayList<ShopData> otherShops) {
        this.otherShops = otherShops;
    }

    public void setSelfShops(ArrayList<ShopData> selfShops) {
        this.selfShops = selfShops;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
