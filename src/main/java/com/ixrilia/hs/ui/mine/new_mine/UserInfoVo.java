/*
 * Plain data holder for a user's personal info: counters, integer status flags, partner and income
 * figures, a list of VIP entries and one dealer record. Each sits in a private field with a getter
 * and setter, and there is no other logic. Unset int fields read as 0, while unset String, List or
 * object fields read as null, so callers reading vip, dealer or the strings must handle null. The
 * two nested classes follow the same pattern and extend BaseModel2 like the outer class.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

/**
 * 用户个人信息实体类
 *
 */

public class UserInfoVo extends BaseModel2 {

	private int user_favourites_num;

	private int user_foots_num;

	private int user_fellows_num;

	private String bg_image;

	private String sign;

	private int unpaid_numbers;

	private int in_receiving_numbers;

	private int in_deliver_numbers;

	private int refund_numbers;

	private int goods_number;

	/**
	 * Though named like a flag, this and the other is_ fields are plain ints; this class defines
	 * no constants for their values and does no check on them.
	 */
	private int is_seller;

	/**
	 * lottery_status sits beside is_lottery as a separate int; nothing here ties the two together
	 * or keeps them consistent.
	 */
	private int lottery_status;

	private int coupon_num;

	private int is_lottery;

	/**
	 * goods_status and goods_number are independent ints, so setting one does not update the
	 * other.
	 */
	private int goods_status;

	/**
	 * The partner fields from here down are read and written independently; is_partner does not
	 * decide whether the others are filled.
	 */
	private int is_partner;

	private String partner_image_url;

	private String partner_ban_reason;

	private int partner_status;

	/**
	 * The incomes are ints, so they hold whole numbers only and top out at Integer.MAX_VALUE.
	 */
	private int partner_cumulative_income;

	private int partner_today_income;

	private int is_verified_phone;

	/**
	 * Null until set; to a reader, a missing list and an empty list are different states.
	 */
	private List<VipModel> vip;

	/**
	 * A single nested record, null until set.
	 */
	private DealerModel dealer;


	public DealerModel getDealer() {
		return dealer;
	}

	public void setDealer(DealerModel dealer) {
		this.dealer = dealer;
	}


	/**
	 * Returns the stored list reference itself, so changes made through the result show up in this
	 * object.
	 */
	public List<VipModel> getVip() {
		return vip;
	}

	public int getIs_verified_phone() {
		return is_verified_phone;
	}


	public int getCoupon_num() {
		return coupon_num;
	}

	public int getGoods_status() {
		return goods_status;
	}

	public int getIs_lottery() {
		return is_lottery;
	}

	public String getBg_image() {
		return bg_image;
	}

	public String getSign() {
		return sign;
	}

	public int getUnpaid_numbers() {
		return unpaid_numbers;
	}

	public int getIn_receiving_numbers() {
		return in_receiving_numbers;
	}

	public int getIn_deliver_numbers() {
		return in_deliver_numbers;
	}

	public int getRefund_numbers() {
		return refund_numbers;
	}

	public int getIs_seller() {
		return is_seller;
	}

