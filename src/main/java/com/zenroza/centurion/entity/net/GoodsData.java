package com.zenroza.centurion.entity.net;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable goods or price item with two linked pairs of fields. id and bizPriceId each fall
 * back to the other when empty, and discountPrice and afterDiscountPrice are kept equal by their
 * setters.
 */
public class GoodsData implements Serializable{


	/**
	 * Changing this value breaks deserialization of items serialized with the current one.
	 */
	private static final long serialVersionUID = 452197838382957541L;
	
	/**
	 * count and num default to "1", so a new item reports "1" from both getters until they are
	 * set. Both are strings and must be parsed.
	 */
	private String 	count = 	"1";
	private String 	priceName;
	private String 	num = "1";
	private String 	discount;
	private String 	afterDiscountPrice; //折后价
	private String 	delay;
	private String 	remarks;
	private String 	type;		//标签
	private String	bizId;
	private String 	bizPriceId;
	private String 	prodNum;
	private String 	createTime;
	private String 	cardType;
	private String 	barCode;
	private String 	price; // 原价
	private String  memberPrice; //会员价
	private String 	id;
	private String 	originalPrice;
	private String  discountPrice;//折后价
	private String 	orderTime;
	private String 	sortNum;
	private String 	isDeleted;
	private String 	imgUrl;
	private String 	isOnlineSales;
	private String 	isDiscount;
	private String 	packingPrice;
	
	private String 	typeId;					//类别id

	private String 	typeName;

    /**
     * used defaults to "0", while isCanUse and isSelected default to false.
     */
    private String used= "0";
    private boolean isCanUse;

	private ArrayList<GoodsPriceData> cardPrices;
	
	private boolean isSelected = false;

	
	

	/**
	 * Leaves every price field null. count and num keep their "1" defaults, and used keeps "0".
	 */
	public GoodsData(){
		
	}
	
	
	/**
	 * Sets discountPrice and afterDiscountPrice to the same value, matching what the two discount
	 * setters do. count keeps its "1" default while num takes the given value.
	 */
	public GoodsData(String priceName, String price, String num, String discountPrice) {
		this.priceName = priceName;
		this.price = price;
		this.num = num;
		this.discountPrice = discountPrice;
		afterDiscountPrice = discountPrice;
	}
	

	
	
	
	/**
	 * @return the afterDiscountPrice
	 */
	public String getAfterDiscountPrice() {
		return afterDiscountPrice;
	}


	/**
	 * @return the barCode
	 */
	public String getBarCode() {
		return barCode;
	}

	/**
	 * @return the bizId
	 */
	public String getBizId() {
		return bizId;
	}

	/**
	 * @return the bizPriceId, or the id when it is empty
	 */
	public String getBizPriceId() {
		// TextUtils.isEmpty treats null and "" alike. For example, with bizPriceId null and id
		// "7", this returns "7". If both are empty, the id value (null or "") is returned.
		if(TextUtils.isEmpty(bizPriceId)){
			return id;
		}
		return bizPriceId;
	}

