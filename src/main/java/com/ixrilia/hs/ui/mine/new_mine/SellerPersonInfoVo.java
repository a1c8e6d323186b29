/*
 * Plain data holder for a seller's personal info, extending BaseModel2: every field is private
 * with a getter and setter, and there is no other logic. Unset ints read as 0 and unset Strings as
 * null, so callers showing bg_image, apply_name, apply_code or sign must handle null.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import com.ixrilia.hs.base.BaseModel2;

/**
 * 买手个人信息实体类2
 */

public class SellerPersonInfoVo extends BaseModel2 {

	private int complain;
	/**
	 * 今日订单数
	 */
	private int today_order_numbers;
	/**
	 * 今日收益
	 */
	private int today_income;
	/**
	 * The three in_ counters and refund_numbers are independent ints; nothing here checks them
	 * against the order count.
	 */
	private int in_deliver_numbers;
	private int in_freight_numbers;
	private int in_sort_number;
	/**
	 * Despite its name, this is an int like the counters around it, not an address string.
	 */
	private int receiving_address;
	/**
	 * 退货数量
	 */
	private int refund_numbers;
	/**
	 * 背景图
	 */
	private String bg_image;
	private String apply_name;
	/**
	 * apply_status is a bare int with no constants defined here, and this class does not keep it
	 * in step with apply_code or apply_name.
	 */
	private int apply_status;
	private String apply_code;
	private String sign;

	public String getApply_code() {
		return apply_code;
	}

	public String getApply_name() {
		return apply_name;
	}

	public int getApply_status() {
		return apply_status;
	}

	public String getBg_image() {
		return bg_image;
	}

	public int getComplain() {
		return complain;
	}

	public int getIn_deliver_numbers() {
		return in_deliver_numbers;
	}

	public int getIn_freight_numbers() {
		return in_freight_numbers;
	}

	public int getIn_sort_number() {
		return in_sort_number;
	}

	public int getReceiving_address() {
		return receiving_address;
	}

	public int getRefund_numbers() {
		return refund_numbers;
	}

	public String getSign() {
		return sign;
	}

	public int getToday_income() {
		return today_income;
	}

	public int getToday_order_numbers() {
		return today_order_numbers;
	}

	public void setApply_code(String apply_code) {
		this.apply_code = apply_code;
	}

	public void setApply_name(String apply_name) {
		this.apply_name = apply_name;
	}

	public void setApply_status(int apply_status) {
		this.apply_status = apply_status;
	}

	public void setBg_image(String bg_image) {
		this.bg_image = bg_image;
	}

	public void setComplain(int complain) {
		this.complain = complain;
	}

	public void setIn_deliver_numbers(int in_deliver_numbers) {
		this.in_deliver_numbers = in_deliver_numbers;
	}

	public void setIn_freight_numbers(int in_freight_numbers) {
		this.in_freight_numbers = in_freight_numbers;
	}

	public void setIn_sort_number(int in_sort_number) {
		this.in_sort_number = in_sort_number;
	}

	public void setReceiving_address(int receiving_address) {
		this.receiving_address = receiving_address;
	}

	public void setRefund_numbers(int refund_numbers) {
		this.refund_numbers = refund_numbers;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setToday_income(int today_income) {
		this.today_income = today_income;
	}

	public void setToday_order_numbers(int today_order_numbers) {
		this.today_order_numbers = today_order_numbers;
	}
}