	public int getLottery_status() {
		return lottery_status;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public int getIs_partner() {
		return is_partner;
	}

	public String getPartner_image_url() {
		return partner_image_url;
	}

	public String getPartner_ban_reason() {
		return partner_ban_reason;
	}

	public int getPartner_status() {
		return partner_status;
	}

	public int getPartner_cumulative_income() {
		return partner_cumulative_income;
	}

	public int getPartner_today_income() {
		return partner_today_income;
	}

	public int getUser_favourites_num() {
		return user_favourites_num;
	}

	public int getUser_foots_num() {
		return user_foots_num;
	}

	public int getUser_fellows_num() {
		return user_fellows_num;
	}

	public void setIs_lottery(int is_lottery) {
		this.is_lottery = is_lottery;
	}

	public void setBg_image(String bg_image) {
		this.bg_image = bg_image;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUnpaid_numbers(int unpaid_numbers) {
		this.unpaid_numbers = unpaid_numbers;
	}

	public void setIn_receiving_numbers(int in_receiving_numbers) {
		this.in_receiving_numbers = in_receiving_numbers;
	}

	public void setIn_deliver_numbers(int in_deliver_numbers) {
		this.in_deliver_numbers = in_deliver_numbers;
	}

	public void setRefund_numbers(int refund_numbers) {
		this.refund_numbers = refund_numbers;
	}

	public void setIs_seller(int is_seller) {
		this.is_seller = is_seller;
	}

	public void setLottery_status(int lottery_status) {
		this.lottery_status = lottery_status;
	}

	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}

	public void setGoods_status(int goods_status) {
		this.goods_status = goods_status;
	}

	public void setCoupon_num(int coupon_num) {
		this.coupon_num = coupon_num;
	}

	public void setIs_verified_phone(int is_verified_phone) {
		this.is_verified_phone = is_verified_phone;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list are seen here too.
	 */
	public void setVip(List<VipModel> vip) {
		this.vip = vip;
	}

	public void setIs_partner(int is_partner) {
		this.is_partner = is_partner;
	}

	public void setPartner_image_url(String partner_image_url) {
		this.partner_image_url = partner_image_url;
	}

	public void setPartner_ban_reason(String partner_ban_reason) {
		this.partner_ban_reason = partner_ban_reason;
	}

	public void setPartner_status(int partner_status) {
		this.partner_status = partner_status;
	}

	public void setPartner_cumulative_income(int partner_cumulative_income) {
		this.partner_cumulative_income = partner_cumulative_income;
	}

	public void setPartner_today_income(int partner_today_income) {
		this.partner_today_income = partner_today_income;
	}

	public void setUser_favourites_num(int user_favourites_num) {
		this.user_favourites_num = user_favourites_num;
	}

	public void setUser_foots_num(int user_foots_num) {
		this.user_foots_num = user_foots_num;
	}

	public void setUser_fellows_num(int user_fellows_num) {
		this.user_fellows_num = user_fellows_num;
	}

	/**
	 * One VIP entry. id and vip_id are two separate int fields, so code should not use one in
	 * place of the other.
	 */
	public static class VipModel extends BaseModel2 {
		/**
		 * Held as a long, unlike the int fields elsewhere in these classes.
		 */
		private long valid_thru;
		private String vip_english;
		private String vip_name;
		private int id;
		private int vip_id;

		public long getValid_thru() {
			return valid_thru;
		}

		public void setValid_thru(long valid_thru) {
			this.valid_thru = valid_thru;
		}

		public String getVip_english() {
			return vip_english;
		}

		public void setVip_english(String vip_english) {
			this.vip_english = vip_english;
		}

		public String getVip_name() {
			return vip_name;
		}

		public void setVip_name(String vip_name) {
			this.vip_name = vip_name;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getVip_id() {
			return vip_id;
		}

		public void setVip_id(int vip_id) {
			this.vip_id = vip_id;
		}
	}

	/**
	 * Dealer record with its own status, reason, counts and amounts. The amounts are ints, so they
	 * hold whole numbers only.
	 */
	public static class DealerModel extends BaseModel2 {
		private int is_dealer;//申请状态
		private String dealer_ban_reason;//原因
		private int order_count;//代发单数
		private int order_amount;//发货金额
		private int withdraw_count;//提现次数
		private int withdraw_amount;//提现金额

		public String getDealer_ban_reason() {
			return dealer_ban_reason;
		}

		public void setDealer_ban_reason(String dealer_ban_reason) {
			this.dealer_ban_reason = dealer_ban_reason;
		}

		public int getIs_dealer() {
			return is_dealer;
		}

		public void setIs_dealer(int is_dealer) {
			this.is_dealer = is_dealer;
		}

		public int getOrder_amount() {
			return order_amount;
		}

		public void setOrder_amount(int order_amount) {
			this.order_amount = order_amount;
		}

		public int getOrder_count() {
			return order_count;
		}

		public void setOrder_count(int order_count) {
			this.order_count = order_count;
		}

		public int getWithdraw_amount() {
			return withdraw_amount;
		}

		public void setWithdraw_amount(int withdraw_amount) {
			this.withdraw_amount = withdraw_amount;
		}

		public int getWithdraw_count() {
			return withdraw_count;
		}

		public void setWithdraw_count(int withdraw_count) {
			this.withdraw_count = withdraw_count;
		}
	}
}
