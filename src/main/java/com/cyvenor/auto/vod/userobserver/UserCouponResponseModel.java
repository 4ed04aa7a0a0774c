/*
 * Plain response model for the coupon-use call, filled by JSON parsing and read by useTicket.
 */
package com.cyvenor.auto.vod.userobserver;

public class UserCouponResponseModel {

    /**
     * useTicket treats null data as failure even when errno is "0".
     */
    public UserCouponData data;
    /**
     * Kept as text; useTicket accepts only exactly "0" as success, and a null errno counts as
     * failure.
     */
    public String errno;
    public String msg;
    public int server_time;

    public UserCouponData getData() {
        return data;
    }

    public String getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }

    public int getServer_time() {
        return server_time;
    }

    public void setData(UserCouponData data) {
        this.data = data;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public static class UserCouponData{
        /**
         * Passed to onGetTicketsSuc on success; if the JSON has no coupon_id the callback still
         * runs, with null.
         */
        public String coupon_id;
        public String status;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getStatus() {
            return status;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
