package com.telredex.packet.pts;

import android.graphics.Bitmap;

/**
 * One goods item of the data store, filled from the goods list reply.
 */
public class PointItem {
	public String category_id;
	public String type_id;
	public String goods_id;
	public String idx;
	public String sales_place;
	public String goods_price;
	public String pay_method;
	public String goods_nm;
	public Bitmap goods_img;
	public boolean needPhoneNumber;
}
