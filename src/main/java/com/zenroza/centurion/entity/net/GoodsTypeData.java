/*
 * An empty serializable type with no fields, so instances carry no data.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class GoodsTypeData implements Serializable{

}
