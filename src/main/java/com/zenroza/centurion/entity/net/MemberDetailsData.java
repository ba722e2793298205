/*
 * Pairs one MemberData user with a list of CardData; both are held by reference and may be null
 * until set.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberDetailsData implements Serializable {

    private static final long serialVersionUID = 4410573977121106582L;

    private ArrayList<CardData> cards;
    private MemberData user;

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<CardData> getCards() {
        return cards;
    }

    public MemberData getUser() {
        return user;
    }

    public void setCards(ArrayList<CardData> cards) {
        this.cards = cards;
    }

    public void setUser(MemberData user) {
        this.user = user;
    }
}