	/**
	 * @return the count
	 */
	public String getCount() {
		return count;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @return the delay
	 */
	public String getDelay() {
		return delay;
	}

	/**
	 * @return the discount
	 */
	public String getDiscount() {
		return discount;
	}

	/**
	 * @return the discountPrice
	 */
	public String getDiscountPrice() {
		return discountPrice;
	}

	/**
	 * @return the id, or the bizPriceId when it is empty
	 */
	public String getId() {
		// Mirror of getBizPriceId: with id "" and bizPriceId "12", this returns "12". Because each
		// getter falls back to the other, both return the same value whenever exactly one field is
		// set.
		if(TextUtils.isEmpty(id)){
			return bizPriceId;
		}
		return id;
	}

	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * @return the isDeleted
	 */
	public String getIsDeleted() {
		return isDeleted;
	}

	/**
	 * @return the isDiscount
	 */
	public String getIsDiscount() {
		return isDiscount;
	}


	/**
	 * @return the isOnlineSales
	 */
	public String getIsOnlineSales() {
		return isOnlineSales;
	}

	/**
	 * @return the memberPrice
	 */
	public String getMemberPrice() {
		return memberPrice;
	}

	/**
	 * @return the num
	 */
	public String getNum() {
		return num;
	}

	/**
	 * @return the orderTime
	 */
	public String getOrderTime() {
		return orderTime;
	}

	/**
	 * @return the originalPrice
	 */
	public String getOriginalPrice() {
		return originalPrice;
	}

	/**
	 * @return the packingPrice
	 */
	public String getPackingPrice() {
		return packingPrice;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @return the priceName
	 */
	public String getPriceName() {
		return priceName;
	}

	/**
	 * @return the prodNum
	 */
	public String getProdNum() {
		return prodNum;
	}

	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}

	/**
	 * @return the sortNum
	 */
	public String getSortNum() {
		return sortNum;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the typeId
	 */
	public String getTypeId() {
		return typeId;
	}

	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * @param afterDiscountPrice the afterDiscountPrice to set, also used as discountPrice
	 */
	public void setAfterDiscountPrice(String afterDiscountPrice) {
		this.afterDiscountPrice = afterDiscountPrice;
		// Keeps discountPrice equal to afterDiscountPrice. Without this line the two getters could
		// disagree.
		discountPrice = afterDiscountPrice;
	}

	/**
	 * @param barCode the barCode to set
	 */
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	/**
	 * @param bizId the bizId to set
	 */
	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	/**
	 * @param bizPriceId the bizPriceId to set
	 */
	public void setBizPriceId(String bizPriceId) {
		this.bizPriceId = bizPriceId;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param delay the delay to set
	 */
	public void setDelay(String delay) {
		this.delay = delay;
	}

	/**
	 * @param discount the discount to set
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * @param discountPrice the discountPrice to set, also used as afterDiscountPrice
	 */
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
		// Mirrors setAfterDiscountPrice, so either setter updates both fields.
		afterDiscountPrice = discountPrice;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param imgUrl the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * @param isDeleted the isDeleted to set
	 */
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @param isDiscount the isDiscount to set
	 */
	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	/**
	 * @param isOnlineSales the isOnlineSales to set
	 */
	public void setIsOnlineSales(String isOnlineSales) {
		this.isOnlineSales = isOnlineSales;
	}

	/**
	 * @param memberPrice the memberPrice to set
	 */
	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	/**
	 * @param num the num to set
	 */
	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * @param orderTime the orderTime to set
	 */
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	/**
	 * @param originalPrice the originalPrice to set
	 */
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	/**
	 * @param packingPrice the packingPrice to set
	 */
	public void setPackingPrice(String packingPrice) {
		this.packingPrice = packingPrice;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @param priceName the priceName to set
	 */
	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	/**
	 * @param prodNum the prodNum to set
	 */
	public void setProdNum(String prodNum) {
		this.prodNum = prodNum;
	}

	/**
	 * @param remarks the remarks to set
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * @param sortNum the sortNum to set
	 */
	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param typeId the typeId to set
	 */
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * @param typeName the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}


	/**
	 * @return the cardType
	 */
	public String getCardType() {
		return cardType;
	}


	/**
	 * @param cardType the cardType to set
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}


	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}


	/**
	 * @param isSelected the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		// Under JavaBeans naming, this accessor pair exposes a property named selected, not
		// isSelected.
		this.isSelected = isSelected;
	}


    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }


	/**
	 * @return the isCanUse
	 */
	public boolean isCanUse() {
		return isCanUse;
	}


	/**
	 * @param isCanUse the isCanUse to set
	 */
	public void setCanUse(boolean isCanUse) {
		// Likewise, this pair exposes a property named canUse.
		this.isCanUse = isCanUse;
	}


	/**
	 * @return the cardPrices
	 */
	public ArrayList<GoodsPriceData> getCardPrices() {
		// Returns the stored list itself, so caller edits change this item.
		return cardPrices;
	}


	/**
	 * @param cardPrices the cardPrices to set
	 */
	public void setCardPrices(ArrayList<GoodsPriceData> cardPrices) {
		this.cardPrices = cardPrices;
	}
	

	
}
