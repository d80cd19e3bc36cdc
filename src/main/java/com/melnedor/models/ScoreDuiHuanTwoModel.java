/*
 * Holds the two string fields of a score exchange reply, score_stock and return_mess, each with a
 * getter and setter.
 */
package com.melnedor.models;

/**
 * 商品调换请求字段
 */

public class ScoreDuiHuanTwoModel {
private String  score_stock;

private String return_mess;

public String getScore_stock() {
	return score_stock;
}

public void setScore_stock(String score_stock) {
	this.score_stock = score_stock;
}

public String getReturn_mess() {
	return return_mess;
}

public void setReturn_mess(String return_mess) {
	this.return_mess = return_mess;
}

}
