/*
 * Turns price strings in hundredths of a yuan into display text for the payment screen. format
 * does the conversion. Each builder joins a label, the formatted amount and a trailing 元, then
 * styles one span of the result by character index. A price that does not parse as a long makes
 * format throw NumberFormatException, and no builder catches around format.
 */
package com.cyvenor.auto.pay.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.cyvenor.auto.pay.R;
import com.cyvenor.auto.pay.net.model.IChannel;
import com.cyvenor.auto.pay.net.model.IVoucher;

import java.text.DecimalFormat;

public class StringUtil {

    /**
     * Allows up to two fraction digits and drops trailing zeros: 19.90 prints as 19.9, and 20.00
     * as 20.
     */
    public static final DecimalFormat PRICE_FORMAT = new DecimalFormat("##.##");

    public static SpannableString buildOriginPrice(String srcString) {
        String orginPrice = format(srcString);
        String des = orginPrice + "元";
        SpannableString  s = new SpannableString(des);
        int len = s.length();
        // Shrinks only the final 元 to 32% size; for "2000" the text is "20元", and the span covers
        // index 2 to 3.
        s.setSpan(new RelativeSizeSpan(0.32f), len-1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString buildPaySubText(Context context, IVoucher model) {
        String baseText = context.getResources().getString(R.string.res_pay_qrcode_max_discount);
        String amount = StringUtil.format(model.getAmount());
        String dis = baseText + amount + "元";
        SpannableString  s = new SpannableString(dis);
        // Colours the amount, from the end of the label up to but not including the trailing 元.
        s.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.res_pay_qrcode_price)), baseText.length(), s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString buildPayText(Context context, IChannel channel, String priceStr) {
        String prefix = channel.getName();
        String amount = StringUtil.format(priceStr);
        String text = prefix + amount + "元";
        SpannableString  s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.res_pay_qrcode_price)), prefix.length(), s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString buildPayTextWithoutPrefix(Context context, IChannel channel, String priceStr) {
        String prefix = channel.getName();
        // Keeps the channel name from its first "扫码" onward. A name without it gives indexOf -1,
        // and substring then throws.
        prefix = prefix.substring(prefix.indexOf("扫码"));
        String amount = StringUtil.format(priceStr);
        String text = prefix + amount + "元";
        SpannableString  s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.res_pay_qrcode_price)), prefix.length(), s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString buildPayText(Context context, IChannel channel, String priceStr, String reduction) {
        String prefix = channel.getName();
        try{
            // The discounted price is clamped at zero: "3000" minus "500" gives "2500", shown as
            // 25元, while "300" minus "500" gives "0". If either value fails to parse, the error is
            // logged and the undiscounted priceStr is used.
            long price = Long.parseLong(priceStr);
            long discountPrice = Long.parseLong(reduction);
            priceStr = String.valueOf(Math.max(price-discountPrice,0));
        }catch (Exception e){
            e.printStackTrace();
        }
        String amount = StringUtil.format(priceStr);
        String text = prefix + amount + "元";
        SpannableString  s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.res_pay_qrcode_price)), prefix.length(), s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString buildPayTextWithoutPrefix(Context context, IChannel channel, String priceStr, String reduction) {
        String prefix = channel.getName();
        prefix = prefix.substring(prefix.indexOf("扫码"));
        try{
            long price = Long.parseLong(priceStr);
            long discountPrice = Long.parseLong(reduction);
            priceStr = String.valueOf(Math.max(price-discountPrice,0));
        }catch (Exception e){
            e.printStackTrace();
        }
        String amount = StringUtil.format(priceStr);
        String text = prefix + amount + "元";
        SpannableString  s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.res_pay_qrcode_price)), prefix.length(), s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static String format(String priceStr) {
        // Float division: 1990 becomes 19.9 before formatting.
        long l = Long.parseLong(priceStr);
        float f = l / 100.0f;
        return PRICE_FORMAT.format(f);
    }
}
